/*
 * Checks that ImageConverter.imageToBitmap turns a YUV_420_888 frame into a bitmap of the right
 * size and colour, with ShadowYuvImageJpeg supplying YuvImage's JPEG encoding under Robolectric.
 * Colours are compared with a tolerance of 6 to absorb JPEG loss, and the second argument, 95,
 * reaches the encoder as its quality.
 */
package camera.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImageJpeg.class)
public class ImageConverterTest {

    @Test
    public void yuvImageOfOneColourBecomesBitmapOfThatColour() {
        // Y 90, U 90, V 220 is a strong red: R 219, G 37, B 23 (swapped chroma would give a blue)
        Bitmap bitmap = ImageConverter.imageToBitmap(new SolidYuvImage(64, 48, 90, 90, 220), 95);

        assertEquals(64, bitmap.getWidth());
        assertEquals(48, bitmap.getHeight());
        int pixel = bitmap.getPixel(31, 23);
        assertEquals(219, Color.red(pixel), 6);
        assertEquals(37, Color.green(pixel), 6);
        assertEquals(23, Color.blue(pixel), 6);
    }

    @Test
    public void onlyTheCropRectangleBecomesTheBitmap() {
        SolidYuvImage image = new SolidYuvImage(64, 48, 90, 90, 220);
        image.setCropRect(new Rect(8, 8, 40, 32));
        Bitmap bitmap = ImageConverter.imageToBitmap(image, 95);

        // The crop rectangle from (8, 8) to (40, 32) gives 40 − 8 = 32 by 32 − 8 = 24 pixels.
        assertEquals(32, bitmap.getWidth());
        assertEquals(24, bitmap.getHeight());
        assertEquals(219, Color.red(bitmap.getPixel(16, 12)), 6);
    }
}
