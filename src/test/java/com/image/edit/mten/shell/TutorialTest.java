/*
 * Robolectric tests of the tutorials tab. openCategory taps the tab and a category chip, then
 * finds the matching list among TabFrament's child fragments. The first test compares that list
 * with VideoModel.getVideos and follows a tap into SimplePlayer, watching its media player through
 * ShadowMediaPlayer until release. The second runs LauncherActivity against the local config
 * server and builds MainActivity from the intent the launcher starts. It then checks that a tap
 * opens a dialog first, and that only the positive button starts the player.
 */
package com.image.edit.mten.shell;

import static com.image.edit.mten.shell.ShellTestSupport.click;
import static com.image.edit.mten.shell.ShellTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.image.edit.mten.MainActivity;
import com.image.edit.mten.R;
import com.image.edit.mten.activity.SimplePlayer;
import com.image.edit.mten.entity.VideoModel;
import com.image.edit.mten.fragment.TabFrament;
import com.image.edit.mten.fragment.TypeFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The 拍照教程 tab: categories, a tap into SimplePlayer, and the reward-dialog gate of adMode 2. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Before
    public void setUp() {
        // Ad statics are reset so a mode one test picked up from the server cannot carry over into
        // the other.
        ShellTestSupport.resetAdConfig();
    }

    /** Opens the tutorials tab, picks a category chip and returns that category's video list. */
    private static RecyclerView openCategory(MainActivity main, int chip) {
        click(main.findViewById(R.id.tab_tutorial));
        RecyclerView chips = main.findViewById(R.id.tabList);
        click(chips.findViewHolderForAdapterPosition(chip).itemView);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabFrament) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    // Chips are counted from 0 but the fragments' type argument from 1, so chip 1
                    // matches the page with type 2.
                    if (page.requireArguments().getInt("type") == chip + 1) {
                        return page.requireView().findViewById(R.id.list1);
                    }
                }
            }
        }
        // Failing here gives a clear message instead of a null list failing later.
        throw new AssertionError("no list for chip " + chip);
    }

    @Test
    public void selfieCategoryTapPlaysTheVideoAndBackReleasesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = openCategory(controller.get(), 1);
        List<VideoModel> shown = ((com.image.edit.mten.adapter.VideoAdapter) list.getAdapter()).getData();
        List<VideoModel> all = VideoModel.getVideos();
        // The category shows exactly ten videos, and they are the first ten of getVideos in the
        // same order, compared by url.
        assertEquals(10, shown.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(all.get(i).url, shown.get(i).url);
        }

        click(list.findViewHolderForAdapterPosition(3).itemView);
        Intent play = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        // Row 3's intent carries the title of getVideos().get(3).
        assertEquals(all.get(3).title, play.getStringExtra("title"));

        // The one-element array lets the lambda store the shadow of whatever player SimplePlayer
        // creates.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);
        // Registers the url as a 60000 ms clip with no preparation delay, so preparing completes
        // as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(all.get(3).url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<SimplePlayer> playerController = Robolectric.buildActivity(SimplePlayer.class, play).setup();
        // Runs the posted prepare and start so the player reaches STARTED.
        idle();
        assertEquals(DataSource.toDataSource(all.get(3).url), player[0].getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());

        // Back must finish the page. Taking it through pause, stop and destroy must then leave the
        // player in END, that is, released.
        playerController.get().onBackPressed();
        assertTrue(playerController.get().isFinishing());
        playerController.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        controller.pause().stop().destroy();
    }

    @Test
    public void rewardModeFromServerLeadsThroughTheDialogToThePlayer() throws Exception {
        // The server runs only while the launcher fetches its config. MainActivity afterwards
        // works from what that fetch stored and from the launcher's intent.
        HttpServer server = ShellTestSupport.startServer(ShellTestSupport.CONFIG);
        Intent mainIntent;
        try {
            mainIntent = ShellTestSupport.runLauncher();
        } finally {
            server.stop(0);
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        RecyclerView list = openCategory(controller.get(), 0);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("观看广告可以解锁所有功能哦！", shadowOf(dialog).getMessage().toString());
        // While the dialog is showing, nothing has been started yet.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());

        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent play = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        // Chip 0, row 0 leads to getVideos().get(30), passed as the "rawId" extra rather than the
        // title used in the other category.
        assertEquals(VideoModel.getVideos().get(30).url, play.getStringExtra("rawId"));
        controller.pause().stop().destroy();
    }
}
