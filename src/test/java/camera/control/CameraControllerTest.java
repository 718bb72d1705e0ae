/*
 * Drives CameraController through Robolectric's camera2 shadows: TestCameras registers a back and
 * a front camera, CropRegionDevice gives every request template a crop region, and
 * RecordingSession keeps each repeating and single capture request, plus the latest callback of
 * each kind, in static fields. Each test opens a controller and settles the loopers, then reads
 * the recorded requests or calls a recorded callback by hand. The request lists are cleared before
 * each test, while the callback fields are only replaced by later requests.
 */
package camera.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraDeviceImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {CameraControllerTest.RecordingSession.class, CameraControllerTest.CropRegionDevice.class})
public class CameraControllerTest {
    // Static because Robolectric creates the shadow instances, so the shadows write here and the
    // tests read.
    private static final List<CaptureRequest> repeating = new ArrayList<>();
    private static final List<CaptureRequest> captures = new ArrayList<>();
    private static CameraCaptureSession.CaptureCallback repeatingCallback;
    private static CameraCaptureSession.CaptureCallback captureCallback;

    /** Robolectric's capture session, remembering what it was asked to repeat and to capture once. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RecordingSession extends ShadowCameraCaptureSessionImpl {
        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            // The request is only recorded, never passed to super, and 1 is returned as its
            // sequence id; nothing here calls the callback.
            repeating.add(request);
            repeatingCallback = callback;
            return 1;
        }

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            captures.add(request);
            captureCallback = callback;
            return 1;
        }
    }

    /** Robolectric's camera, whose request templates carry the sensor's crop region as a device's do. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class CropRegionDevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected CaptureRequest.Builder createCaptureRequest(int template) {
            // The default template gets a 1920 × 1080 crop region, the largest output size
            // TestCameras offers.
            CaptureRequest.Builder builder = super.createCaptureRequest(template);
            builder.set(CaptureRequest.SCALER_CROP_REGION, new Rect(0, 0, 1920, 1080));
            return builder;
        }
    }

    @Before
    public void registerCameras() {
        TestCameras.register(RuntimeEnvironment.getApplication());
        repeating.clear();
        captures.clear();
    }

    private static CameraController open(boolean back) {
        CameraController controller = new CameraController();
        // A 1080 × 1440 view at 4:3 on the chosen camera, with an image listener that drops every
        // image.
        controller.initCamera(new SurfaceTexture(false), 1080, 1440, 4f / 3, back, reader -> { });
        controller.openCamera();
        // Settling runs the open and session callbacks, so the preview request is recorded before
        // the test reads it.
        TestCameras.settle();
        return controller;
    }

    @Test
    public void opensTheBackCameraSwitchesToTheFrontAndOnlyTheBackHasFlash() {
        CameraController controller = open(true);
        assertEquals(90, controller.getConfig().sensorOrientation);
        // 1440 is the width of the 1440 × 1080 output, the size whose 1440 / 1080 matches 4:3.
        assertEquals(1440, controller.getConfig().pictureWidth);
        // On the back camera the returned flash state follows the argument.
        assertTrue(controller.setFlashEnabled(true));
        assertFalse(controller.setFlashEnabled(false));

        controller.switchCamera();
        controller.openCamera();
        TestCameras.settle();
        assertTrue(controller.getConfig().frontFacing);
        assertEquals(270, controller.getConfig().sensorOrientation);
        assertFalse(controller.setFlashEnabled(true));

        // Without reopening, switchCamera already turns the config back to the back camera's 90°.
        controller.switchCamera();
        assertFalse(controller.getConfig().frontFacing);
        assertEquals(90, controller.getConfig().sensorOrientation);
    }

    @Test
    public void aShotLeavesThePreviewRequestAndAFailedFrameDisablesNothing() {
        CameraController controller = open(true);
        Object previewTargets = new ArrayList<>(repeating.get(0).getTargets());
        controller.takePicture();
        assertEquals(1, captures.size());
        assertTrue(controller.setFlashEnabled(true));
        // The latest repeating request still has the preview's targets after the shot.
        assertEquals(previewTargets, new ArrayList<>(repeating.get(repeating.size() - 1).getTargets()));

        // A failed preview frame, called with nulls, leaves flash control working.
        repeatingCallback.onCaptureFailed(null, null, null);
        assertTrue(controller.setFlashEnabled(true));
    }

    @Test
    public void tapToFocusTriggersOnceAndNeverInTheRepeatingRequest() {
        CameraController controller = open(true);
        boolean[] focused = new boolean[1];
        // A tap at (300, 400) in the 1080 × 1440 view starts autofocus in the first single
        // capture.
        controller.focusAt(1080, 1440, 300, 400, () -> focused[0] = true);
        assertEquals(CameraMetadata.CONTROL_AF_TRIGGER_START,
                (int) captures.get(0).get(CaptureRequest.CONTROL_AF_TRIGGER));

        // Completing that capture runs the focus callback and sends a second capture that cancels
        // the trigger.
        captureCallback.onCaptureCompleted(null, null, null);
        assertTrue(focused[0]);
        assertEquals(CameraMetadata.CONTROL_AF_TRIGGER_CANCEL,
                (int) captures.get(1).get(CaptureRequest.CONTROL_AF_TRIGGER));
        // No repeating request carries a non-idle trigger, so the trigger is not re-sent with
        // every frame.
        for (CaptureRequest request : repeating) {
            Integer trigger = request.get(CaptureRequest.CONTROL_AF_TRIGGER);
            assertTrue(trigger == null || trigger == CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        }
    }

    @Test
    public void opensTheFrontCameraWhenAskedAndGivesItNoFlash() {
        // false picks camera "1", the front one at 270°.
        CameraController controller = open(false);
        assertEquals(270, controller.getConfig().sensorOrientation);
        assertFalse(controller.setFlashEnabled(true));
    }
}
