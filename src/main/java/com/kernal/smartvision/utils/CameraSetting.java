package com.kernal.smartvision.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.List;

/**
 * Opens, sets up and closes the back camera for the OCR preview.
 */
public class CameraSetting {
    private static CameraSetting instance;
    private int cameraId = 0;

    public static CameraSetting getInstance(Context context) {
        if (instance == null) {
            instance = new CameraSetting();
        }
        return instance;
    }

    /**
     * Opens the first camera facing the given way, or returns the camera passed in when it is
     * already open.
     */
    public Camera open(int facing, Camera camera) {
        if (camera != null) {
            return camera;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                return Camera.open(i);
            }
        }
        return null;
    }

    /** Stops and releases the camera; returns null for the caller's field. */
    public Camera closeCamera(Camera camera) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
        return null;
    }

    /** The display orientation (degrees) that shows the preview upright at this UI rotation. */
    public int setCameraDisplayOrientation(int uiRot) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (uiRot) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Picks the largest NV21 preview size whose shape is nearest to ratio (long side over short
     * side), puts its width and height into srcList, and starts the preview into holder with the
     * frames going to callback. isSetZoom zooms to 40% of the maximum (the phone-number field).
     */
    public void setCameraParameters(Activity activity, SurfaceHolder holder, Camera.PreviewCallback callback,
                                    Camera camera, float ratio, List<Integer> srcList, boolean isTakePicture,
                                    int rotation, boolean isSetZoom) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            float diff = Math.abs((float) size.width / size.height - ratio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            srcList.clear();
            srcList.add(best.width);
            srcList.add(best.height);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        if (parameters.isZoomSupported()) {
            parameters.setZoom(isSetZoom ? (int) (parameters.getMaxZoom() * 0.4) : 0);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(rotation);
        try {
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void autoFocus(Camera camera) {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void openCameraFlash(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closedCameraFlash(Camera camera) {
        setFlashMode(camera, Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(Camera camera, String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
