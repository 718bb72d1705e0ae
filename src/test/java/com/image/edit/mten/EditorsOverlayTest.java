/*
 * Covers three overlay editors that each end by answering the caller. Each test opens a solid
 * picture, applies the overlay through its list or seek bar, confirms, and samples the answered
 * file at the centre and near a corner. slideToEnd sets a seek bar's progress without any touch,
 * so it calls the stop-tracking callback itself for the editor to act on. The light and sticker
 * screens are waited on through their image view, the vignette screen through its own overlay
 * view.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.EditorsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.robolectric.RuntimeEnvironment;

import com.image.edit.mten.activity.PsLightActivity;
import com.image.edit.mten.activity.PsStickerActivity;
import com.image.edit.mten.activity.PsVignetteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Light, vignette and sticker: the overlay (its art, or the dark edge) shows where it lies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsOverlayTest {
    /**
     * The Robolectric application, used as the context for each editor's intent.
     */
    private final android.content.Context app = RuntimeEnvironment.getApplication();

    private static void slideToEnd(SeekBar bar) {
        bar.setProgress(bar.getMax());
        // setProgress does not call onStopTrackingTouch, so the callback is invoked through the
        // listener the shadow holds.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void waitForPicture(android.app.Activity activity) throws Exception {
        ImageView image = activity.findViewById(R.id.image);
        // A null drawable means the picture has not been set yet.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void lightAtFullStrengthCoversThePicture() throws Exception {
        PsLightActivity activity = open(PsLightActivity.class, PsLightActivity.Companion.createIntent(app, picture(Color.BLUE, 100, 100)));
        waitForPicture(activity);
        // Chooses the first light in its list.
        clickItem(activity, R.id.recycler_light, 0);
        slideToEnd(activity.findViewById(R.id.sb_light));
        confirm(activity);
        Bitmap saved = saved(answeredPicture(activity));
        // the first light, an oval of #FF3333, drawn at 200/255 over blue; the corners stay blue
        int pixel = saved.getPixel(50, 50);
        // Red works out as 255 x 200/255 = 200. Blue is 51 x 200/255 + 255 x 55/255 = 40 + 55 =
        // 95.
        assertEquals(200, Color.red(pixel), 12);
        assertEquals(95, Color.blue(pixel), 12);
        // Corner (2, 2) lies outside the oval, so its blue stays at 255.
        assertEquals(255, Color.blue(saved.getPixel(2, 2)), 8);
    }

    @Test
    public void vignetteDarkensTheEdgesOnly() throws Exception {
        PsVignetteActivity activity = open(PsVignetteActivity.class, PsVignetteActivity.Companion.newIntent(app, picture(Color.WHITE, 100, 100)));
        // The other two tests wait for the picture; this one waits for the vignette view to become
        // visible.
        waitFor(() -> activity.findViewById(R.id.iv_vignette).getVisibility() == View.VISIBLE);
        slideToEnd(activity.findViewById(R.id.sb_size));
        confirm(activity);
        Bitmap saved = saved(answeredPicture(activity));
        // The white centre must keep green at 255 within 6, while both corner samples must drop
        // below 90.
        assertEquals(255, Color.green(saved.getPixel(50, 50)), 6);
        assertTrue(Color.green(saved.getPixel(2, 2)) < 90);
        assertTrue(Color.green(saved.getPixel(97, 97)) < 90);
    }

    @Test
    public void stickerLiesInTheMiddleAndIsAnsweredToTheCaller() throws Exception {
        PsStickerActivity activity = open(PsStickerActivity.class, PsStickerActivity.Companion.createIntent(app, picture(Color.BLUE, 120, 120)));
        waitForPicture(activity);
        // With a calling activity set, the sticker editor is expected to answer instead of going
        // on; any component serves as the caller.
        shadowOf(activity).setCallingActivity(new ComponentName(app, PsLightActivity.class));
        // A sticker category is chosen before a sticker within it, both at index 0.
        clickItem(activity, R.id.recycler_sticker_type, 0);
        clickItem(activity, R.id.recycler_sticker, 0);
        confirm(activity);
        Bitmap saved = saved(answeredPicture(activity));
        // the first sticker, a disc of #E62E2E
        int centre = saved.getPixel(60, 60);
        // 0xE6 is 230 and 0x2E is 46, so the centre shows the disc at full strength; corner (5, 5)
        // must stay blue.
        assertEquals(230, Color.red(centre), 10);
        assertEquals(46, Color.blue(centre), 10);
        assertEquals(255, Color.blue(saved.getPixel(5, 5)), 8);
    }
}
