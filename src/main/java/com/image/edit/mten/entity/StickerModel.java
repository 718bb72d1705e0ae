/*
 * Pairs a small icon resource id with a second resource id that is used for the checked or
 * full-size form. A nested Companion builds the lists, and the static methods on the outer class
 * only forward to it. The mask and sticker-type lists are fixed six- and four-entry lists that are
 * built fresh on every call. The four numbered sticker sets are looked up by name at runtime and
 * kept in static lists. Each of those sets is filled on its first call and returned as the same
 * shared instance after that.
 */
package com.image.edit.mten.entity;

import com.image.edit.mten.App;
import com.image.edit.mten.R;

import java.util.ArrayList;

public final class StickerModel {

    /**
     * Holds the list factories; the private constructor leaves the static Companion field as the
     * only instance.
     */
    public static final class Companion {

        private Companion() {
        }

        /**
         * Each call returns a new list, so callers may change it without touching any other
         * caller's copy.
         */
        public final ArrayList<StickerModel> getMaskShapeModel() {
            ArrayList<StickerModel> maskShapeModes = new ArrayList<>();
            maskShapeModes.add(new StickerModel(R.mipmap.ic_mask01, R.mipmap.ic_mask_big01));
            maskShapeModes.add(new StickerModel(R.mipmap.ic_mask02, R.mipmap.ic_mask_big02));
            maskShapeModes.add(new StickerModel(R.mipmap.ic_mask03, R.mipmap.ic_mask_big03));
            maskShapeModes.add(new StickerModel(R.mipmap.ic_mask04, R.mipmap.ic_mask_big04));
            maskShapeModes.add(new StickerModel(R.mipmap.ic_mask05, R.mipmap.ic_mask_big05));
            maskShapeModes.add(new StickerModel(R.mipmap.ic_mask06, R.mipmap.ic_mask_big06));
            return maskShapeModes;
        }

        public final ArrayList<StickerModel> getStickerTypeModel() {
            ArrayList<StickerModel> jigsawStickerTypeModes = new ArrayList<>();
            jigsawStickerTypeModes.add(new StickerModel(R.mipmap.ic_sticker_type1, R.mipmap.ic_sticker_type1_1));
            jigsawStickerTypeModes.add(new StickerModel(R.mipmap.ic_sticker_type2, R.mipmap.ic_sticker_type2_1));
            jigsawStickerTypeModes.add(new StickerModel(R.mipmap.ic_sticker_type3, R.mipmap.ic_sticker_type3_1));
            jigsawStickerTypeModes.add(new StickerModel(R.mipmap.ic_sticker_type4, R.mipmap.ic_sticker_type4_1));
            return jigsawStickerTypeModes;
        }

        /**
         * Fills the shared cache only while it is empty, so the 39 lookups run once. Callers get
         * the cached list itself, so any change they make to it stays for later callers.
         */
        public final ArrayList<StickerModel> getStickerModel1() {
            if (StickerModel.stickerModel1.isEmpty()) {
                int res = 1;
                while (res <= 39) {
                    // Zero-pads the index to two digits: for res 7 the names are "tzhmxiao07" and
                    // "tzhmda07".
                    String drawableName = String.format("tzhmxiao%02d", res);
                    // A name lookup through Resources.getIdentifier returns 0 when no mipmap of
                    // that name exists, and that 0 is stored unchanged in the model.
                    int drawableResId = App.getContext().getResources().getIdentifier(drawableName, "mipmap", App.getContext().getPackageName());
                    String rawName = String.format("tzhmda%02d", res);
                    // The second id comes from the raw resource type, not mipmap, so in these sets
                    // checkIcon refers to a raw resource.
                    int rawResId = App.getContext().getResources().getIdentifier(rawName, "raw", App.getContext().getPackageName());
                    StickerModel.stickerModel1.add(new StickerModel(drawableResId, rawResId));
                    res++;
                }
            }
            return StickerModel.stickerModel1;
        }

        /**
         * Uses the same lazy fill as getStickerModel1, with 37 entries named from the "tzwx"
         * prefixes.
         */
        public final ArrayList<StickerModel> getStickerModel2() {
            if (StickerModel.stickerModel2.isEmpty()) {
                int res = 1;
                while (res <= 37) {
                    String drawableName = String.format("tzwxxiao%02d", res);
                    int drawableResId = App.getContext().getResources().getIdentifier(drawableName, "mipmap", App.getContext().getPackageName());
                    String rawName = String.format("tzwxda%02d", res);
                    int rawResId = App.getContext().getResources().getIdentifier(rawName, "raw", App.getContext().getPackageName());
                    StickerModel.stickerModel2.add(new StickerModel(drawableResId, rawResId));
                    res++;
                }
            }
            return StickerModel.stickerModel2;
        }

        /**
         * Uses the same lazy fill with 23 entries named from the "tzss" prefixes.
         */
        public final ArrayList<StickerModel> getStickerModel3() {
            if (StickerModel.stickerModel3.isEmpty()) {
                int res = 1;
                while (res <= 23) {
                    String drawableName = String.format("tzssxiao%02d", res);
                    int drawableResId = App.getContext().getResources().getIdentifier(drawableName, "mipmap", App.getContext().getPackageName());
                    String rawName = String.format("tzssda%02d", res);
                    int rawResId = App.getContext().getResources().getIdentifier(rawName, "raw", App.getContext().getPackageName());
                    StickerModel.stickerModel3.add(new StickerModel(drawableResId, rawResId));
                    res++;
                }
            }
            return StickerModel.stickerModel3;
        }

        /**
         * Uses the same lazy fill with 28 entries named from the "tzzx" prefixes.
         */
        public final ArrayList<StickerModel> getStickerModel4() {
            if (StickerModel.stickerModel4.isEmpty()) {
                int res = 1;
                while (res <= 28) {
                    String drawableName = String.format("tzzxxiao%02d", res);
                    int drawableResId = App.getContext().getResources().getIdentifier(drawableName, "mipmap", App.getContext().getPackageName());
                    String rawName = String.format("tzzxda%02d", res);
                    int rawResId = App.getContext().getResources().getIdentifier(rawName, "raw", App.getContext().getPackageName());
                    StickerModel.stickerModel4.add(new StickerModel(drawableResId, rawResId));
                    res++;
                }
            }
            return StickerModel.stickerModel4;
        }
    }

    /**
     * Holds the second id passed to the constructor: a large mask image, a type image, or a raw
     * resource, depending on which factory built the model.
     */
    private final int checkIcon;
    private final int icon;
    public static final Companion Companion = new Companion();
    /**
     * These four static caches start empty and are filled once, each by its matching
     * getStickerModel method.
     */
    private static final ArrayList<StickerModel> stickerModel1 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel2 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel3 = new ArrayList<>();
    private static final ArrayList<StickerModel> stickerModel4 = new ArrayList<>();

    /**
     * Takes the arguments in the order icon first, then checkIcon, which is the reverse of the
     * field declarations above.
     */
    public StickerModel(int icon, int checkIcon) {
        this.icon = icon;
        this.checkIcon = checkIcon;
    }

    public static final ArrayList<StickerModel> getMaskShapeModel() {
        return Companion.getMaskShapeModel();
    }

    public static final ArrayList<StickerModel> getStickerModel1() {
        return Companion.getStickerModel1();
    }

    public static final ArrayList<StickerModel> getStickerModel2() {
        return Companion.getStickerModel2();
    }

    public static final ArrayList<StickerModel> getStickerModel3() {
        return Companion.getStickerModel3();
    }

    public static final ArrayList<StickerModel> getStickerModel4() {
        return Companion.getStickerModel4();
    }

    public static final ArrayList<StickerModel> getStickerTypeModel() {
        return Companion.getStickerTypeModel();
    }

    public final int getCheckIcon() {
        return this.checkIcon;
    }

    public final int getIcon() {
        return this.icon;
    }
}
