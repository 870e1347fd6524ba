package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.subjects.PublishSubject;

/**
 * Deliver permission requests to the corresponding Rx stream
 * When the system sends the response we determine if the permission is granted or denied
 * and notify the specific subject associated to the permission request.
 */
public class b {

    /**
     * Lazily created singleton with no locking, so the first call is expected on the main thread;
     * later calls reuse the instance and ignore their context.
     */
    static b a;
    private boolean d;

    public static b a(Context context) {
        if (a == null) {
            // Holds the application context so the singleton never keeps an Activity alive.
            a = new b(context.getApplicationContext());
        }
        return a;
    }

    private Map<String, PublishSubject<a>> c = new HashMap<>();
    private Context b;

    b(Context context) {
        this.b = context;
    }

    private void a(String message) {
        if (d) {
            Log.d("RxPermissions", message);
        }
    }

    /**
     * Called when the permission result is available
     */
    void a(int requestCode, String[] permissions, int[] grantResults) {
        // Assumes grantResults has at least as many entries as permissions; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0, size = permissions.length; i < size; i++) {
            a("onRequestPermissionsResult  " + permissions[i]);

            // Find the corresponding subject
            PublishSubject<a> subject = c.get(permissions[i]);
            // Every returned permission must have a pending subject; one unknown permission aborts
            // the loop and leaves the remaining subjects unanswered.
            if (subject == null) {
                // No subject found
                throw new IllegalStateException("RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
            }
            // Removed before emitting, so a repeated result for the same permission throws instead
            // of notifying a finished subject.
            c.remove(permissions[i]);
            // A result of 0 counts as granted; any other value counts as denied.
            boolean granted = grantResults[i] == 0;
            subject.onNext(new a(permissions[i], granted));
            subject.onCompleted();
        }
    }
}
