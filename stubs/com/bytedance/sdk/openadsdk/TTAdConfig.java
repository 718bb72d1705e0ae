/*
 * Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served): the SDK configuration (app id and
 * the personalisation data are what the stand-in keeps).
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    String appId;
    String data;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder data(String data) {
            config.data = data;
            return this;
        }

        /**
         * These setters keep nothing here, unlike the SDK, which applies them.
         */
        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
