/*
 * Starts each editor with the intent its own start or createIntent helper builds. It waits until
 * the picture is loaded and laid out, applies one gesture or control change, and taps the tick.
 * Editors started plainly pass the saved file to PsSaveActivity; editors started for a result
 * return it with RESULT_OK and a "Picture" extra. confirm reads the file either way. Test pictures
 * are split into two colours, so counting pixels near the split shows what each edit did.
 */
package com.image.edit.mten.activity;

import static com.image.edit.mten.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.image.edit.mten.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Crop, rotate, mosaic, text and blur editors: opened as their callers open them, each saves its edit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own host. The start helpers
     * record their intents on its shadow, and open builds the editor from them.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cropSavesTheDraggedRectangle() throws Exception {
        PsCropActivity.Companion.start(host, picture(400, 300, Color.RED, Color.RED));
        Activity a = open(shadowOf(host).getNextStartedActivity(), false);
        View crop = a.findViewById(R.id.crop_view);
        // Dragging from the top-left corner to the middle of the view halves the crop each way:
        // 400x300 becomes 200x150, within 2 px.
        drag(crop, 0, 0, crop.getWidth() / 2f, crop.getHeight() / 2f);
        Bitmap out = confirm(a, false);
        assertEquals(200, out.getWidth(), 2);
        assertEquals(150, out.getHeight(), 2);
    }

    @Test
    public void rotateRightTurnsThePicture() throws Exception {
        // 200x100 with the split at 157*200/300 = 104: x 0..103 is red, the rest blue.
        PsRotateActivity.Companion.start(host, picture(200, 100, Color.RED, Color.BLUE));
        Activity a = open(shadowOf(host).getNextStartedActivity(), false);
        a.findViewById(R.id.btn_rotate_right).performClick();
        Bitmap out = confirm(a, false);
        assertEquals(100, out.getWidth());
        assertEquals(200, out.getHeight());
        assertTrue(Color.red(out.getPixel(50, 20)) > 200); // left half went to the top
    }

    @Test
    public void mosaicTurnsThePaintedStripIntoBlocks() throws Exception {
        PsMosaicActivity.Companion.start(host, picture(300, 300, Color.BLACK, Color.WHITE));
        Activity a = open(shadowOf(host).getNextStartedActivity(), false);
        View mosaic = a.findViewById(R.id.mosaic_view);
        drag(mosaic, 5, mosaic.getHeight() / 2f, mosaic.getWidth() - 5, mosaic.getHeight() / 2f);
        // count with bounds 60 and 195 keeps pixels that are neither black nor white. The painted
        // row 150 must have at least 5 such pixels; the unpainted row 20 at most 2.
        Bitmap out = confirm(a, false);
        // a block across the black/white edge is grey where painted, the edge stays sharp elsewhere
        assertTrue(count(out, 0, 300, 150, 151, 60, 195) >= 5);
        assertTrue(count(out, 0, 300, 20, 21, 60, 195) <= 2);
    }

    @Test
    public void textIsDrawnWhereItWasDragged() throws Exception {
        // Opened for a result, so confirm reads the result intent instead of a started
        // PsSaveActivity.
        Activity a = open(PsTxtActivity.Companion.createIntent(host, picture(300, 200, Color.WHITE, Color.WHITE)), true);
        ((EditText) a.findViewById(R.id.et_txt)).setText("Hi");
        View txt = a.findViewById(R.id.txt_view);
        // The text is dragged from the centre to one fifth of the width, which should leave every
        // drawn pixel in the left half.
        drag(txt, txt.getWidth() / 2f, txt.getHeight() / 2f, txt.getWidth() / 5f, txt.getHeight() / 2f);
        Bitmap out = confirm(a, true);
        // Bounds -1 and 200 count pixels with red below 200, that is non-white: more than 20 where
        // x < 150, none where x >= 150.
        assertTrue(count(out, 0, 150, 0, 200, -1, 200) > 20);
        assertEquals(0, count(out, 150, 300, 0, 200, -1, 200));
    }

    @Test
    public void blurSoftensTheEdge() throws Exception {
        Activity a = open(PsBlurActivity.Companion.createIntent(host, picture(200, 200, Color.BLACK, Color.WHITE)), true);
        ((SeekBar) a.findViewById(R.id.sb_blur)).setProgress(20);
        Bitmap out = confirm(a, true);
        // Row 100, x 101..106: all six pixels must be grey, with red strictly between 40 and 215.
        assertEquals(6, count(out, 101, 107, 100, 101, 40, 215)); // the sharp edge at x=104 is now a ramp
    }

    @Test
    public void withoutALoadedPictureTheToolsAndTheTickSaveNothing() throws Exception {
        String missing = new File(host.getCacheDir(), "missing.png").getPath();
        // missing.png is never written, so each editor's load fails.
        Intent[] editors = {PsCropActivity.Companion.createIntent(host, missing), PsBlurActivity.Companion.createIntent(host, missing),
                PsRotateActivity.Companion.createIntent(host, missing), PsVignetteActivity.Companion.newIntent(host, missing)};
        for (Intent intent : editors) {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            View rotate = a.findViewById(R.id.btn_rotate_right);
            // Of these editors, only rotate has this button; for the others findViewById returns
            // null.
            if (rotate != null) rotate.performClick();
            a.findViewById(R.id.top_bar_right_image).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(a).getNextStartedActivity());
            // RESULT_CANCELED is what an activity reports until setResult is called, so neither a
            // save screen nor a result was produced.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        }
    }

    @Test
    public void emptyPictureClosesTheEditor() {
        // With an empty path, the crop editor finishes during setup.
        Activity a = Robolectric.buildActivity(PsCropActivity.class, PsCropActivity.Companion.createIntent(host, "")).setup().get();
        assertTrue(a.isFinishing());
    }

    /**
     * Fills with right, then clips to the left 157/300 of the width and fills with left. With
     * integer division, the split falls at x = 157 for w = 300 and at 104 for w = 200.
     */
    private String picture(int w, int h, int left, int right) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(right);
        c.clipRect(0, 0, 157 * w / 300, h);
        c.drawColor(left);
        File f = File.createTempFile("pic", ".png", host.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    private Activity open(Intent intent, boolean forResult) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // The calling activity is set on the shadow before setup, so it is already in place while
        // the editor is created.
        if (forResult) shadowOf(c.get()).setCallingActivity(new ComponentName(host, Activity.class));
        Activity a = c.setup().get();
        ImageView image = a.findViewById(R.id.image);
        // Waits for the drawable and for layout to settle, since the gestures below use the view's
        // measured width and height.
        waitFor(() -> image.getDrawable() != null && !a.getWindow().getDecorView().isLayoutRequested());
        return a;
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // Sends ten evenly spaced moves between down and up, with times 0 to 11. For a drag from
        // (0,0) to (200,150), move 5 is at (100,75).
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Taps the tick, waits until the editor closes, returns the saved picture. */
    private Bitmap confirm(Activity a, boolean forResult) throws Exception {
        a.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(a::isFinishing);
        Intent answer = forResult ? shadowOf(a).getResultIntent() : shadowOf(a).getNextStartedActivity();
        if (forResult) assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        else assertEquals(PsSaveActivity.class.getName(), answer.getComponent().getClassName());
        return BitmapFactory.decodeFile(answer.getStringExtra("Picture"));
    }

    /** Pixels in [x0,x1) x [y0,y1) whose red lies strictly between lo and hi. */
    private static int count(Bitmap b, int x0, int x1, int y0, int y1, int lo, int hi) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                int v = Color.red(b.getPixel(x, y));
                if (v > lo && v < hi) n++;
            }
        }
        return n;
    }
}
