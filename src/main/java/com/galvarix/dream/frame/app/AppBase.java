package com.galvarix.dream.frame.app;

import android.app.Application;
import android.content.Context;

/**
 * Application基类. The app's Application extends it, so the frame's managers reach the
 * application context through getContext().
 */
public class AppBase extends Application {

    private static AppBase instance;

    public AppBase() {
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
