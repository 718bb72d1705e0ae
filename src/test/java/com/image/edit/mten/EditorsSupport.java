/*
 * Helpers shared by the single-picture editor tests. They write a source picture, build the editor
 * through Robolectric, click list items and the confirm button, and then find where the edited
 * picture went: either the save screen's extra or the result answered to the caller. The expected
 * order is open, act, confirm, then exactly one of pictureForSaveScreen or answeredPicture, then
 * saved, which checks the folder before decoding.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.image.edit.mten.activity.PsSaveActivity;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** Helpers for the one-picture editor tests: a made picture, waiting on Glide and worker threads. */
final class EditorsSupport {
    /**
     * Never instantiated; all members are static.
     */
    private EditorsSupport() {
    }

    static String picture(int color, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The nanoTime suffix keeps successive pictures in one run from sharing a name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so every pixel reads back as the exact erase colour.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible before returning it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void clickItem(Activity activity, int recyclerId, int position) throws Exception {
        RecyclerView recycler = activity.findViewById(recyclerId);
        // A holder exists only once the list has laid out that position.
        waitFor(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling the main looper runs whatever the click posted before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm(Activity activity) throws Exception {
        // Every editor tested here confirms with the same top-bar button.
        activity.findViewById(R.id.top_bar_right_image).performClick();
        // The tests read the result or the next started intent only after the activity is
        // finishing.
        waitFor(activity::isFinishing);
    }

    static String pictureForSaveScreen(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsSaveActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("Picture");
    }

    static String answeredPicture(Activity activity) {
        // The result code must be RESULT_OK; the picture path comes from the "Picture" extra of
        // the result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getStringExtra("Picture");
    }

    static Bitmap saved(String path) throws Exception {
        // The file's parent folder must equal the app's save folder, compared with equals.
        assertEquals(App.getContext().getSaveDir(), new File(path).getParent());
        return BitmapFactory.decodeFile(path);
    }
}
