/*
 * Drives a camera2 device for a live preview on a SurfaceTexture, with still frames delivered as
 * YUV_420_888 images through an ImageReader. Calls must run in this order: first initCamera, which
 * picks the lens and sizes and builds the reader; then openCamera, whose async callbacks build the
 * preview request and a session holding both surfaces, and then start the repeating preview. After
 * that, focusAt, setFlashEnabled and takePicture work on the shared request builder and session.
 * Each of them returns early once a failure has cleared previewEnabled. Device, capture and reader
 * callbacks go to one background HandlerThread.
 */
package camera.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import camera.image.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CameraController {
    private static final String TAG = "a";
    /**
     * Holds the chosen sizes, sensor orientation and facing. getConfig hands out this same
     * instance, so callers see what configureCamera and switchCamera write into it.
     */
    private final CameraConfig config = new CameraConfig();
    private SurfaceTexture surfaceTexture;
    private ImageReader imageReader;
    private Surface previewSurface;
    private CameraCaptureSession captureSession;
    /**
     * Preview request builder shared by focusAt, resetAfTrigger and setFlashEnabled. A change
     * reaches the preview only after updateRepeatingRequest builds a new repeating request from
     * it.
     */
    private CaptureRequest.Builder requestBuilder;
    private CameraDevice cameraDevice;
    private String cameraId;
    private CameraCharacteristics characteristics;
    private CameraManager cameraManager;
    private ImageReader.OnImageAvailableListener imageListener;

    /**
     * Cleared on a setup failure. While it is false, openCamera, focusAt, switchCamera,
     * setFlashEnabled and takePicture return early, and only initCamera sets it back to true.
     */
    private boolean previewEnabled = true;
    /**
     * Mirrors the latest preview frame result, so takePicture is skipped after a failed frame
     * until a later frame completes.
     */
    private boolean previewReady = true;

    private final CameraCaptureSession.CaptureCallback previewCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            previewReady = true;
        }

        @Override
        public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            previewReady = false;
            Log.i(TAG, "开启预览失败-onCaptureFailed");
        }
    };
    /**
     * Facing that configureCamera searches for. It starts at back, switchCamera toggles it, and
     * initCamera forces front when canRotate is false but otherwise keeps the previous value.
     */
    private int lensFacing = CameraCharacteristics.LENS_FACING_BACK;
    private Handler backgroundHandler;
    /**
     * Started by the first initCamera and reused by later calls; nothing in this class quits it.
     */
    private final HandlerThread cameraThread = new HandlerThread("CameraThread");

    /**
     * Starts at 1 and is only ever incremented, so onError retries with the other lens once per
     * controller.
     */
    private int openRetries = 1;

    /**
     * Ends a tap-to-focus cycle. One capture cancels the AF trigger, and the AE precapture trigger
     * only on API 23 and above, where that cancel value exists. The triggers then go back to idle,
     * continuous-picture AF and auto-flash AE are restored, and the repeating request is rebuilt.
     * Without the idle step, every later build would carry the cancel again.
     */
    private void resetAfTrigger() {
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
            }
            captureSession.capture(requestBuilder.build(), null, backgroundHandler);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
            updateRepeatingRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the preview request on the opened device, targeting a new Surface that wraps
     * surfaceTexture, then requests the session. Any exception clears previewEnabled; one case is
     * an imageReader that configureCamera never created.
     */
    @SuppressLint("Recycle")
    private void createPreviewRequest(CameraDevice cameraDevice) {
        try {
            // 创建预览
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewSurface = new Surface(surfaceTexture);// 设置图像输出目标
            requestBuilder.addTarget(previewSurface);

            // 预览参数设置
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);// 自动曝光模式
            requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF); // 闪光灯关闭
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE); // 连续对焦

            createCaptureSession(cameraDevice, previewSurface);

        } catch (Exception e) {
            e.printStackTrace();
            previewEnabled = false;
        }
    }

    /**
     * The session gets both the preview Surface and the reader surface, so takePicture can target
     * the reader without reconfiguring. captureSession stays null, and preview does not run, until
     * onConfigured stores the session.
     */
    private void createCaptureSession(CameraDevice cameraDevice, Surface previewSurface) throws CameraAccessException {
        CameraCaptureSession.StateCallback stateCallback = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
                previewEnabled = false;
                Log.i(TAG, "开启预览失败-onConfigureFailed");
            }

            @Override
            public void onConfigured(CameraCaptureSession session) {
                captureSession = session;
                updateRepeatingRequest();// 更新预览
            }
        };

        // From API 28 a SessionConfiguration is used, and its executor runs each state callback
        // directly on whichever thread invokes execute, not on backgroundHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.i(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.P");

            List<OutputConfiguration> outputConfigurations = new ArrayList<OutputConfiguration>();

            OutputConfiguration previewConfiguration = new OutputConfiguration(previewSurface);
            outputConfigurations.add(previewConfiguration);

            OutputConfiguration captureConfiguration = new OutputConfiguration(imageReader.getSurface());
            outputConfigurations.add(captureConfiguration);

            SessionConfiguration sessionConfiguration = new SessionConfiguration(
                    SessionConfiguration.SESSION_REGULAR,
                    outputConfigurations,
                    new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            command.run();
                        }
                    },
                    stateCallback);
            cameraDevice.createCaptureSession(sessionConfiguration);
        } else {
            // Below API 28 the surface-list overload is used, with state callbacks posted to
            // backgroundHandler.
            Log.i(TAG, "Build.VERSION.SDK_INT < Build.VERSION_CODES.P");

            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(previewSurface);
            surfaces.add(imageReader.getSurface());
            cameraDevice.createCaptureSession(surfaces, stateCallback, backgroundHandler);
        }
    }

    /**
     * Example with aspectRatio 1.78 and defaultWidth 1280 over 1920x1080, 1280x720, 640x360: all
     * three fit, 1920x1080 is taken first, and 1280x720 replaces it. 640x360 is too narrow. If
     * 640x360 came first it would be kept, since a replacement must be narrower.
     */
    private Size chooseOptimalSize(Size[] choices) {
        Size lastValidSize = null;

        List<Size> allFitSizes = new ArrayList<>();

        for (Size size : choices) {
            float sizeRatio = size.getWidth() * 1.0f / size.getHeight();

            Log.i(TAG, "Size: " + size.getWidth() + ", " + size.getHeight() + ", " + sizeRatio);

            if (Math.abs(sizeRatio - config.aspectRatio) < 0.1) {
                allFitSizes.add(size);
                // keep the first fitting size, then prefer smaller ones that are still at least the default width
                if (null == lastValidSize
                        || size.getWidth() >= config.defaultWidth && lastValidSize.getWidth() > size.getWidth()) {
                    lastValidSize = size;
                }
            }
        }

        // Reached only when no choice was within 0.1 of the ratio. The default size that results
        // is not checked against choices.
        if (null == lastValidSize) {
            if (allFitSizes.isEmpty()) {
                lastValidSize = new Size(config.defaultWidth, config.defaultHeight);
            }else{
                lastValidSize=allFitSizes.get(0);
            }
        }
        return lastValidSize;
    }

    /**
     * Maps a touch in view pixels to a square AF/AE region in preview pixels. It returns null if
     * anything throws, for example when the builder has no crop region set.
     */
    private Rect calculateFocusRect(int viewWidth, int viewHeight, float touchX, float touchY) {
        try {
            // 计算对焦区域
            DisplayMetrics displayMetrics = AppContext.context.getResources().getDisplayMetrics();

            int previewWidth;
            int previewHeight;
            // For a 90 or 270 degree sensor, the preview's width and height are swapped to match
            // the upright view.
            if (config.sensorOrientation == 90 || config.sensorOrientation == 270) {
                previewWidth = config.previewHeight;
                previewHeight = config.previewWidth;
            } else {
                previewWidth = config.previewWidth;
                previewHeight = config.previewHeight;
            }

            // yScale scales by view width and later multiplies touchX, while xScale scales by view
            // height and multiplies touchY.
            float yScale = previewWidth * 1.0f / viewWidth;
            float xScale = previewHeight * 1.0f / viewHeight;

            // touch coordinates are swapped to match the rotated sensor
            float focusCenterX = touchY * xScale;
            float focusCenterY = touchX * yScale;

            Rect cropRegion = requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
            // Shifts the region to sit vertically centred in the crop region. Example: sensor 90,
            // preview 1920x1080, view 1080x1920, touch (100, 200). Both scales are 1 and the
            // centre is (200, 100). A crop height of 3000 gives (3000-1920)/2 = 540, so top is
            // 640.
            float cropOffsetY = (cropRegion.height() - previewHeight) / 2.0f;

            // Roughly 10 dp in pixels, rounded: density 3.0 gives 30, so the example yields
            // Rect(200, 640, 230, 670). The square starts at the centre point instead of
            // surrounding it.
            int focusAreaSize = (int) (10 * displayMetrics.density + 0.5f);
            float top = focusCenterY + cropOffsetY;
            return new Rect((int) focusCenterX, (int) top, (int) (focusCenterX + focusAreaSize), (int) (top + focusAreaSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the preview from the builder's current state. Errors are only printed, including the
     * null session before onConfigured has run.
     */
    private void updateRepeatingRequest() {
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), previewCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Notified when a focus attempt ends, whether it ran, failed or was skipped.
     */
    public interface FocusListener {
        void onComplete();
    }

    /**
     * The listener is called on each exit: both early returns, capture completion, capture
     * failure, and the exception path. Only the capture and exception paths run resetAfTrigger.
     */
    public void focusAt(int viewWidth, int viewHeight, float touchX, float touchY, final FocusListener listener) {
        if (!previewEnabled) {
            if (null != listener) {
                listener.onComplete();
            }
            return;
        }

        final Rect focusRect = calculateFocusRect(viewWidth, viewHeight, touchX, touchY);

        if (null == focusRect) {
            if (null != listener) {
                listener.onComplete();
            }
            return;
        }

        try {
            // In AUTO mode the lens moves only when triggered, so it settles on this region after
            // the START trigger.
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);

            //AF
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(focusRect, 1000)});
            //AE
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{new MeteringRectangle(focusRect, 1000)});

            // The repeating request is rebuilt before the triggers are set, so START goes out only
            // in the single capture below and is not repeated every frame.
            updateRepeatingRequest();
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);

            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);

            // The listener runs before resetAfTrigger restores continuous AF. The AF and AE
            // regions stay set on the builder after the reset.
            captureSession.capture(requestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    if (null != listener) {
                        listener.onComplete();
                    }
                    resetAfTrigger();
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    if (null != listener) {
                        listener.onComplete();
                    }
                    resetAfTrigger();
                }
            }, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != listener) {
                listener.onComplete();
            }
            resetAfTrigger();
        }
    }

    public CameraConfig getConfig() {
        return config;
    }

    /**
     * Must run before openCamera. It releases any open camera, stores the texture and image
     * listener, re-enables preview, then picks the lens and sizes through configureCamera.
     * setViewSize receives height before width. cameraManager and the handler are created only on
     * the first call.
     */
    public void initCamera(SurfaceTexture surfaceTexture, int width, int height, float sizeScale, boolean canRotate, ImageReader.OnImageAvailableListener listener) {
        closeCamera();

        this.surfaceTexture = surfaceTexture;
        this.imageListener = listener;
        previewEnabled = true;

        config.setViewSize(height, width, sizeScale);
        if (!canRotate) {
            lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
        }

        if (null == cameraManager) {
            cameraManager = (CameraManager) AppContext.context.getSystemService(Context.CAMERA_SERVICE);
        }

        if (!cameraThread.isAlive()) {
            cameraThread.start();
            backgroundHandler = new Handler(cameraThread.getLooper());
        }

        configureCamera();
    }

    @SuppressLint("MissingPermission")
    public void openCamera() {
        // Opens cameraId asynchronously, and onOpened continues into createPreviewRequest on
        // backgroundHandler. Does nothing after an earlier failure, for example in
        // configureCamera, cleared previewEnabled.
        if (!previewEnabled) {
            return;
        }
        try {
            // 开启相机
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice cameraDevice) {
                    CameraController.this.cameraDevice = cameraDevice;
                    // 创建预览会话
                    createPreviewRequest(cameraDevice);
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    // On the first error the lens is flipped and reconfigured through
                    // switchCamera, then opened again. Later errors only show a toast.
                    if (openRetries == 1) {
                        openRetries++;
                        Log.i(TAG, "切换摄像头尝试重新打开");
                        //先用另一个摄像头试下
                        CameraController.this.switchCamera();
                        CameraController.this.openCamera();
                    } else {
                        openRetries++;
                        Toast.makeText(AppContext.context, "打开相机失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first camera whose facing equals lensFacing. It then reads the sensor orientation,
     * takes the picture size from the YUV_420_888 outputs and the preview size from the
     * SurfaceTexture outputs, and creates the ImageReader. It needs cameraManager and
     * surfaceTexture from initCamera, and any exception clears previewEnabled.
     */
    public void configureCamera() {
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            if (cameraIdList == null || cameraIdList.length == 0) {
                Toast.makeText(AppContext.context, "没有可用相机", Toast.LENGTH_SHORT).show();
                previewEnabled = false;
                return;
            }

            for (String id : cameraIdList) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                int facing = characteristics.get(CameraCharacteristics.LENS_FACING);

                // With no match, cameraId and characteristics keep whatever an earlier call set.
                // If they are still null, the next characteristics.get throws and previewEnabled
                // is cleared.
                if (facing == lensFacing) {
                    cameraId = id;
                    this.characteristics = characteristics;
                    break;
                }
            }

            Log.i(TAG, "mCameraId: " + cameraId);

            this.config.sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            // 选取图像输出参数
            StreamConfigurationMap streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Log.i(TAG, "图片大小: ");
            Size pictureSize = chooseOptimalSize(streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888));

            this.config.pictureWidth = pictureSize.getWidth();
            this.config.pictureHeight = pictureSize.getHeight();

            Log.i(TAG, "预览大小: ");
            Size previewSize = chooseOptimalSize(streamConfigurationMap.getOutputSizes(SurfaceTexture.class));

            this.config.previewWidth = previewSize.getWidth();
            this.config.previewHeight = previewSize.getHeight();

            // 配置预览界面大小
            if (AppContext.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.surfaceTexture.setDefaultBufferSize(config.previewHeight, config.previewWidth);
            } else {
                this.surfaceTexture.setDefaultBufferSize(config.previewWidth, config.previewHeight);
            }

            //获取最大缩放值
            float maxZoom = (characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM));

            // The reader uses the picture size and holds at most two images, so the image listener
            // must close each image it acquires. Its callbacks run on backgroundHandler.
            imageReader = ImageReader.newInstance(config.pictureWidth, config.pictureHeight, ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            previewEnabled = false;
        }
    }

    /**
     * Releases session, device, reader and preview surface in that order, nulling each one, so a
     * repeated call does nothing further. The background thread and cameraManager are kept.
     */
    public void closeCamera() {
        try {
            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != imageReader) {
                imageReader.close();
                imageReader = null;
            }
            if (null != previewSurface) {
                previewSurface.release();
                previewSurface = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips lensFacing and config.frontFacing, closes the camera and reconfigures for the new
     * lens, but does not reopen it. openCamera must follow, as it does in onError.
     */
    public void switchCamera() {
        if (!previewEnabled) {
            return;
        }
        if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
            lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
            config.frontFacing = true;
        } else {
            lensFacing = CameraCharacteristics.LENS_FACING_BACK;
            config.frontFacing = false;
        }
        closeCamera();
        configureCamera();
    }

    // 打开或关闭闪光灯
    public boolean setFlashEnabled(boolean enabled) {
        // Returns false when preview is off or the front lens is active; otherwise it returns the
        // requested state.
        if (!previewEnabled) {
            return false;
        }
        //前置无闪光灯
        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            return false;
        } else if (enabled) {
            // 开启闪光灯
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            // TORCH takes effect with AE mode ON, which is set just above. Under auto-flash AE the
            // device drives the flash itself.
            requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
        } else {
            // 关闭闪光灯
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
            requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        }
        updateRepeatingRequest();// 更新预览设置
        return enabled;
    }

    // 拍照
    public void takePicture() {
        // Requires enabled preview, an open device and a completed last preview frame. No result
        // callback is passed, so the picture arrives only through the ImageReader listener.
        if (!previewEnabled) {
            return;
        }
        if (null == cameraDevice) {
            return;
        }

        if (!previewReady) {
            return;
        }

        try {
            // 设置拍照参数
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(imageReader.getSurface());// 设置拍照图像输出目标
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);// 自动聚焦
            captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH); // 自动曝光模式
            captureBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);// 闪光灯关闭

            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, config.sensorOrientation);

            captureSession.capture(captureBuilder.build(), null, backgroundHandler);// 拍照
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
