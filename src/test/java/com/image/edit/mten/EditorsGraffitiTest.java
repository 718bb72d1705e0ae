/*
 * Draws one horizontal stroke across a 200x200 red picture with raw touch events, confirms, and
 * inspects the file passed to the save screen. Samples along row 100 must match the brush colour,
 * while a point near the top stays red, so the stroke covers only the middle band and not the
 * whole picture.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.EditorsSupport.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.image.edit.mten.activity.PsGraffitiActivity;
import com.zero.magicshow.widget.GraffitiView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Graffiti: a finger stroke across the picture is saved in the brush colour and goes on to the save screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsGraffitiTest {

    /**
     * Each event uses the same time for down and event time, and is recycled after dispatch
     * because MotionEvent.obtain draws from a pool.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void strokeIsSavedInTheBrushColour() throws Exception {
        PsGraffitiActivity activity = open(PsGraffitiActivity.class,
                PsGraffitiActivity.Launcher.newIntent(RuntimeEnvironment.getApplication(), picture(Color.RED, 200, 200)));
        GraffitiView graffiti = activity.findViewById(R.id.graffiti);
        // The view must be visible and laid out before its height can place the stroke.
        waitFor(() -> graffiti.getVisibility() == View.VISIBLE && graffiti.getWidth() > 0);
        float y = graffiti.getHeight() / 2f;
        // The stroke runs from 2 px inside the left edge to 2 px inside the right edge, at half
        // height, passing through the centre.
        touch(graffiti, MotionEvent.ACTION_DOWN, 2, y);
        touch(graffiti, MotionEvent.ACTION_MOVE, graffiti.getWidth() / 2f, y);
        touch(graffiti, MotionEvent.ACTION_UP, graffiti.getWidth() - 2, y);
        confirm(activity);
        Bitmap saved = saved(pictureForSaveScreen(activity));
        // Row 100 is the middle of the 200-pixel picture, matching the stroke's half-height line,
        // and x 20, 100 and 180 span its length.
        for (int x : new int[]{20, 100, 180}) {
            int pixel = saved.getPixel(x, 100);
            // Each channel is allowed a tolerance of 30.
            assertEquals(0, Color.red(pixel), 30);
            assertEquals(255, Color.green(pixel), 30);
            assertEquals(255, Color.blue(pixel), 30);
        }
        // Row 10 lies away from the stroke, so the original red must remain there.
        assertEquals(255, Color.red(saved.getPixel(100, 10)), 8);
    }
}
