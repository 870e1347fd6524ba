/*
 * Tracks open activities in one process-wide list of weak references, so the registry itself never
 * keeps a finished activity alive. Callers register with addActivity and unregister with
 * removeActivity. exitApp then finishes every activity still reachable, empties the list and kills
 * the current process. The singleton is created lazily with double-checked locking on a volatile
 * field.
 */
package com.galvarix.dream.frame.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager {

    private static volatile ActivityManager activityManager;

    private List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityManager() {

    }

    /**
     * Returns the live list, not a copy, so changes made through it affect the registry.
     */
    public List<WeakReference<Activity>> getActivities() {
        return this.activities;
    }

    public static ActivityManager getInstance() {
        if (null == activityManager) {
            synchronized (ActivityManager.class) {
                if (null == activityManager) {
                    activityManager = new ActivityManager();
                }
            }
        }
        return activityManager;
    }

    public void addActivity(Activity activity) {

        // Duplicates are matched by identity against each referent, so registering the same
        // activity twice keeps a single entry.
        for (WeakReference<Activity> weakRef : activities) {
            if (weakRef.get() == activity) {
                return;
            }
        }

        WeakReference<Activity> weakActivity = new WeakReference<>(activity);
        activities.add(weakActivity);
    }

    public void removeActivity(Activity activity) {

        Iterator<WeakReference<Activity>> iterator = activities.iterator();

        while (iterator.hasNext()) {
            WeakReference<Activity> weakRef = iterator.next();
            // Every matching entry is removed; passing null removes entries whose activity has
            // already been collected.
            if (weakRef.get() == activity) {
                iterator.remove();
            }
        }
    }

    public void exitApp() {
        // With nothing registered the method returns without finishing anything or killing the
        // process.
        if (!activities.isEmpty()) {

            for (WeakReference<Activity> weakActivity : activities) {
                Activity activity = weakActivity.get();
                if (null != activity) {
                    activity.finish();
                }
            }

            activities.clear();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

}
