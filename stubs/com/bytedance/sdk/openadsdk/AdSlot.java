/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): an ad request (the code id is what
 * the stand-in keeps).
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        /**
         * These setters keep nothing here, unlike the SDK, whose slot carries them into the
         * request.
         */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
