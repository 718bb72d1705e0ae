/*
 * Opens the filter editor on a 90x60 blue picture, picks a look from its list, confirms, and then
 * follows the picture either to the save screen or back to the caller. openAndChoose clicks
 * position 2 and waits until the image reports the SUNSET type, so both tests depend on that
 * position mapping to that type. Whether a calling activity is set decides which path the test
 * expects.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.EditorsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import com.image.edit.mten.activity.PsFilterActivity;
import com.image.edit.mten.activity.PsSaveActivity;
import com.zero.magicshow.core.widget.MagicImageView;

import camera.filter.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Filter: the chosen look is saved through the filter's path (the looks are the GPU renderer's, which the
 * stand-in leaves unchanged); alone it goes on to the save screen, opened for a result it answers the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsFilterTest {

    private PsFilterActivity openAndChoose(int position) throws Exception {
        PsFilterActivity activity = open(PsFilterActivity.class,
                PsFilterActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), picture(Color.BLUE, 90, 60)));
        MagicImageView image = activity.findViewById(R.id.magic_image);
        waitFor(() -> image.getBitmap() != null);
        // The click lands on the root view of the item at this adapter position.
        clickItem(activity, R.id.recycler_filter, position);
        // Position 2 is expected to select SUNSET; any other item would leave this condition
        // false.
        waitFor(() -> image.getFilterType() == FilterType.SUNSET);
        return activity;
    }

    @Test
    public void chosenFilterIsSavedAndShownOnTheSaveScreen() throws Exception {
        PsFilterActivity activity = openAndChoose(2);
        confirm(activity);
        Bitmap saved = saved(pictureForSaveScreen(activity));
        // The saved width equals the source's 90, so the filter path keeps the picture's size.
        assertEquals(90, saved.getWidth());
        // Pixel (45, 30) is the centre of the 90x60 picture, and its blue must stay at 255 within
        // 6.
        assertEquals(255, Color.blue(saved.getPixel(45, 30)), 6);
    }

    @Test
    public void openedForResultAnswersThePicture() throws Exception {
        PsFilterActivity activity = openAndChoose(2);
        // Setting a calling activity makes the editor act as if it was opened for a result; any
        // component serves as the caller.
        shadowOf(activity).setCallingActivity(new ComponentName(RuntimeEnvironment.getApplication(), PsSaveActivity.class));
        confirm(activity);
        saved(answeredPicture(activity));
        // Answering the caller must take the place of going on to the save screen, so nothing else
        // is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
