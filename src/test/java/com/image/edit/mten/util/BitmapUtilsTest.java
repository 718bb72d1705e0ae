/*
 * Robolectric test of BitmapUtils.saveScaledImage. It writes a 40×20 JPEG, marks it with the EXIF
 * tag for a 90° turn, saves a scaled copy and checks only the copy's width and height.
 */
package com.image.edit.mten.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * NATIVE graphics gives real pixel buffers, so JPEG encoding and decoding actually work in the
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void aPhotoTurnedByItsExifIsScaledToTheAskedSize() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Once the 90° tag is applied, the 40×20 picture reads as 20×40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        File scaled = new File(photo.getParent(), "scaled.jpg");

        // Asked for 300×200, the copy must come out at exactly that size, although neither 40×20
        // nor 20×40 has that shape.
        BitmapUtils.saveScaledImage(photo.getPath(), 300, 200, Bitmap.CompressFormat.JPEG, scaled.getPath());

        Bitmap result = BitmapFactory.decodeFile(scaled.getPath());
        assertEquals(300, result.getWidth());
        assertEquals(200, result.getHeight());
    }
}
