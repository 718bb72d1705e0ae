package com.image.edit.mten.shell;

import static com.image.edit.mten.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.image.edit.mten.activity.LauncherActivity;
import com.image.edit.mten.ads.AdBaseActivity;
import com.image.edit.mten.ads.AdConfig;
import com.image.edit.mten.entity.ApiConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import configserver.ConfigServer;

/** Shared steps of the shell tests: the config server stand-in, the launcher run, the main looper. */
final class ShellTestSupport {

    /**
     * The path is relative to the working directory of the test run.
     */
    static final File CONFIG = new File("stubs/configserver/config.json");

    /** Starts the config server stand-in on the loopback port api.base.url names. */
    static HttpServer startServer(File dataFile) throws IOException {
        // If api.base.url names no explicit port, getPort gives -1.
        return ConfigServer.start(URI.create(ApiConfig.baseUrl).getPort(), dataFile);
    }

    static File dataFile(String json) throws IOException {
        // Each call overwrites the same cache file, so a test has one data file at a time.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "config.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The ad settings are statics: start each test from a fresh process' values. */
    static void resetAdConfig() {
        AdConfig.setAppChannel("1");
        AdConfig.setInterstitialCodeId("");
        AdConfig.setBannerCodeId("");
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 0;
        // 1000 × 60 × 60 = 3,600,000 ms, one hour.
        AdBaseActivity.adIntervalMillis = 1000 * 60 * 60L;
        AdBaseActivity.pendingAdClassName = null;
    }

    /** Runs LauncherActivity as StartActivity opens it and returns the intent it goes on with. */
    static Intent runLauncher() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        return waitForStart(Robolectric.buildActivity(LauncherActivity.class, intent).setup().get());
    }

    static Intent waitForStart(Activity activity) throws InterruptedException {
        // The next activity starts asynchronously, so wait for it; peek leaves it in place for the
        // getNextStartedActivity below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        // Idle before the click so pending posts have run, and after it so the effects the click
        // posts are applied too.
        idle();
        view.performClick();
        idle();
    }
}
