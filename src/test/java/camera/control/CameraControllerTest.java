package camera.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    @Before
    public void registerCameras() {
        TestCameras.register(RuntimeEnvironment.getApplication());
    }

    private static CameraController open(boolean back) {
        CameraController controller = new CameraController();
        controller.initCamera(new SurfaceTexture(false), 1080, 1440, 4f / 3, back, reader -> { });
        controller.openCamera();
        TestCameras.settle();
        return controller;
    }

    @Test
    public void opensTheBackCameraSwitchesToTheFrontAndOnlyTheBackHasFlash() {
        CameraController controller = open(true);
        assertEquals(90, controller.getConfig().sensorOrientation);
        assertEquals(1440, controller.getConfig().pictureWidth);
        assertTrue(controller.setFlashEnabled(true));
        assertFalse(controller.setFlashEnabled(false));

        controller.switchCamera();
        controller.openCamera();
        TestCameras.settle();
        assertTrue(controller.getConfig().frontFacing);
        assertEquals(270, controller.getConfig().sensorOrientation);
        assertFalse(controller.setFlashEnabled(true));

        controller.switchCamera();
        assertFalse(controller.getConfig().frontFacing);
        assertEquals(90, controller.getConfig().sensorOrientation);
    }

    @Test
    public void opensTheFrontCameraWhenAskedAndGivesItNoFlash() {
        CameraController controller = open(false);
        assertEquals(270, controller.getConfig().sensorOrientation);
        assertFalse(controller.setFlashEnabled(true));
    }
}
