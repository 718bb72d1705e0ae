package com.image.edit.mten;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting for the app's main-looper and background work in the tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper (50 ms of its clock a step) until done holds, at most 15 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline, because background threads run in real time. The looper clock moves
        // 50 ms a step, so delayed posts come due.
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Checked after the idle, so at least one step always runs; waitFor(() -> true) is
            // exactly one 50 ms step.
            if (done.getAsBoolean()) {
                return;
            }
            // Gives background threads time between steps.
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        fail("timed out");
    }
}
