/*
 * Starts a local HTTP server on a data file, runs LauncherActivity through ShellTestSupport, and
 * reads the static fields of AdConfig and AdBaseActivity it leaves behind. That static state is
 * reset before each test so values cannot carry over between tests. One test also registers this
 * instance on the default EventBus to count AdDialogCloseEvent posts while a settings screen runs.
 */
package com.image.edit.mten.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.image.edit.mten.MainActivity;
import com.image.edit.mten.activity.SettingActivity;
import com.image.edit.mten.ads.AdBaseActivity;
import com.image.edit.mten.ads.AdConfig;
import com.image.edit.mten.ads.AdDialogCloseEvent;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** LauncherActivity applies the config server's answer to AdConfig, or blocks ads without one; the ad flows end. */
@RunWith(RobolectricTestRunner.class)
public class LauncherConfigTest {
    /**
     * Rises only while this instance is registered on the bus, which the full-screen test does
     * around a single screen's setup.
     */
    private int fullScreenFlowsEnded;

    @Subscribe
    public void onFullScreenFlowEnd(AdDialogCloseEvent event) {
        fullScreenFlowsEnded++;
    }

    @Before
    public void setUp() {
        ShellTestSupport.resetAdConfig();
    }

    private static void launchWith(File dataFile) throws Exception {
        // The server is stopped in finally, so a failing assertion still frees it for the next
        // test.
        HttpServer server = ShellTestSupport.startServer(dataFile);
        try {
            Intent main = ShellTestSupport.runLauncher();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void shippedDataGivesRewardModeWithCodeIds() throws Exception {
        launchWith(ShellTestSupport.CONFIG);
        assertEquals("5310001", AdConfig.getAppChannel());
        assertEquals("887310001", AdConfig.getInterstitialCodeId());
        assertEquals("948310002", AdConfig.getFullScreenCodeId());
        assertEquals("948310003", AdConfig.getRewardCodeId());
        assertEquals("948310004", AdConfig.getBannerCodeId());
        assertFalse(AdConfig.adsBlocked);
        assertEquals(2, AdConfig.adMode);
        // 30 * 60 * 1000 ms is 30 minutes.
        assertEquals(30 * 60 * 1000L, AdBaseActivity.adIntervalMillis);
    }

    @Test
    public void otherDataClosesAds() throws Exception {
        // A different JSON payload under the same package key, written to a data file by
        // ShellTestSupport.dataFile.
        launchWith(ShellTestSupport.dataFile("{\"config\":{\"com.image.edit.mten\":{\"code\":200,\"msg\":\"ok\","
                + "\"closeAd\":1,\"vacation\":2,\"obj\":{\"appName\":\"42\",\"huawei\":\"887000\",\"status\":\"0\",\"baidu\":\"5\"}}},"
                + "\"policy\":{}}"));
        assertEquals("42", AdConfig.getAppChannel());
        assertTrue(AdConfig.adsBlocked);
        assertEquals(0, AdConfig.adMode);
        // 5 * 60 * 1000 ms is 5 minutes.
        assertEquals(5 * 60 * 1000L, AdBaseActivity.adIntervalMillis);
    }

    @Test
    public void serverDownStillReachesMainWithAdsBlocked() throws Exception {
        // No server is started here, so the config request gets no answer, yet the launcher must
        // still reach MainActivity.
        Intent main = ShellTestSupport.runLauncher();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(AdConfig.adsBlocked);
    }

    @Test
    public void fullScreenModeEndsItsFlowWhenNoAdFills() {
        AdConfig.adMode = 1;
        // A lastAdCheckTime of 0 puts the last check at the epoch, far earlier than either
        // interval seen above.
        AdBaseActivity.lastAdCheckTime = 0;
        EventBus.getDefault().register(this);
        Robolectric.buildActivity(SettingActivity.class).setup();
        ShellTestSupport.idle();
        // Unregistering right after the idle keeps this test instance from lingering on the shared
        // default bus.
        EventBus.getDefault().unregister(this);
        // Exactly one close event, so the full-screen flow ended once even though no ad filled.
        assertEquals(1, fullScreenFlowsEnded);
    }
}
