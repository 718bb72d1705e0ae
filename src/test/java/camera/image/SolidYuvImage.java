/*
 * Builds an in-memory android.media.Image whose planes are laid out like a camera frame, so
 * converters can be tested on one solid colour without a device.
 */
package camera.image;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** A camera-like YUV_420_888 frame of one colour: padded luma rows, interleaved chroma (pixel stride 2). */
public class SolidYuvImage extends Image {
    private final int width;
    private final int height;
    private final Plane[] planes;

    public SolidYuvImage(int width, int height, int y, int u, int v) {
        this.width = width;
        this.height = height;
        mIsImageValid = true;
        // Rows are 16 bytes longer than the width, for example 80 for width 64.
        int rowStride = width + 16;
        // Half as many rows for chroma: 80 × 48 / 2 = 1920 bytes, with V at even and U at odd
        // indexes.
        byte[] vu = new byte[rowStride * height / 2];
        for (int i = 0; i < vu.length; i += 2) {
            vu[i] = (byte) v;
            vu[i + 1] = (byte) u;
        }
        byte[] luma = new byte[rowStride * height];
        Arrays.fill(luma, (byte) y);
        // The U plane starts one byte into the shared array and V at its start, both stepping by
        // 2, as in NV21.
        planes = new Plane[]{plane(luma, 0, 1, rowStride), plane(vu, 1, 2, rowStride), plane(vu, 0, 2, rowStride)};
    }

    private static Plane plane(byte[] data, int offset, int pixelStride, int rowStride) {
        // Slicing makes position 0 of each buffer the plane's first byte.
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, data.length - offset).slice();
        return new Plane() {
            @Override public int getRowStride() { return rowStride; }
            @Override public int getPixelStride() { return pixelStride; }
            @Override public ByteBuffer getBuffer() { return buffer; }
        };
    }

    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public long getTimestamp() { return 0; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }
    @Override public Plane[] getPlanes() { return planes; }
    @Override public void close() { mIsImageValid = false; }
}
