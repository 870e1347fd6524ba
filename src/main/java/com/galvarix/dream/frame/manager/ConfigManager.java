/*
 * Reads and writes a few app settings in one private SharedPreferences file named after this
 * class: a first-launch flag, a user-info JSON string and a '|'-joined list of ignored versions.
 * getToken and getRcToken parse the stored user-info string and pull single fields out of it. The
 * instance is made lazily with double-checked locking and captures the context from AppBase, so
 * that context must be available before the first getInstance call.
 */
package com.galvarix.dream.frame.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galvarix.dream.frame.app.AppBase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

@Deprecated
public class ConfigManager {

    public static final String CONFIG_NAME = ConfigManager.class.getSimpleName();

    private static final String IS_FIRST_SIGN = "isFirstSign";
    public static final String USER_INFO = "userInfo";
    public static final String IGNORE_VERSION = "ignoreVersion";
    public static final String APP_NAME = "shdt";

    private static volatile ConfigManager appConfigManager;
    /**
     * Captured once in the constructor and reused by every getPref call.
     */
    private final Context CONTEXT;

    private ConfigManager() {
        CONTEXT = AppBase.getContext();
    }

    public static ConfigManager getInstance() {

        if (null == appConfigManager) {
            synchronized (ConfigManager.class) {
                if (null == appConfigManager) {
                    appConfigManager = new ConfigManager();
                }
            }
        }

        return appConfigManager;

    }

    /**
     * 判断是否是首次启动
     *
     * @return
     */
    public boolean isFirst() {

        SharedPreferences sp = getPref();

        // Defaults to true until setFirst has written false, so a fresh install or a cleared file
        // reports a first launch.
        return sp.getBoolean(IS_FIRST_SIGN, true);
    }

    /**
     * 设置是否是首次启动
     */
    public void setFirst() {

        SharedPreferences sp = getPref();

        // apply updates the in-memory copy at once and writes to disk asynchronously, so a later
        // read in this process already sees false.
        sp.edit().putBoolean(IS_FIRST_SIGN, false).apply();
    }

    /**
     * 清除所有数据
     */
    @Deprecated
    public void clear() {
        SharedPreferences pref = getPref();
        // Removes every key in this file, including the first-launch flag, so isFirst returns true
        // again afterwards.
        pref.edit().clear().apply();
    }

    /**
     * 保存用户登录信息
     *
     * @param userInfo
     */
    @Deprecated
    public void setAccountInfo(String userInfo) {

        SharedPreferences sp = getPref();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_INFO, userInfo);
        editor.apply();

    }

    /**
     * 获取用户登录信息
     */
    @Deprecated
    public String getUserInfo() {

        SharedPreferences sp = getPref();

        return sp.getString(USER_INFO, null);

    }

    /*版本号*/
    @Deprecated
    public void setIgnoreVersion(String ignoreVersion) {

        SharedPreferences sp = getPref();
        SharedPreferences.Editor editor = sp.edit();

        // Versions accumulate: with "1.2" stored, ignoring "1.3" stores "1.2|1.3"; a version
        // already present is appended again.
        String cacheVersion = sp.getString(IGNORE_VERSION, null);
        if (TextUtils.isEmpty(cacheVersion)) {
            editor.putString(IGNORE_VERSION, ignoreVersion);
        } else {
            editor.putString(IGNORE_VERSION, cacheVersion + "|" + ignoreVersion);
        }
        editor.apply();
    }

    @Deprecated
    public boolean isIgnoreVersion(String ignoreVersion) {

        SharedPreferences sp = getPref();
        String cacheVersion = sp.getString(IGNORE_VERSION, null);

        // Each '|'-separated entry of the joined string is matched whole against the given version.
        return !TextUtils.isEmpty(cacheVersion) && Arrays.asList(cacheVersion.split("\\|")).contains(ignoreVersion);

    }


    /**
     * token
     *
     * @return
     */
    public String getToken() {
        String s = null;
        // Returns null when no user info is stored, when it is not valid JSON (the exception is
        // only printed), or when it has no token field.
        String userInfo = getPref().getString(USER_INFO, null);

        if (!TextUtils.isEmpty(userInfo)) {
            try {

                JSONObject jsonObj = new JSONObject(userInfo);
                if (jsonObj.has("token")) {
                    s = jsonObj.getString("token");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return s;
    }

    /**
     * get RongToken
     *
     * @return
     */
    public String getRcToken() {
        String s = null;
        // Same parsing as getToken, but for the rongToken field.
        String userInfo = getPref().getString(USER_INFO, null);

        if (!TextUtils.isEmpty(userInfo)) {
            try {

                JSONObject jsonObj = new JSONObject(userInfo);
                if (jsonObj.has("rongToken")) {
                    s = jsonObj.getString("rongToken");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return s;
    }

    private SharedPreferences getPref() {

        // Opened on every call; Android hands back the same cached SharedPreferences instance for
        // a given name within a process.
        return CONTEXT.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

}
