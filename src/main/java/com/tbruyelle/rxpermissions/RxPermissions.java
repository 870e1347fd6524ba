package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * Deliver permission requests to the corresponding Rx stream
 * When the system sends the response we determine if the permission is granted or denied
 * and notify the specific subject associated to the permission request.
 */
public class RxPermissions {

    /**
     * Lazily created singleton with no locking, so the first call is expected on the main thread;
     * later calls reuse the instance and ignore their context.
     */
    static RxPermissions sSingleton;
    private boolean mLogging;

    public static RxPermissions getInstance(Context context) {
        if (sSingleton == null) {
            // Holds the application context so the singleton never keeps an Activity alive.
            sSingleton = new RxPermissions(context.getApplicationContext());
        }
        return sSingleton;
    }

    private Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();
    private Context mCtx;

    RxPermissions(Context context) {
        this.mCtx = context;
    }

    private void log(String message) {
        if (mLogging) {
            Log.d("RxPermissions", message);
        }
    }

    /**
     * Called when the permission result is available
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Assumes grantResults has at least as many entries as permissions; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0, size = permissions.length; i < size; i++) {
            log("onRequestPermissionsResult  " + permissions[i]);

            // Find the corresponding subject
            PublishSubject<Permission> subject = mSubjects.get(permissions[i]);
            // Every returned permission must have a pending subject; one unknown permission aborts
            // the loop and leaves the remaining subjects unanswered.
            if (subject == null) {
                // No subject found
                throw new IllegalStateException("RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
            }
            // Removed before emitting, so a repeated result for the same permission throws instead
            // of notifying a finished subject.
            mSubjects.remove(permissions[i]);
            // A result of 0 counts as granted; any other value counts as denied.
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted));
            subject.onCompleted();
        }
    }
}
