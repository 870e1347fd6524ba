package com.brirolor.expressassistant.utils;

import android.provider.Settings;

import com.galvarix.dream.frame.app.AppBase;

/**
 * 设备信息: the device id sent with mass sends as "uniqid".
 */
public class AppConfigHelper {

    private static final AppConfigHelper INSTANCE = new AppConfigHelper();

    private AppConfigHelper() {
    }

    public static AppConfigHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 设备ID (Settings.Secure.ANDROID_ID)
     */
    public String getDeviceId() {
        return Settings.Secure.getString(AppBase.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
