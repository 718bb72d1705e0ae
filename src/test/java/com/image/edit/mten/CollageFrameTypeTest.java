/*
 * Each test hands its screen's static starter a list of pictures in distinct hues, builds the
 * screen from the intent that starter launched, and runs the same checks: every picture shows,
 * dragging the colour picker changes the white background to the chosen colour, and saving
 * produces a bitmap the size of the collage with each picture's hue at its image view's centre.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.CollageSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.doris.media.picker.model.MediaModel;
import com.image.edit.mten.activity.FrameType2Activity;
import com.image.edit.mten.activity.FrameType3Activity;
import com.image.edit.mten.activity.FrameTypeActivity;
import com.image.edit.mten.view.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.function.BiConsumer;

/** The three templated collages: pictures laid out, background colour picked, collage saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFrameTypeTest {

    @Test
    public void frameTypeLaysOutThreePicturesTakesTheColourAndSaves() throws Exception {
        laysOutTakesTheColourAndSaves(FrameTypeActivity.class, FrameTypeActivity::start4, 3);
    }

    @Test
    public void frameType2LaysOutThreePicturesTakesTheColourAndSaves() throws Exception {
        laysOutTakesTheColourAndSaves(FrameType2Activity.class, FrameType2Activity::start2, 3);
    }

    @Test
    public void frameType3LaysOutFourPicturesTakesTheColourAndSaves() throws Exception {
        laysOutTakesTheColourAndSaves(FrameType3Activity.class, FrameType3Activity::start3, 4);
    }

    /**
     * start is the screen's own starter, start4, start2 or start3, and count picks that many hues
     * and image views, at most four.
     */
    private void laysOutTakesTheColourAndSaves(Class<? extends Activity> screen, BiConsumer<Activity, ArrayList<MediaModel>> start, int count) throws Exception {
        int[] colors = hues(count);
        Activity caller = caller();
        start.accept(caller, pictures(colors));
        Activity a = Robolectric.buildActivity(screen, shadowOf(caller).getNextStartedActivity()).setup().get();
        View collage = a.findViewById(R.id.cl_edit);
        // Polls until the collage is laid out and shows every hue.
        waitFor(() -> collage.getWidth() > 0 && showsAll(collage, colors));

        ColorPickerView picker = a.findViewById(R.id.color_picker);
        // Pixel (2, 2), near the corner, is white before a colour is picked.
        assertEquals(Color.WHITE, draw(collage).getPixel(2, 2));
        // Drags across the picker at 60 % of its width, and the resulting colour is read from the
        // color_list view.
        drag(picker, picker.getWidth() * 0.6f, 10, picker.getWidth() * 0.6f);
        int chosen = ((ColorPickerView) a.findViewById(R.id.color_list)).getColor();
        assertNotEquals(Color.WHITE, chosen);
        assertEquals(chosen, draw(collage).getPixel(2, 2));

        a.findViewById(R.id.top_bar_right_image).performClick();
        // Saving ends with the screen finishing, so the test waits for that.
        waitFor(a::isFinishing);
        Bitmap saved = saved(shadowOf(a).getNextStartedActivity());
        assertEquals(collage.getWidth(), saved.getWidth());
        assertEquals(collage.getHeight(), saved.getHeight());
        for (int i = 0; i < count; i++) {
            View img = a.findViewById(new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4}[i]);
            // The centre of each image view, from its left, top and size, is looked up in the
            // saved bitmap, which has the collage's size.
            int inSaved = saved.getPixel(img.getLeft() + img.getWidth() / 2, img.getTop() + img.getHeight() / 2);
            assertTrue("img" + (i + 1), near(colors[i], inSaved));
        }
    }
}
