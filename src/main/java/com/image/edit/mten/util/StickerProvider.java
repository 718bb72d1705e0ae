/*
 * Holds the list of 25 sticker image resource IDs, filled lazily on the first getStickerIds call,
 * along with a shared selectedId field.
 */
package com.image.edit.mten.util;

import com.image.edit.mten.R;

import java.util.ArrayList;

public class StickerProvider {
    /**
     * Static, public and mutable by any caller across the process; starts at Integer.MIN_VALUE.
     */
    public static int selectedId = Integer.MIN_VALUE;
    private static final ArrayList<Integer> stickerIds = new ArrayList<>();

    public static ArrayList<Integer> getStickerIds() {
        // Fills the list only while it is empty, so later calls return the same populated list;
        // the returned list is the shared instance itself, so a caller's changes reach every other
        // caller.
        if (stickerIds.isEmpty()) {
            stickerIds.add(R.mipmap.ic_sticker01);
            stickerIds.add(R.mipmap.ic_sticker02);
            stickerIds.add(R.mipmap.ic_sticker03);
            stickerIds.add(R.mipmap.ic_sticker04);
            stickerIds.add(R.mipmap.ic_sticker05);
            stickerIds.add(R.mipmap.ic_sticker06);
            stickerIds.add(R.mipmap.ic_sticker07);
            stickerIds.add(R.mipmap.ic_sticker08);
            stickerIds.add(R.mipmap.ic_sticker09);
            stickerIds.add(R.mipmap.ic_sticker10);
            stickerIds.add(R.mipmap.ic_sticker11);
            stickerIds.add(R.mipmap.ic_sticker12);
            stickerIds.add(R.mipmap.ic_sticker13);
            stickerIds.add(R.mipmap.ic_sticker14);
            stickerIds.add(R.mipmap.ic_sticker15);
            stickerIds.add(R.mipmap.ic_sticker16);
            stickerIds.add(R.mipmap.ic_sticker17);
            stickerIds.add(R.mipmap.ic_sticker18);
            stickerIds.add(R.mipmap.ic_sticker19);
            stickerIds.add(R.mipmap.ic_sticker20);
            stickerIds.add(R.mipmap.ic_sticker21);
            stickerIds.add(R.mipmap.ic_sticker22);
            stickerIds.add(R.mipmap.ic_sticker23);
            stickerIds.add(R.mipmap.ic_sticker24);
            stickerIds.add(R.mipmap.ic_sticker25);
        }
        return stickerIds;
    }
}
