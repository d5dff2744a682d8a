/*
 * Owns one Camera tied to this view's surface. surfaceCreated opens the camera and starts a
 * rotated preview, surfaceChanged switches to continuous picture focus when the camera supports
 * it, and surfaceDestroyed or detaching releases it. takePicture opens a camera on demand if none
 * is held and forwards the JPEG callback. openCamera does nothing while a camera is held, so
 * repeated calls never open a second one.
 */
package com.example.jgxixin.onlyrunone.widgets;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机预览：界面出现时打开后置相机并预览，界面消失时释放相机
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            // Camera.open() with no argument opens the first back-facing camera and returns null
            // if the device has none.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // 相机被占用或没有权限
            e.printStackTrace();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
        // Returns without a preview when opening failed or found no camera.
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // The 90-degree rotation is fixed and is not derived from the device or sensor
            // orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The mode is set only when it appears in the supported list, because setParameters
        // rejects unsupported values.
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releasing before super frees the camera even if surfaceDestroyed did not run. release is
        // safe to call twice because it nulls the field.
        release();
        super.onDetachedFromWindow();
    }

    private void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 拍照，JPEG数据交给callback
     *
     * @return 相机不可用时返回false
     */
    public boolean takePicture(Camera.PictureCallback callback) {
        // If the surface already released the camera, a new one is opened here.
        openCamera();
        if (camera == null) {
            return false;
        }
        camera.takePicture(null, null, callback);
        return true;
    }
}
