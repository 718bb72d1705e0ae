/*
 * Drives the template list screen through a single template. Clicking the item at position 2 must
 * start the picker for a result whose minimum and maximum both equal that layout's area count.
 * Answering the picker must then start the jigsaw screen with the layout's type, count and theme.
 * Expected values are read from PuzzleUtils.getAllPuzzleLayouts at the same index, so the test
 * assumes that list's position 2 matches the adapter's position 2.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.CollageSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.activity.JigsawActivity;
import com.image.edit.mten.activity.JigsawModelActivity;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** JigsawModelActivity: a template asks the picker for its piece count and opens JigsawActivity with it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageJigsawModelTest {

    @Test
    public void templateAsksForItsPieceCountAndOpensTheJigsaw() throws Exception {
        Activity a = Robolectric.buildActivity(JigsawModelActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_jigsaw);
        int position = 2; // a slant layout of three pieces
        PuzzleLayout layout = PuzzleUtils.getAllPuzzleLayouts().get(position);
        // Scrolling first lets the RecyclerView bind a holder for this position, since
        // findViewHolderForAdapterPosition returns null for items not laid out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Peeking leaves the request queued, so the get call below still returns it.
        waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);

        // The request must be taken before the result is delivered, because receiveResult is given
        // this same intent.
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        MediaPickerParameter parameter = (MediaPickerParameter) asked.intent.getSerializableExtra(MediaPickerContract.PARAMETER);
        assertEquals(layout.getAreaCount(), parameter.getMin());
        assertEquals(layout.getAreaCount(), parameter.getMax());

        // The reply carries exactly areaCount pictures, each a different hue, matching the
        // picker's min and max.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(MediaPickerContract.DATA, pictures(hues(layout.getAreaCount()))));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent jigsaw = shadowOf(a).getNextStartedActivity();
        assertEquals(JigsawActivity.class.getName(), jigsaw.getComponent().getClassName());
        // Each extra is read with -1 as its default, so a missing key fails the comparison instead
        // of matching a zero.
        assertEquals(layout.getType(), jigsaw.getIntExtra("Type", -1));
        assertEquals(layout.getAreaCount(), jigsaw.getIntExtra("PieceSize", -1));
        assertEquals(layout.getTheme(), jigsaw.getIntExtra("ThemeId", -1));
        // Only the size of the forwarded "MediaModel" list is checked, not which files it holds.
        assertEquals(layout.getAreaCount(), jigsaw.getParcelableArrayListExtra("MediaModel").size());
    }
}
