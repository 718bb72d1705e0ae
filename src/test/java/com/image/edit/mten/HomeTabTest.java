/*
 * Drives the home screen end to end under Robolectric. Each test writes real PNG files into the
 * shadow external storage, taps a home button, and builds the media picker from the exact intent
 * the host asked for. It ticks rows by matching file paths, then hands the picker's result back to
 * the host with receiveResult. The test then checks the next screen the host starts and its
 * extras. The main looper is idled around every step, so posted list loading, click handlers and
 * result callbacks have run before anything is asserted.
 */
package com.image.edit.mten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.ui.activity.MediaPickerActivity;
import com.image.edit.mten.activity.FunctionActivity;
import com.image.edit.mten.activity.JigsawActivity;
import com.image.edit.mten.activity.PsCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Home tab: "edit" → crop tile → one picture → PsCropActivity; "start" → exactly 9 pictures → JigsawActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {

    /**
     * Runs every task queued on the paused main looper, so posted adapter updates, click effects
     * and result callbacks are done before the caller looks at state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 40x30 PNG under a public folder so the picker can list it, and returns the absolute
     * path that pick later compares with MediaModel.getPath. A sub-folder inside the name, as in
     * Camera/b.jpg, is created too, and the content is PNG whatever the extension says.
     */
    private static String picture(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(folder), name);
        // Without this, FileOutputStream fails when the public folder or sub-folder does not exist
        // yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Idles before the click so the view hierarchy reflects queued work, and after it so started
     * activities, toasts and finish calls are visible to the caller.
     */
    private static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * A row that is off screen has no view holder, and findViewHolderForAdapterPosition would
     * return null. So the list scrolls and idles for layout first. A childId of 0 clicks the whole
     * row; any other id clicks that child inside the row.
     */
    private static void clickRow(RecyclerView list, int position, int childId) {
        list.scrollToPosition(position);
        idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
        idle();
    }

    /** Opens the picker the host started, ticks the paths, confirms. */
    private static MediaPickerActivity pick(Intent request, List<String> paths) {
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, request).setup().get();
        RecyclerView list = picker.findViewById(R.id.picker_list);
        // The adapter's data list maps each wanted path to its row index; rows are ticked in the
        // order of paths, not in the order the picker lists them.
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (String path : paths) {
            for (int i = 0; i < shown.size(); i++) {
                // A path with no matching row is skipped silently; a path matching two rows would
                // tick both.
                if (((MediaModel) shown.get(i)).getPath().equals(path)) clickRow(list, i, 0);
            }
        }
        // The picker either finishes with a result or stays open; callers tell which through
        // isFinishing.
        click(picker, R.id.picker_confirm);
        return picker;
    }

    @Test
    public void editCropOpensCropWithPickedPicture() throws Exception {
        // Two pictures in different public folders plus a text file; the count of 2 asserted below
        // means the picker lists only the pictures.
        picture(Environment.DIRECTORY_PICTURES, "a.png");
        String path = picture(Environment.DIRECTORY_DCIM, "Camera/b.jpg");
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "notes.txt").createNewFile();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.edit);
        Intent toFunctions = shadowOf(main).getNextStartedActivity();
        assertEquals(FunctionActivity.class.getName(), toFunctions.getComponent().getClassName());
        FunctionActivity functions = Robolectric.buildActivity(FunctionActivity.class, toFunctions).setup().get();
        // Granted after FunctionActivity is set up and before the tile is tapped; the next step
        // expects the tap to have started the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Row 0 of rv1 is tapped through its child R.id.user.
        clickRow(functions.findViewById(R.id.rv1), 0, R.id.user);

        Intent request = shadowOf(functions).getNextStartedActivityForResult().intent;
        MediaPickerActivity picker = pick(request, java.util.Collections.singletonList(path));
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.picker_list)).getAdapter().getItemCount());
        assertTrue(picker.isFinishing());
        // Robolectric does not route a finished activity's result back on its own, so the picker's
        // code and intent are delivered to the host by hand.
        shadowOf(functions).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        Intent crop = shadowOf(functions).getNextStartedActivity();
        assertEquals(PsCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the picked file under the "Picture" extra, equal to the path
        // written above.
        assertEquals(path, crop.getStringExtra("Picture"));
    }

    @Test
    public void startNeedsExactlyNinePicturesThenOpensJigsaw() throws Exception {
        List<String> paths = new ArrayList<>();
        // Ten pictures, even indices in Pictures and odd ones in DCIM, so the list spans both
        // folders and holds one picture more than nine.
        for (int i = 0; i < 10; i++) {
            paths.add(picture(i % 2 == 0 ? Environment.DIRECTORY_PICTURES : Environment.DIRECTORY_DCIM, "p" + i + ".png"));
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.start);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;

        // The same request intent is reused. Eight picks are one short, so confirm leaves the
        // picker open and shows the toast asserted next.
        MediaPickerActivity refused = pick(request, paths.subList(0, 8));
        assertFalse(refused.isFinishing());
        assertEquals("请选择9张图片", ShadowToast.getTextOfLatestToast());

        // A fresh picker from the same request; nine picks let confirm finish it.
        MediaPickerActivity picker = pick(request, paths.subList(0, 9));
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        Intent jigsaw = shadowOf(main).getNextStartedActivity();
        assertEquals(JigsawActivity.class.getName(), jigsaw.getComponent().getClassName());
        // The picks arrive as parcelable MediaModels under "MediaModel", and the loop expects them
        // in tick order, p0 through p8.
        ArrayList<MediaModel> models = jigsaw.getParcelableArrayListExtra("MediaModel");
        assertEquals(9, models.size());
        for (int i = 0; i < 9; i++) {
            assertEquals(paths.get(i), models.get(i).getPath());
        }
    }
}
