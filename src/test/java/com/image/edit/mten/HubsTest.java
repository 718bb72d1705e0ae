/*
 * Exercises three hub screens that each hold a picture and pass it to tool screens for a result. A
 * test opens a hub on a solid-colour file, launches a tool from a hub row, confirms it and feeds
 * its result back. It then fakes a filter result, reverts it with the qib_redo button, saves, and
 * samples pixels of the PNG handed to PsSaveActivity. Intents crossing screens go through a Parcel
 * round trip. Waits poll the main looper because loading and saving finish asynchronously.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.image.edit.mten.activity.*;
import com.image.edit.mten.util.BitmapUtils;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The space, mask and frame hubs: own edit, a tool's picture taken and undone, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HubsTest {
    @Test
    public void spaceRatioIsSaved() throws Exception {
        // The red 300x200 source is 3:2, wider than the 4:3 the ratio tool is expected to give.
        Activity hub = open(SpaceActivity.class, picture(Color.RED, 300, 200));
        Activity ratio = tool(hub, R.id.recycler_space, 5, SpaceRatioActivity.class);
        // rb_ratio2 selects the ratio checked at the end: the saved width over height must be 4/3,
        // about 1.333, within 0.02.
        ratio.findViewById(R.id.rb_ratio2).performClick();
        answer(hub, ratio);
        // Row 0 of the space hub is the filter entry; after it is taken and reverted, the save
        // must still carry the ratio edit.
        takeFilterResultAndUndo(hub, R.id.recycler_space, 0);
        Bitmap saved = save(hub);
        assertEquals(4f / 3, saved.getWidth() / (float) saved.getHeight(), 0.02f);
        // The red picture has green 0, so green near 255 two rows from the top means padding was
        // added around the picture rather than the picture being stretched. The centre stays red.
        assertEquals(255, Color.green(saved.getPixel(saved.getWidth() / 2, 2)), 8);
        assertEquals(255, Color.red(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)), 8);
    }

    @Test
    public void maskShapeIsSaved() throws Exception {
        Activity hub = open(MaskActivity.class, picture(Color.RED, 200, 200));
        // Row 0 of the mask hub opens the shape screen; the first shape is tapped on its whole
        // row.
        Activity shape = tool(hub, R.id.recycler_mask, 0, MaskShapeActivity.class);
        click(shape, R.id.recycler_mask_shape, 0, 0);
        answer(hub, shape);
        // On the mask and frame hubs, the filter entry sits at row 1.
        takeFilterResultAndUndo(hub, R.id.recycler_mask, 1);
        Bitmap saved = save(hub);
        // the round mask keeps the picture inside it and lets the white canvas through outside it
        assertEquals(0, Color.green(centre(saved)), 8);
        assertEquals(255, Color.green(saved.getPixel(2, 2)), 8);
    }

    @Test
    public void frameIsSaved() throws Exception {
        Activity hub = open(FrameActivity.class, picture(Color.RED, 200, 300));
        Activity frames = tool(hub, R.id.recycler_frame, 0, FramePhotoActivity.class);
        click(frames, R.id.recycler_frame, 0, 0);
        answer(hub, frames);
        // The frame edit made above has to survive the filter result being taken and reverted.
        takeFilterResultAndUndo(hub, R.id.recycler_frame, 1);
        Bitmap saved = save(hub);
        // the first frame's border (#D93636) around the red picture, which shows through its middle
        assertEquals(54, Color.green(saved.getPixel(5, saved.getHeight() / 2)), 10);
        assertEquals(0, Color.green(centre(saved)), 10);
        // tapping the chosen frame again removes it
        frames = tool(hub, R.id.recycler_frame, 0, FramePhotoActivity.class);
        click(frames, R.id.recycler_frame, 0, 0);
        answer(hub, frames);
        saved = save(hub);
        // With the frame gone, the edge pixel reads the red picture's green of 0.
        assertEquals(0, Color.green(saved.getPixel(5, saved.getHeight() / 2)), 10);
    }

    @Test
    public void framePhotoAloneSavesFramedPicture() throws Exception {
        // A plain Activity is the caller, so FramePhotoActivity runs with no hub to answer and
        // must save on its own.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FramePhotoActivity.Companion.start(caller, picture(Color.RED, 120, 80));
        Activity frames = Robolectric.buildActivity(FramePhotoActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        waitFor(() -> ((ImageView) frames.findViewById(R.id.iv_picture)).getDrawable() != null);
        click(frames, R.id.recycler_frame, 0, 0);
        frames.findViewById(R.id.top_bar_right_image).performClick();
        // With no caller waiting for a result, the tick starts PsSaveActivity directly and closes
        // the frame screen.
        waitFor(frames::isFinishing);
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(PsSaveActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(next.getStringExtra("Picture"));
        assertEquals(120, saved.getWidth());
        // The 120x80 picture keeps its width. Pixel (2, 40) lies in the frame's border at
        // mid-height.
        assertEquals(54, Color.green(saved.getPixel(2, 40)), 10);
        assertEquals(0, Color.green(centre(saved)), 10);
        // Built with no "Picture" extra, the frame screen finishes at once.
        assertTrue(Robolectric.buildActivity(FramePhotoActivity.class).setup().get().isFinishing());
    }

    /**
     * Each call creates a new temp file in the app cache, so pictures from several calls in one
     * test never overwrite each other.
     */
    private static String picture(int color, int w, int h) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    /**
     * Hubs read the file from the "Picture" extra. The wait ends once image_update holds a
     * drawable, that is, once the load has landed.
     */
    private Activity open(Class<? extends Activity> cls, String picture) throws Exception {
        Activity a = Robolectric.buildActivity(cls, new Intent().putExtra("Picture", picture)).setup().get();
        waitFor(() -> ((ImageView) a.findViewById(R.id.image_update)).getDrawable() != null);
        return a;
    }

    /** Taps tool {@code pos} and opens the screen it asks for. */
    private Activity tool(Activity hub, int recycler, int pos, Class<? extends Activity> expected) throws Exception {
        click(hub, recycler, pos, R.id.qib_item);
        // Peek leaves the request queued; answer later takes that same intent so the result is
        // matched to it.
        Intent intent = shadowOf(hub).peekNextStartedActivityForResult().intent;
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built from a parcelled copy, so the tool sees only extras that survive parceling.
        Activity a = Robolectric.buildActivity(expected, parcelled(intent)).setup().get();
        // A condition that is already true makes waitFor run exactly one 50 ms looper step, giving
        // the tool's posted start-up work a turn.
        waitFor(() -> true);
        return a;
    }

    private void answer(Activity hub, Activity tool) throws Exception {
        tool.findViewById(R.id.top_bar_right_image).performClick();
        // The tool may finish only after saving in the background, so the wait polls instead of
        // idling once.
        waitFor(tool::isFinishing);
        IntentForResult asked = shadowOf(hub).getNextStartedActivityForResult();
        shadowOf(hub).receiveResult(asked.intent, shadowOf(tool).getResultCode(), parcelled(shadowOf(tool).getResultIntent()));
        waitFor(() -> true);
    }

    private void takeFilterResultAndUndo(Activity hub, int recycler, int pos) throws Exception {
        click(hub, recycler, pos, R.id.qib_item);
        IntentForResult asked = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(PsFilterActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The filter screen is never built. A blue 50x50 file is returned as its result; the hub
        // must show it (centre blue above 200), then show red again after qib_redo, with qib_undo
        // left enabled.
        shadowOf(hub).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("Picture", picture(Color.BLUE, 50, 50)));
        View image = hub.findViewById(R.id.image_update);
        waitFor(() -> Color.blue(centre(BitmapUtils.captureView(image))) > 200);
        hub.findViewById(R.id.qib_redo).performClick();
        waitFor(() -> Color.red(centre(BitmapUtils.captureView(image))) > 200);
        assertTrue(hub.findViewById(R.id.qib_undo).isEnabled());
    }

    private Bitmap save(Activity hub) throws Exception {
        hub.findViewById(R.id.top_bar_right_image).performClick();
        // Saving finishes asynchronously, so the wait polls until the save screen has been
        // requested.
        waitFor(() -> shadowOf(hub).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(PsSaveActivity.class.getName(), next.getComponent().getClassName());
        return BitmapFactory.decodeFile(next.getStringExtra("Picture"));
    }

    private void click(Activity a, int recycler, int pos, int child) throws Exception {
        RecyclerView rv = a.findViewById(recycler);
        rv.scrollToPosition(pos);
        // Polls rather than idling once, since the list may fill or lay out after a delay.
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        View item = rv.findViewHolderForAdapterPosition(pos).itemView;
        (child == 0 ? item : item.findViewById(child)).performClick();
        waitFor(() -> true);
    }

    /** Extras travel parcelled between screens, as on a device. */
    private static Intent parcelled(Intent intent) {
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        // The read position goes back to 0 after writing; otherwise createFromParcel would start
        // reading past the written data.
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }
}
