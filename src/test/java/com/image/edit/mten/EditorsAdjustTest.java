/*
 * Checks the adjust editor by its output rather than its preview. Each test opens it on a
 * solid-colour picture, sets the two-line seek bar, confirms, and reads the centre pixel of the
 * file answered back to the caller. Saturation mode is chosen with its radio button before the bar
 * is set, so the same bar serves both settings. Leaving the bar untouched must finish the screen
 * without any result intent.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.EditorsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.image.edit.mten.activity.PsAdjustActivity;
import com.zero.magicshow.core.widget.MagicImageView;
import com.zero.magicshow.core.widget.TwoLineSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Adjust: brightness and saturation are baked into the saved picture, which is answered to the caller. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsAdjustTest {

    /**
     * The picture is a 120x80 block of one colour. Waiting for the image's bitmap keeps the
     * sliders from moving before the editor has loaded it.
     */
    private PsAdjustActivity open(int color) throws Exception {
        PsAdjustActivity activity = EditorsSupport.open(PsAdjustActivity.class,
                PsAdjustActivity.launcher.createIntent(RuntimeEnvironment.getApplication(), picture(color, 120, 80)));
        MagicImageView image = activity.findViewById(R.id.magic_image);
        waitFor(() -> image.getBitmap() != null);
        return activity;
    }

    private int savedCentre(PsAdjustActivity activity) throws Exception {
        // confirm waits until the activity is finishing before the result is read.
        confirm(activity);
        // saved also checks that the file sits in the app's save folder.
        Bitmap saved = saved(answeredPicture(activity));
        return saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
    }

    @Test
    public void brightnessRaisedGivesBrighterPixels() throws Exception {
        PsAdjustActivity activity = open(Color.rgb(100, 100, 100));
        ((TwoLineSeekBar) activity.findViewById(R.id.two_line_seek_bar)).setValue(50);
        int pixel = savedCentre(activity);
        // A grey of 100 raised by 50 is expected to land near 164, within 6, in red and blue;
        // green is not checked.
        assertEquals(164, Color.red(pixel), 6);
        assertEquals(164, Color.blue(pixel), 6);
    }

    @Test
    public void saturationZeroGivesGreyPixels() throws Exception {
        PsAdjustActivity activity = open(Color.rgb(220, 40, 40));
        activity.findViewById(R.id.rb_adjust_saturation).performClick();
        ((TwoLineSeekBar) activity.findViewById(R.id.two_line_seek_bar)).setValue(-100);
        int pixel = savedCentre(activity);
        // At saturation -100 the channels must lie within 4 of each other, that is, the pixel must
        // be grey.
        assertEquals(Color.red(pixel), Color.green(pixel), 4);
        assertEquals(Color.green(pixel), Color.blue(pixel), 4);
        // The strong red of 220 must also drop below 200, so green and blue cannot simply have
        // been raised to meet it.
        assertTrue(Color.red(pixel) < 200);
    }

    @Test
    public void untouchedSlidersCloseWithoutSaving() throws Exception {
        PsAdjustActivity activity = open(Color.GRAY);
        confirm(activity);
        // No result intent means nothing was answered, even though the activity finished.
        assertNull(shadowOf(activity).getResultIntent());
    }
}
