/*
 * Runs CameraActivity under Robolectric with the cameras from TestCameras and checks that settings
 * chosen on one run come back on the next, that flash and the countdown behave per camera, and
 * that a captured frame is saved and opened in PsActivity. openCamera builds the activity, calls
 * the camera view's surface listener with a fresh SurfaceTexture because no real surface appears,
 * and settles the camera and main loopers. ShadowYuvImageJpeg lets the captured YUV frame be
 * encoded.
 */
package com.image.edit.mten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.image.edit.mten.activity.CameraActivity;
import com.image.edit.mten.activity.PsActivity;
import com.image.edit.mten.adapter.CameraFilterAdapter;
import com.qmuiteam.qmui.widget.popup.QMUIQuickAction;
import com.zero.magicshow.core.widget.MagicCameraView2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import camera.control.TestCameras;
import camera.image.ShadowYuvImageJpeg;
import camera.image.SolidYuvImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImageJpeg.class)
public class CameraTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantAndRegisterCameras() {
        // Granted before any activity is built, so the screens start with camera and storage
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        TestCameras.register(app);
    }

    /** Opens the camera screen as MainActivity does and lets the preview surface come up. */
    private ActivityController<CameraActivity> openCamera() {
        ActivityController<CameraActivity> controller =
                Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MagicCameraView2 view = cameraView(controller.get());
        // The view's own laid-out size is passed as the surface size.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), view.getWidth(), view.getHeight());
        TestCameras.settle();
        return controller;
    }

    private static MagicCameraView2 cameraView(CameraActivity activity) {
        // The camera view is the first child of the flCamera container.
        return (MagicCameraView2) ((FrameLayout) activity.findViewById(ViewIds.flCamera)).getChildAt(0);
    }

    private static void click(CameraActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling after each click runs any camera work the click posted.
        TestCameras.settle();
    }

    @Test
    public void settingsPersistAcrossARestart() {
        ActivityController<CameraActivity> first = openCamera();
        CameraActivity activity = first.get();
        // One run sets the countdown, the front camera, filter 2 and size option 1, then is
        // destroyed so the next run must restore them.
        click(activity, ViewIds.countdownButton);
        click(activity, ViewIds.switchCameraButton);
        click(activity, ViewIds.filterToggleButton);
        // Lets 100 ms of delayed main-thread work from the filter toggle run before the list is
        // used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView filters = activity.findViewById(ViewIds.recyclerCameraFilter);
        filters.findViewHolderForAdapterPosition(2).itemView.performClick();
        click(activity, ViewIds.sizeButton);
        // The size button opens a popup whose QMUIQuickAction items are collected in tree order,
        // and item 1 is picked.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ArrayList<View> items = new ArrayList<>();
        collectItems(popup.getContentView(), items);
        items.get(1).performClick();
        TestCameras.settle();
        first.pause().stop().destroy();

        CameraActivity again = openCamera().get();
        // The restored run shows countdown "3", hides the original-filter check, keeps filter 2
        // selected, uses the "3:4" ratio and opens the front camera at 270°.
        assertEquals("3", ((TextView) again.findViewById(ViewIds.countdownView)).getText().toString());
        assertEquals(View.GONE, again.findViewById(ViewIds.qiv2FilterOriginalCheck).getVisibility());
        RecyclerView restored = again.findViewById(ViewIds.recyclerCameraFilter);
        assertEquals(2, ((CameraFilterAdapter) restored.getAdapter()).getSelectedPosition());
        assertEquals("3:4", ((ConstraintLayout.LayoutParams) again.findViewById(ViewIds.flCameraContainer).getLayoutParams()).dimensionRatio);
        assertEquals(270, cameraView(again).getCameraEngine2().getConfig().sensorOrientation);
    }

    /**
     * Depth-first, so items keep their order in the view tree, and the search does not look inside
     * an item.
     */
    private static void collectItems(View view, ArrayList<View> items) {
        if (view instanceof QMUIQuickAction.ItemView) {
            items.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectItems(((ViewGroup) view).getChildAt(i), items);
            }
        }
    }

    @Test
    public void flashIsOnlyAtTheBackAndTheTimerCountsDownToTheShot() {
        CameraActivity activity = openCamera().get();
        click(activity, ViewIds.qibFlash);
        // Flash can be turned on at the back camera.
        assertTrue(activity.findViewById(ViewIds.qibFlash).isSelected());

        click(activity, ViewIds.switchCameraButton);
        assertTrue(cameraView(activity).getCameraEngine2().getConfig().frontFacing);
        // Switching to the front clears the flash selection, and tapping it there leaves it off.
        assertFalse(activity.findViewById(ViewIds.qibFlash).isSelected());
        click(activity, ViewIds.qibFlash);
        assertFalse(activity.findViewById(ViewIds.qibFlash).isSelected());

        click(activity, ViewIds.countdownButton);
        // With the countdown on, the shutter shows "3" and stops being clickable.
        click(activity, ViewIds.qibTakePhoto);
        TextView countdown = activity.findViewById(ViewIds.countdownView);
        assertEquals("3", countdown.getText().toString());
        assertFalse(activity.findViewById(ViewIds.qibTakePhoto).isClickable());
        // After one second it reads "2", and three more seconds, four in all, clear it to an empty
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", countdown.getText().toString());
    }

    @Test
    public void aCapturedImageIsSavedAndOpensPsActivity() throws Exception {
        CameraActivity activity = openCamera().get();
        click(activity, ViewIds.qibTakePhoto);
        // Robolectric's camera delivers no frame: the shot's YUV image arrives on the camera thread
        Thread cameraThread = new Thread(() -> cameraView(activity).onImage(new SolidYuvImage(64, 48, 90, 90, 220)));
        cameraThread.start();
        cameraThread.join();
        // Runs what the camera thread posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PsActivity.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("Picture"));
        assertTrue(saved.isFile());
        assertEquals(App.getContext().getSaveDir(), saved.getParent());
        Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(photo);
        // Width and height are swapped from the 64 × 48 frame, and the back sensor is mounted at
        // 90°.
        assertEquals(48, photo.getWidth());
        assertEquals(64, photo.getHeight());
        assertTrue(activity.isFinishing());
    }
}
