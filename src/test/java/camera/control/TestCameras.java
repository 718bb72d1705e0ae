/*
 * Registers two fake cameras with the shadow CameraManager and drains the loopers that carry
 * camera callbacks, so camera code can run to completion inside a test. register must come before
 * a camera is opened, and settle after any call that posts camera work.
 */
package camera.control;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The device's cameras for Robolectric: "0" at the back (sensor at 90°), "1" at the front (270°). */
public class TestCameras {

    public static void register(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        // Id "0" is the back camera and "1" the front, and both offer the same sizes.
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270));
    }

    private static CameraCharacteristics camera(int facing, int orientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // Each size is offered for YUV_420_888 and for the default output, one 16:9 (1920 × 1080)
        // and one 4:3 (1440 × 1080), so either ratio finds a match.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1920, 1080))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1440, 1080))
                .addOutputSize(new Size(1920, 1080))
                .addOutputSize(new Size(1440, 1080))
                .build());
        return characteristics;
    }

    /** Runs what the camera threads and the main thread have queued. */
    public static void settle() {
        // Only live threads named "CameraThread" are idled, so loopers of camera threads that have
        // ended are skipped.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().getName().equals("CameraThread")
                    && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        // The main looper runs last, picking up results the camera threads posted to it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
