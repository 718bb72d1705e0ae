/*
 * Shared helpers for the collage tests. They write solid-colour bitmaps to PNG files in the
 * Robolectric application's cache and wrap them as picker results. They also draw a view into a
 * bitmap for pixel checks, feed synthetic touches, and open the file that a save step hands on.
 * pictures builds on model, and showsAll builds on draw.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.doris.media.picker.model.MediaModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Pictures, drawing and waiting for the collage tests. */
final class CollageSupport {
    /**
     * The Robolectric application for the running test, used as the context for cache files and
     * permissions.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Plain pictures of the given colours, as the picker would return them. */
    static ArrayList<MediaModel> pictures(int... colors) throws Exception {
        // Each colour becomes its own 160x120 file, in argument order; no colours gives an empty
        // list.
        ArrayList<MediaModel> models = new ArrayList<>();
        for (int color : colors) {
            Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
            b.eraseColor(color);
            models.add(model(b));
        }
        return models;
    }

    static MediaModel model(Bitmap b) throws Exception {
        // createTempFile adds a unique part after the "pic" prefix, so repeated calls never
        // overwrite each other.
        File f = File.createTempFile("pic", ".png", app().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(f)) {
                // PNG is lossless, so decoded pixels equal the erased colour exactly; the quality
                // argument has no effect for PNG.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        // The length is read after the stream is closed, so it is the final file size.
        return new MediaModel(f.getAbsolutePath(), f.getName(), f.length(), b.getWidth(), b.getHeight());
    }

    static int[] hues(int count) {
        int[] colors = new int[count];
        // Hues are spread evenly around the wheel at full saturation and value. For count 3 they
        // are 0, 120 and 240 degrees, which give red, green and blue; count 0 gives an empty
        // array.
        for (int i = 0; i < count; i++) colors[i] = Color.HSVToColor(new float[]{360f * i / count, 1, 1});
        return colors;
    }

    static Activity caller() {
        // A bare activity whose only job is to record what a launcher starts from it.
        return org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
    }

    static Bitmap draw(View view) {
        // createBitmap throws if the view's width or height is zero, so callers wait for layout
        // first.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // The view is drawn again on each call, so every sample reflects changes made since the
        // last one.
        view.draw(new Canvas(b));
        return b;
    }

    static boolean showsAll(View view, int... colors) {
        Bitmap b = draw(view);
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        java.util.Set<Integer> seen = new java.util.HashSet<>();
        // Colours are matched exactly, so blended pixels at piece edges do not count; the solid
        // interior of each picture must come through unchanged.
        for (int p : px) seen.add(p);
        for (int c : colors) if (!seen.contains(c)) return false;
        return true;
    }

    /**
     * True when red, green and blue each differ by less than 10; alpha is ignored.
     */
    static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 10 && Math.abs(Color.green(a) - Color.green(b)) < 10
                && Math.abs(Color.blue(a) - Color.blue(b)) < 10;
    }

    /** Presses {@code view} at (x, y), slides to {@code toX} and lets go. */
    static void drag(View view, float x, float y, float toX) throws Exception {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t and are spaced 10 ms apart. The pointer moves only
        // along x, so passing toX equal to x makes the gesture a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, y, 0));
        // The condition is already true, so this gives waitFor just one pass before the caller
        // samples the result.
        waitFor(() -> true);
    }

    /** The picture handed to PsSaveActivity. */
    static Bitmap saved(Intent next) throws Exception {
        // The class name is matched by suffix; fail throws, so a wrong screen never reaches
        // decoding.
        if (!next.getComponent().getClassName().endsWith("PsSaveActivity")) fail("not saved: " + next);
        // decodeFile returns null for a missing or unreadable file, which makes the caller's next
        // call on the result fail.
        return BitmapFactory.decodeFile(next.getStringExtra("Picture"));
    }
}
