/*
 * Walks PsActivity through a full edit: a tool's OK result replaces the current picture, undo and
 * redo move between the two versions, the save screen writes a copy into the save directory, and
 * its OK result finishes PsActivity. The current picture is read each time by tapping the filter
 * tool and taking the "Picture" extra from the intent it starts for a result.
 */
package com.image.edit.mten;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.image.edit.mten.activity.PsActivity;
import com.image.edit.mten.activity.PsFilterActivity;
import com.image.edit.mten.activity.PsSaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraHubTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File picture(String name, int width, int height) throws Exception {
        // Blank PNGs of different sizes, 40 × 30 and 30 × 40, so the two files differ in bytes and
        // the saved copy can be matched to one of them.
        File file = new File(context.getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the filter tool and returns the picture it is opened with. */
    private static String openFilterTool(PsActivity activity) {
        RecyclerView tools = activity.findViewById(R.id.recycler_ps);
        // The filter tool sits at adapter position 1 of the tool list.
        tools.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.qib_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the next started intent consumes it, so every call reads a fresh one.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PsFilterActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent.getStringExtra("Picture");
    }

    @Test
    public void aToolResultReplacesThePictureUndoBringsItBackAndSaveKeepsTheFile() throws Exception {
        String photo = picture("photo.png", 40, 30).getPath();
        String filtered = picture("filtered.png", 30, 40).getPath();
        PsActivity activity = Robolectric.buildActivity(PsActivity.class, PsActivity.Companion.createIntent(context, photo)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(photo, openFilterTool(activity));
        Intent edited = new Intent().putExtra("Picture", filtered);
        // The result carries the filtered path in its "Picture" extra, the same key PsActivity
        // uses to pass pictures to its tools.
        shadowOf(activity).receiveResult(PsFilterActivity.Companion.createIntent(activity, photo), Activity.RESULT_OK, edited);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(filtered, openFilterTool(activity));

        activity.findViewById(ViewIds.qib_undo).performClick();
        assertEquals(photo, openFilterTool(activity));
        activity.findViewById(ViewIds.qib_redo).performClick();
        assertEquals(filtered, openFilterTool(activity));

        activity.findViewById(R.id.top_bar_right_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent save = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PsSaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals(filtered, save.getStringExtra("Picture"));

        File saveDir = new File(App.getContext().getSaveDir());
        // File names before saving, so the new file can be told apart.
        List<String> before = Arrays.asList(saveDir.list());
        PsSaveActivity saveActivity = Robolectric.buildActivity(PsSaveActivity.class, save).setup().get();
        saveActivity.findViewById(ViewIds.saveButton).performClick();
        // Saving may complete on another thread, so the loop sleeps 20 ms and drains the main
        // looper until the screen finishes, at most 100 × 20 ms = 2 s.
        for (int i = 0; i < 100 && !saveActivity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> added = new ArrayList<>(Arrays.asList(saveDir.list()));
        added.removeAll(before);
        assertEquals(1, added.size());
        // The saved file has exactly the filtered file's bytes, so it is copied rather than
        // re-encoded.
        assertArrayEquals(Files.readAllBytes(new File(filtered).toPath()), Files.readAllBytes(new File(saveDir, added.get(0)).toPath()));

        // An OK result from the save screen, even without data, finishes PsActivity.
        shadowOf(activity).receiveResult(save, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
