/*
 * Stand-in for magicshow's sticker helper (com.zero.magicshow.stickers, not served): adds a picture resource
 * to a StickerView as a new sticker.
 */
package com.zero.magicshow.stickers;

import androidx.core.content.ContextCompat;

public final class StickerUtils {
    private StickerUtils() {
    }

    public static void addSticker(StickerView view, int resId) {
        view.addSticker(ContextCompat.getDrawable(view.getContext(), resId));
    }
}
