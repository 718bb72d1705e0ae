package com.image.edit.mten.entity;

import com.image.edit.mten.App;

import java.util.ArrayList;

public final class LightModel {

    private final int icon;

    private final int checkIcon;

    private final int bigIcon;

    public final int getIcon() {
        return this.icon;
    }

    public final int getCheckIcon() {
        return this.checkIcon;
    }

    public final int getBigIcon() {
        return this.bigIcon;
    }

    public LightModel(int icon, int checkIcon, int bigIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
        this.bigIcon = bigIcon;
    }

    /**
     * The static methods below only delegate to this single instance.
     */
    public static final class Companion {

        public final ArrayList<LightModel> getFrameModel() {
            ArrayList<LightModel> list = new ArrayList<>();
            // This yields 24 entries, since i runs from 1 to 25 and skips 14. Names are
            // zero-padded, so i=3 gives "wxxkxiao03".
            for (int i = 1; i <= 25; i++) {
                if (i != 14) {
                    String format = String.format("wxxkxiao%02d", i);
                    // App.getContext() must already be set. getIdentifier returns 0 for a missing
                    // name instead of throwing.
                    int icon = App.getContext().getResources().getIdentifier(format, "mipmap", App.getContext().getPackageName());

                    format = String.format("xzxkxiao%02d", i);
                    int checkIcon = App.getContext().getResources().getIdentifier(format, "mipmap", App.getContext().getPackageName());

                    format = String.format("xkda%02d", i);
                    // The large frame is looked up under raw, not mipmap.
                    int bigIcon = App.getContext().getResources().getIdentifier(format, "raw", App.getContext().getPackageName());
                    LightModel model = new LightModel(icon, checkIcon, bigIcon);
                    list.add(model);
                }
            }
            return list;
        }

        public final ArrayList<LightModel> getLightModel() {
            ArrayList<LightModel> list = new ArrayList<>();
            // This yields 17 entries. The checked icon is the same name plus "_1", so i=5 gives
            // "gsxiao05_1".
            for (int i = 1; i <= 17; i++) {
                String format = String.format("gsxiao%02d", i);
                int icon = App.getContext().getResources().getIdentifier(format, "mipmap", App.getContext().getPackageName());
                int checkIcon = App.getContext().getResources().getIdentifier(format + "_1", "mipmap", App.getContext().getPackageName());
                format = String.format("gsda%02d", i);
                int bigIcon = App.getContext().getResources().getIdentifier(format, "mipmap", App.getContext().getPackageName());
                LightModel model = new LightModel(icon, checkIcon, bigIcon);
                list.add(model);
            }
            return list;
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    public static final ArrayList<LightModel> getLightModel() {
        return Companion.getLightModel();
    }

    public static final ArrayList<LightModel> getFrameModel() {
        return Companion.getFrameModel();
    }
}
