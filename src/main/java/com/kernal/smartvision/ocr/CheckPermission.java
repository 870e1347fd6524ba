/*
 * Keeps the application context and reports whether any of the given permissions is still denied.
 */
package com.kernal.smartvision.ocr;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限
 */
public class CheckPermission {
    private final Context context;

    public CheckPermission(Context context) {
        // Using the application context keeps this object from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    // 有权限未授予时返回true
    public boolean permissionSet(String... permissions) {
        for (String permission : permissions) {
            // Returns at the first denied permission; with no arguments the loop is skipped and
            // the result is false.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
