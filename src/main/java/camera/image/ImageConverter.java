/*
 * Turns a YUV_420_888 camera Image into a Bitmap. The planes inside the crop rectangle are
 * repacked into one NV21 array, which YuvImage compresses to JPEG and BitmapFactory decodes. The
 * Image is only read, so closing it stays with the caller.
 */
package camera.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ImageConverter {
    /**
     * Output holds full-size Y rows first, then interleaved V and U bytes at half resolution.
     * Example: a 640x480 crop at 12 bits per pixel gives 460800 bytes: 307200 of Y, then 153600 of
     * VU.
     */
    private static byte[] convertPlanesToNv21(Image image) {
        Rect cropRect = image.getCropRect();
        final int format = image.getFormat();
        final int width = cropRect.width();
        final int height = cropRect.height();

        Image.Plane[] planes = image.getPlanes();

        final int frameSize = width * height;
        final int bpp = ImageFormat.getBitsPerPixel(format);
        final int buffSize = frameSize * bpp / 8;  // frame size in bits / 8

        byte[] nv21 = new byte[buffSize];
        byte[] rowData = new byte[planes[0].getRowStride()];

        int planeOffset = 0;
        int outputStride = 1;

        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    // luma plane
                    planeOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    // chroma plane (U)
                    planeOffset = width * height + 1;
                    outputStride = 2;
                    break;
                case 2:
                    // V fills the even offsets from frameSize and U fills the odd ones, giving
                    // NV21's VU order.
                    planeOffset = width * height;
                    outputStride = 2;
                    break;
            }

            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();

            // Chroma is subsampled by 2 both ways, so its width, height and crop origin are
            // halved.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            ((Buffer) buffer).position(rowStride * (cropRect.top >> shift) + pixelStride * (cropRect.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // Packed luma rows copy straight in. Otherwise every pixelStride-th byte is picked
                // and written outputStride apart.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(nv21, planeOffset, length);
                    planeOffset += length;
                } else {
                    // Reads only up to the last pixel so the final row is not overrun. For
                    // example, w 320 with pixelStride 2 reads 639 bytes.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        nv21[planeOffset] = rowData[col * pixelStride];
                        planeOffset += outputStride;
                    }
                }

                // No padding jump after the last row, because the buffer may end before a full
                // stride.
                if (row < h - 1) {
                    ((Buffer) buffer).position(buffer.position() + rowStride - length);
                }
            }
        }
        return nv21;
    }

    /**
     * jpegQuality is passed to compressToJpeg; the whole NV21 frame is compressed, so the Bitmap
     * has the crop's size.
     */
    public static Bitmap imageToBitmap(Image image, int jpegQuality) {
        byte[] nv21 = convertPlanesToNv21(image);

        Rect cropRect = image.getCropRect();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, cropRect.width(), cropRect.height(), null);
        yuvImage.compressToJpeg(new Rect(0, 0, cropRect.width(), cropRect.height()), jpegQuality, out);

        byte[] imageBytes = out.toByteArray();
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }
}
