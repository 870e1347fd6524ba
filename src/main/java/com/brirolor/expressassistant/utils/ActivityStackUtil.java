/*
 * Scans the weak references held by the frame's ActivityManager and reports whether any activity
 * still alive has the given simple class name.
 */
package com.brirolor.expressassistant.utils;

import android.app.Activity;
import android.content.Context;

import com.galvarix.dream.frame.manager.ActivityManager;

import java.lang.ref.WeakReference;

/**
 * Activity栈: the activities that BaseActivity has registered with the frame ActivityManager.
 */
public class ActivityStackUtil {

    /**
     * 是否有该类名(simple name)的Activity未销毁
     */
    public static boolean isActivityRunning(Context context, String activityName) {
        for (WeakReference<Activity> reference : ActivityManager.getInstance().getActivities()) {
            // A cleared reference yields null and is skipped, so an activity that has been
            // collected never counts as running.
            Activity activity = reference.get();
            if (activity != null && activity.getClass().getSimpleName().equals(activityName)) {
                return true;
            }
        }
        return false;
    }
}
