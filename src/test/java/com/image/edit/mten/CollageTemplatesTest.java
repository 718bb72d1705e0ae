/*
 * Walks the home screen's template tab end to end. Each of the first eight grid items, then the
 * user, icon1 and icon2 entries, must start the picker for a fixed number of pictures. Answering
 * the picker must then open the matching collage screen showing every picture. open handles the
 * second half of each round and consumes the shadow's started-activity queue in order, so each
 * click must be followed by exactly one open call before the next click. The final "more" entry
 * only has to start the template list screen.
 */
package com.image.edit.mten;

import static com.image.edit.mten.TestSupport.waitFor;
import static com.image.edit.mten.CollageSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.image.edit.mten.activity.FrameType2Activity;
import com.image.edit.mten.activity.FrameType3Activity;
import com.image.edit.mten.activity.FrameTypeActivity;
import com.image.edit.mten.activity.JigsawActivity;
import com.image.edit.mten.activity.JigsawModelActivity;
import com.image.edit.mten.fragment.Tab2Frament;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The 拼图模板 tab: each template and icon picks its pictures and opens its collage with them laid out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTemplatesTest {

    @Test
    public void everyTemplateAndIconOpensItsCollage() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait after the click comes before the lookup of the tab's fragment below.
        main.findViewById(R.id.tab_template).performClick();
        waitFor(() -> true);
        View tab = null;
        // If several fragments match, the last one's view wins; if none matches, tab stays null
        // and the lookup below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Tab2Frament) tab = f.getView();
        RecyclerView grid = tab.findViewById(R.id.rv1);
        // These are the piece counts the picker must ask for at grid positions 0 to 7, in order.
        int[] templatePieces = {2, 2, 3, 3, 4, 4, 4, 5};
        for (int i = 0; i < templatePieces.length; i++) {
            // Copied into an effectively final local so the lambdas can capture it.
            int position = i;
            grid.scrollToPosition(position);
            waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
            // The click goes to the item's img child, not to the item view itself.
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img).performClick();
            // Every template, whatever its count, must open the jigsaw editor, which is checked
            // through its puzzle view.
            open(main, templatePieces[i], JigsawActivity.class, R.id.puzzle_view);
        }
        tab.findViewById(R.id.user).performClick();
        // These three entries open different frame screens for 4, 3 and 3 pictures, each checked
        // through its cl_edit view.
        open(main, 4, FrameType3Activity.class, R.id.cl_edit);
        tab.findViewById(R.id.icon1).performClick();
        open(main, 3, FrameTypeActivity.class, R.id.cl_edit);
        tab.findViewById(R.id.icon2).performClick();
        open(main, 3, FrameType2Activity.class, R.id.cl_edit);

        tab.findViewById(R.id.more).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // No picker is involved here, and the list screen is checked by class name only.
        assertEquals(JigsawModelActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Answers the picker with {@code pieces} pictures and checks the screen it opens shows them all. */
    private static void open(Activity main, int pieces, Class<? extends Activity> screen, int collage) throws Exception {
        // Each call removes one request from the queue, so it must run once per click and after
        // that click.
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        MediaPickerParameter parameter = (MediaPickerParameter) request.getSerializableExtra(MediaPickerContract.PARAMETER);
        assertEquals(pieces, parameter.getMin());
        assertEquals(pieces, parameter.getMax());
        int[] colors = hues(pieces);
        // The reply echoes the parameter's request code along with the pictures. hues(pieces)
        // gives every picture a different colour so showsAll can tell them apart.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(MediaPickerContract.REQUEST_CODE, parameter.getRequestCode())
                .putParcelableArrayListExtra(MediaPickerContract.DATA, pictures(colors)));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The started intent is replayed into a real instance of the class asserted just above.
        View view = Robolectric.buildActivity(screen, next).setup().get().findViewById(collage);
        // Waiting for every hue shows that each picture is drawn somewhere in the view, not just
        // that the screen opened.
        waitFor(() -> view.getWidth() > 0 && showsAll(view, colors));
    }
}
