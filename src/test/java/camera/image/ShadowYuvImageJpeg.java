/*
 * Supplies YuvImage's JPEG encoding under Robolectric by converting NV21 bytes to ARGB pixels in
 * Java and compressing the result through Bitmap, returning what compress reports.
 */
package camera.image;

import android.graphics.Bitmap;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.OutputStream;

/** Robolectric has no YuvImage codec: NV21 → RGB (JFIF full range, as libjpeg reads it) → JPEG through Skia. */
@Implements(YuvImage.class)
public class ShadowYuvImageJpeg {

    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
                                                  int[] strides, int quality, OutputStream out, byte[] storage) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma = yuv[offsets[0] + y * strides[0] + x] & 0xff;
                // One V,U pair serves each 2 × 2 block: pixel (5, 3) reads chroma row 1 at byte
                // offset 4 for V and 5 for U.
                int vu = offsets[1] + (y / 2) * strides[1] + (x / 2) * 2;
                int v = (yuv[vu] & 0xff) - 128;
                int u = (yuv[vu + 1] & 0xff) - 128;
                argb[y * width + x] = 0xff000000 | clamp(luma + 1.402 * v) << 16
                        | clamp(luma - 0.344136 * u - 0.714136 * v) << 8 | clamp(luma + 1.772 * u);
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, out);
    }

    private static int clamp(double value) {
        // Rounds, then limits to 0–255, so 300.4 becomes 255 and −3 becomes 0.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }
}
