/*
 * Stand-in for magicshow's MagicCameraView2 (com.zero.magicshow, not served): the camera preview view.
 * A TextureView whose SurfaceTexture feeds the project's camera.control.CameraController; a shot (a YUV
 * Image) becomes a Bitmap through camera.image.ImageConverter, is turned upright by the sensor orientation
 * (mirrored for the front camera) and handed to the BitmapListener on the camera thread. The live looks
 * (SUNRISE … XPROII) are GPU shader work of magicshow's renderer, which is not rebuilt: the filter is kept
 * and the picture stays unchanged.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.view.TextureView;

import callbacks.BitmapListener;
import callbacks.DoneListener;
import camera.control.CameraController;
import camera.filter.FilterType;
import camera.image.ImageConverter;

public class MagicCameraView2 extends TextureView implements TextureView.SurfaceTextureListener {
    private final CameraController cameraEngine = new CameraController();
    private SurfaceTexture surfaceTexture;
    private float ratio;
    private boolean isBackCamera = true;
    private FilterType filter = FilterType.NONE;
    private DoneListener initFilterListener;
    private BitmapListener takePhotoListener;

    public MagicCameraView2(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setZOrderOnTop(boolean onTop) {
        setZ(onTop ? 1f : 0f);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        if (surfaceTexture != null) {
            startCamera();
        }
    }

    public void setIsBackCamera(boolean isBackCamera) {
        this.isBackCamera = isBackCamera;
    }

    public void setInitFilterListener(DoneListener listener) {
        this.initFilterListener = listener;
    }

    public void setTakePhotoListener(BitmapListener listener) {
        this.takePhotoListener = listener;
    }

    public void setFilter(FilterType filter) {
        this.filter = filter;
    }

    public CameraController getCameraEngine2() {
        return cameraEngine;
    }

    public boolean switchCamera() {
        cameraEngine.switchCamera();
        cameraEngine.openCamera();
        isBackCamera = !cameraEngine.getConfig().frontFacing;
        return !isBackCamera;
    }

    private void startCamera() {
        cameraEngine.initCamera(surfaceTexture, getWidth(), getHeight(), ratio, isBackCamera, this::onImageAvailable);
        cameraEngine.openCamera();
        if (initFilterListener != null) {
            initFilterListener.onDone();
        }
    }

    private void onImageAvailable(ImageReader reader) {
        Image image = reader.acquireLatestImage();
        if (image != null) {
            onImage(image);
        }
    }

    public void onImage(Image image) {
        Bitmap bitmap = ImageConverter.imageToBitmap(image, 100);
        image.close();
        Matrix matrix = new Matrix();
        matrix.postRotate(cameraEngine.getConfig().sensorOrientation);
        if (!isBackCamera) {
            matrix.postScale(-1, 1);
        }
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (takePhotoListener != null) {
            takePhotoListener.onBitmap(upright);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        startCamera();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceTexture = null;
        cameraEngine.closeCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
