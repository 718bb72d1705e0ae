/*
 * Runs StartActivity with the package's launch intent after resetting the ad config, finds the
 * consent dialog it shows, and clicks one of its buttons. Agreeing finishes StartActivity and
 * starts LauncherActivity, which reaches MainActivity while a local config server runs. A second
 * StartActivity then shows no new dialog and goes straight to the launcher. Refusing finishes with
 * nothing started.
 */
package com.image.edit.mten.shell;

import static com.image.edit.mten.shell.ShellTestSupport.click;
import static com.image.edit.mten.shell.ShellTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.image.edit.mten.MainActivity;
import com.image.edit.mten.R;
import com.image.edit.mten.activity.LauncherActivity;
import com.image.edit.mten.activity.StartActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** First start: the privacy consent, then the launcher and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private Intent launch;

    @Before
    public void setUp() {
        // Each test starts from the state resetAdConfig sets, whatever earlier tests left in the
        // static config.
        ShellTestSupport.resetAdConfig();
        Context context = RuntimeEnvironment.getApplication();
        launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void agreeingGoesOnToMainAndIsRemembered() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.btn_agree));
        assertTrue(start.isFinishing());
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), next.getComponent().getClassName());

        // The server runs only while the launcher is built and waited on. stop(0) in finally frees
        // it even when an assertion fails.
        HttpServer server = ShellTestSupport.startServer(ShellTestSupport.CONFIG);
        try {
            Intent main = ShellTestSupport.waitForStart(Robolectric.buildActivity(LauncherActivity.class, next).setup().get());
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        } finally {
            server.stop(0);
        }

        StartActivity again = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        idle();
        // The total shown stays at 1, the dialog from the first start, so the agreement was
        // remembered and no second dialog appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(LauncherActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingClosesTheApp() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_refuse));
        assertTrue(start.isFinishing());
        // After refusal, nothing follows: neither the launcher nor any other screen is started.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
