/*
 * Runs the save screen's show action and follows it into the preview and share steps. The test
 * registers itself on the default EventBus only around the click and counts RefreshMainEvent
 * posts, so exactly one refresh must arrive. The preview intent then names a copy of the picture
 * in the save folder. The preview's share button must start an intent that wraps, under
 * EXTRA_INTENT, an ACTION_SEND of that copy through the app's FileProvider authority.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.EditorsSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.image.edit.mten.activity.PreviewImgActivity;
import com.image.edit.mten.activity.PsSaveActivity;
import com.image.edit.mten.entity.RefreshMainEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Save screen: "show" copies the picture into the save folder, tells the home page, opens the preview, which shares it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsSaveTest {
    /**
     * Counts the refresh events delivered to this test instance while it is registered.
     */
    private int refreshes;

    /**
     * EventBus finds this public method by its annotation, which is why the test object itself is
     * registered.
     */
    @Subscribe
    public void onRefresh(RefreshMainEvent event) {
        refreshes++;
    }

    @Test
    public void showSavesOpensPreviewAndShares() throws Exception {
        String picture = picture(Color.GREEN, 60, 40);
        PsSaveActivity activity = open(PsSaveActivity.class, PsSaveActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), picture));
        // Registered after the screen opens and unregistered once the first event arrives, so only
        // events from the click are counted; missing the unregister would leave this test
        // subscribed on the shared default bus.
        EventBus.getDefault().register(this);
        activity.findViewById(R.id.qtv_show).performClick();
        // The count must be exact: a second refresh before the check would keep this condition
        // false.
        waitFor(() -> refreshes == 1);
        EventBus.getDefault().unregister(this);

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImgActivity.class.getName(), preview.getComponent().getClassName());
        String copy = preview.getStringExtra("Picture");
        // The equal byte length is taken to mean the file was copied unchanged.
        assertEquals(new File(picture).length(), new File(copy).length());
        // This also checks that the copy's folder is the save folder.
        saved(copy);

        PreviewImgActivity viewer = open(PreviewImgActivity.class, preview);
        ImageView photo = viewer.findViewById(R.id.photoView);
        waitFor(() -> photo.getDrawable() != null);
        viewer.findViewById(R.id.top_bar_right_text).performClick();
        // The started activity's intent carries the actual send intent under EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.image.edit.mten.fileprovider", uri.getAuthority());
        // The URI path must end with the copy's file name.
        assertTrue(uri.getPath().endsWith(new File(copy).getName()));
    }
}
