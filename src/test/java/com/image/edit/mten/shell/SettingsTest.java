/*
 * Robolectric tests of MainActivity's 我的 tab. Each test goes through openMine, which builds the
 * activity through setup() and taps the tab. The tests then tap a row and read what followed: the
 * next started intent, the latest dialog or toast, or a view's state. The privacy test runs the
 * local config server only for its own duration. The ads test swaps in VivoMainActivity so that
 * only the channel string differs between the two runs.
 */
package com.image.edit.mten.shell;

import static com.image.edit.mten.shell.ShellTestSupport.click;
import static com.image.edit.mten.shell.ShellTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.edit.mten.MainActivity;
import com.image.edit.mten.R;
import com.image.edit.mten.activity.FeedbackActivity;
import com.image.edit.mten.activity.PrivacyActivity;
import com.image.edit.mten.ads.AdSdkHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab: feedback, the privacy pages and the personalised-ads switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** MainActivity as a "vivo" build sees its channel: only R.string.channel differs. */
    public static class VivoMainActivity extends MainActivity {
        /**
         * Built on the first call and then reused, so every lookup in the activity goes through
         * the same wrapped Resources.
         */
        private Resources vivo;

        @Override
        public Resources getResources() {
            if (vivo == null) {
                Resources base = super.getResources();
                // The copy shares the base's assets, metrics and configuration and overrides only
                // getString(int), so R.string.channel reads "vivo" and every other id resolves as
                // before.
                vivo = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.channel ? "vivo" : super.getString(id);
                    }
                };
            }
            return vivo;
        }
    }

    /**
     * setup() runs the full create/start/resume lifecycle. The click helper idles the main looper
     * before and after the tap, so the tab switch has settled when the activity is returned.
     */
    private static MainActivity openMine(Class<? extends MainActivity> type) {
        MainActivity main = Robolectric.buildActivity(type).setup().get();
        click(main.findViewById(R.id.tab_mine));
        return main;
    }

    @Test
    public void feedbackNeedsBothFields() {
        MainActivity main = openMine(MainActivity.class);
        click(main.findViewById(R.id.feedback));
        // Robolectric records the intent but does not launch the activity, so the test builds
        // FeedbackActivity from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) feedback.findViewById(R.id.etContent)).setText("希望多一些模板");
        click(feedback.findViewById(R.id.btnSubmit));
        assertTrue(ShadowDialog.getLatestDialog() instanceof QMUITipDialog);
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.etphonenum)).setText("13800000000");
        click(feedback.findViewById(R.id.btnSubmit));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void privacyPagesShowTheServersText() throws Exception {
        // Started before the page opens so the text can be fetched from it; stopped in finally so
        // the port is freed even when an assertion fails.
        HttpServer server = ShellTestSupport.startServer(ShellTestSupport.CONFIG);
        try {
            MainActivity main = openMine(MainActivity.class);
            assertPage(main, R.id.layoutPrivacy, "隐私政策");
            assertPage(main, R.id.policy, "用户协议");
        } finally {
            server.stop(0);
        }
    }

    private static void assertPage(MainActivity main, int row, String heading) throws InterruptedException {
        click(main.findViewById(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        TextView text = page.findViewById(R.id.tv_privacy);
        // Polls up to 200 rounds of 10 ms, about two seconds, idling the main looper each round so
        // posted work can fill the view; it stops early once the text is non-empty.
        for (int i = 0; i < 200 && text.length() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        // The heading must be the whole first line, e.g. "隐私政策\n…", not merely a prefix of it.
        assertTrue(text.getText().toString().startsWith(heading + "\n"));
    }

    @Test
    public void adsSwitchShowsOnVivoOnlyAndPersists() {
        // With the default channel the switch is hidden.
        assertEquals(View.GONE, openMine(MainActivity.class).findViewById(R.id.qib_user_notice).getVisibility());

        ImageView notice = openMine(VivoMainActivity.class).findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        // One tap turns personalised ads off, shows a toast and clears the static AdSdkHelper
        // flag.
        click(notice);
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSdkHelper.isPersonalAdsEnabled());

        // A fresh activity shows the closed icon, so the choice outlives the activity that made
        // it.
        ImageView reopened = openMine(VivoMainActivity.class).findViewById(R.id.qib_user_notice);
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(reopened.getDrawable()).getCreatedFromResId());
    }
}
