package com.kernal.smartvision.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The full size of the display (system bars included), which the camera screen compares with
 * its window size to fit the preview.
 */
public class CameraParametersUtils {
    public int srcWidth;
    public int srcHeight;

    public CameraParametersUtils(Context context) {
        setScreenSize(context);
    }

    public void setScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        srcWidth = metrics.widthPixels;
        srcHeight = metrics.heightPixels;
    }
}
