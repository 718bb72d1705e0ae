/*
 * Launches the jigsaw editor directly through its launcher with generated single-colour pictures,
 * then checks its rendering by drawing the puzzle view into a bitmap and sampling pixels. open is
 * the shared entry: it starts the screen from a bare caller, replays the recorded intent into a
 * new activity, and waits until the view has a size and shows every input colour. This keeps later
 * pixel checks from racing the picture loading. The tests then press toolbar items, drag the seek
 * bar or colour picker, or tap the puzzle, and compare sampled pixels before and after.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.CollageSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.doris.media.picker.model.MediaModel;
import com.image.edit.mten.activity.JigsawActivity;
import com.image.edit.mten.view.ColorPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** JigsawActivity: pictures laid out, border and colour drawn, a piece mirrored, the collage saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJigsawTest {

    /**
     * size is the piece count and theme the layout theme handed to the launcher; the number before
     * them is 1 in every call here.
     */
    private static Activity open(int size, int theme, int... colors) throws Exception {
        Activity caller = caller();
        JigsawActivity.launcher.start(caller, 1, size, theme, pictures(colors));
        // The caller only records the launch; building the jigsaw from that recorded intent is
        // what gives the new activity its extras.
        Activity a = Robolectric.buildActivity(JigsawActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View puzzle = a.findViewById(R.id.puzzle_view);
        // Requiring every colour guards against sampling while some pieces are still blank.
        waitFor(() -> puzzle.getWidth() > 0 && showsAll(puzzle, colors));
        return a;
    }

    @Test
    public void ninePicturesFillASquareGrid() throws Exception {
        View puzzle = open(9, 0, hues(9)).findViewById(R.id.puzzle_view); // the home screen's start
        // Only the aspect is checked: with nine pictures the view must be exactly as tall as it is
        // wide.
        assertEquals(puzzle.getWidth(), puzzle.getHeight());
    }

    @Test
    public void borderAndBackgroundColourRedrawTheCollage() throws Exception {
        Activity a = open(2, 1, Color.BLUE, Color.GREEN);
        View puzzle = a.findViewById(R.id.puzzle_view);
        int cyan = Color.rgb(0, 255, 255);
        // Before any border change the centre pixel is not cyan, so the later equality shows that
        // the drag changed it.
        assertNotEquals(cyan, seam(puzzle));

        // This item is expected to reveal the degree seek bar that is checked next.
        a.findViewById(R.id.qtv_puzzle5).performClick();
        View degrees = a.findViewById(R.id.degree_seek_bar);
        assertEquals(View.VISIBLE, degrees.getVisibility());
        drag(degrees, 200, 20, 60); // 14 steps of 10dp: line size 4 -> 18
        assertEquals(cyan, seam(puzzle));
        // Pixel (2, 2) sits at the outer edge, so a cyan corner shows the thicker line frames the
        // collage as well as splitting it.
        assertEquals(cyan, draw(puzzle).getPixel(2, 2));

        a.findViewById(R.id.qtv_puzzle7).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_jigsaw).getVisibility());
        ColorPickerView picker = a.findViewById(R.id.color_picker);
        waitFor(() -> picker.getWidth() > 0);
        // Pressing and releasing at the same fifth of the width is a tap on one spot; the chosen
        // colour is then read from color_list, not from the view that was touched.
        drag(picker, picker.getWidth() / 5f, 10, picker.getWidth() / 5f);
        int chosen = ((ColorPickerView) a.findViewById(R.id.color_list)).getColor();
        assertNotEquals(cyan, chosen);
        // The seam now carries the picked colour instead of cyan.
        assertEquals(chosen, seam(puzzle));
    }

    /**
     * Samples the centre of a fresh drawing; for the two-piece layouts used here, the tests take
     * that point to lie on the line between the pieces.
     */
    private static int seam(View puzzle) {
        return draw(puzzle).getPixel(puzzle.getWidth() / 2, puzzle.getHeight() / 2);
    }

    @Test
    public void mirrorNeedsASelectedPieceAndFlipsIt() throws Exception {
        // A 160x120 picture whose two halves differ, so a horizontal mirror shows at any fixed
        // point inside its piece.
        Bitmap twoTone = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        twoTone.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(twoTone).drawRect(80, 0, 160, 120, blue); // left half red, right half blue
        ArrayList<MediaModel> models = pictures(Color.GREEN);
        models.add(model(twoTone));
        Activity caller = caller();
        JigsawActivity.launcher.start(caller, 1, 2, 0, models); // two rows
        Activity a = Robolectric.buildActivity(JigsawActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        View puzzle = a.findViewById(R.id.puzzle_view);
        waitFor(() -> puzzle.getWidth() > 0 && showsAll(puzzle, Color.RED, Color.BLUE, Color.GREEN));
        // A quarter of the width lands in the left half of whichever row piece is sampled.
        int x = puzzle.getWidth() / 4;
        // The test does not assume which row holds the two-tone picture. If the upper quarter
        // point is red it uses that row, otherwise the lower one; a height of 400 gives y = 100 or
        // 300.
        int y = draw(puzzle).getPixel(x, puzzle.getHeight() / 4) == Color.RED ? puzzle.getHeight() / 4 : puzzle.getHeight() * 3 / 4;

        // Mirroring with nothing selected must leave the sampled pixel red.
        a.findViewById(R.id.qtv_mirror).performClick();
        assertEquals(Color.RED, draw(puzzle).getPixel(x, y));
        drag(puzzle, x, y, x); // a tap selects the piece
        a.findViewById(R.id.qtv_mirror).performClick();
        // After the flip the left quarter shows the picture's former right half, so red turns to
        // blue.
        assertEquals(Color.BLUE, draw(puzzle).getPixel(x, y));
    }

    @Test
    public void saveWritesTheCollageAsDrawn() throws Exception {
        Activity a = open(2, 1, Color.BLUE, Color.GREEN);
        View puzzle = a.findViewById(R.id.puzzle_view);
        // The permission is granted before the click; the test expects the save to go on to start
        // an activity once it is held.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        a.findViewById(R.id.top_bar_right_image).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        // saved fails unless the started activity is the save screen, then decodes the file named
        // in its "Picture" extra.
        Bitmap saved = saved(shadowOf(a).getNextStartedActivityForResult().intent);
        // The file must match the view's on-screen size, so it is the drawing at 1:1 and not a
        // 160x120 source picture.
        assertEquals(puzzle.getWidth(), saved.getWidth());
        assertEquals(puzzle.getHeight(), saved.getHeight());
        int left = saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2);
        int right = saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2);
        // Either order of the two pieces is accepted, and near lets each channel differ by up to
        // 9.
        assertTrue(near(left, Color.BLUE) && near(right, Color.GREEN) || near(left, Color.GREEN) && near(right, Color.BLUE));
    }
}
