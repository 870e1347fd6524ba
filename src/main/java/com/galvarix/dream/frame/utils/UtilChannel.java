/*
 * Resolves the app's distribution channel string, either from a manifest meta-data entry or from a
 * marker entry packed inside the installed APK. The two-argument getChannelNo checks a static
 * in-memory value first. It then checks a SharedPreferences cache, which counts only if it was
 * written under the current version code. Last, it scans the APK zip for an entry whose name
 * starts with META-INF/channel and caches any hit together with that version code. Because the
 * cache is tied to getVersionCode, an upgraded build reads its APK again instead of trusting an
 * old value.
 */
package com.galvarix.dream.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 获取应用渠道号
 */


public class UtilChannel {

    /**
     * Preference key for the version code saved beside the cached channel; if it differs from the
     * running build's code, the cache is ignored.
     */
    private static final String CHANNEL_VERSION_KEY = "sb_channel_version";
    private static final String CHANNEL_KEY = "channel";

    /**
     * Process-wide memo of a found channel; it is only ever set to a non-empty value and is not
     * synchronized.
     */
    private static String mChannel;

    /**
     * 获取3方SDK的渠道号
     *
     * @param ctx       上下文
     * @return SDK渠道号
     */
    public static String getChannelNo(Context ctx) {
        // Reads the manifest meta-data value under that key, so the result is null when the entry
        // is missing.
        return getAppMetaData(ctx, "UMENG_CHANNEL");
    }

    /**
     * 获取应用打包的自定义渠道号
     *
     * @param context   上下文
     * @param defaultChannel 默认渠道号
     * @return 应用渠道号
     */
    public static String getChannelNo(Context context, String defaultChannel) {
        // A memo hit skips both the preference read and the zip scan.
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        //先从缓存中取
        String channel = getChannelByCache(context);
        if (!TextUtils.isEmpty(channel)) {
            mChannel = channel;
            return mChannel;
        }
        //再从渠道包文件里面取
        channel = getChannelFromApk(context, CHANNEL_KEY);
        if (!TextUtils.isEmpty(channel)) {
            mChannel = channel;
            // Saves the channel with the current version code, so later launches of the same build
            // are answered from preferences.
            cacheChannelNo(context, mChannel);
            return mChannel;
        }
        // The default is neither memoized nor cached, so every call that ends here repeats both
        // lookups.
        return defaultChannel;
    }

    /**
     * 获取应用程序的meta值
     *
     * @param ctx 上下文
     * @param metaKey key
     * @return meta值
     */
    public static String getAppMetaData(Context ctx, String metaKey) {
        // A null context or an empty key returns null without querying the package manager.
        if (ctx == null || TextUtils.isEmpty(metaKey)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = ctx.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = null;
                applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(),
                        PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the key is absent or its value is not
                        // a String.
                        resultData = applicationInfo.metaData.getString(metaKey);
                    }
                }

            }
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return resultData;
    }

    /**
     * 从类似META-INF/channel_360的文件名中获取渠道号
     *
     * @param context       上下文
     * @param channelKey 渠道号的key
     * @return 渠道号，未找到时为空字符串
     */
    private static String getChannelFromApk(Context context, String channelKey) {
        String ret = "";
        String sourceDir = context.getApplicationInfo().sourceDir;
        // This is a prefix match on the full entry path, for example META-INF/channel_360.
        String key = "META-INF/" + channelKey;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry)entries.nextElement());
                String entryName = entry.getName();
                // The first matching entry in zip enumeration order wins; any later matches are
                // ignored.
                if (entryName.startsWith(key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // For META-INF/channel_360 the split gives two parts and the result is 360;
        // META-INF/channel_a_b gives a_b. With no match, ret is empty, the split has length 1 and
        // the result is empty.
        String[] split = ret.split("_");
        String channel = "";
        if (split != null && split.length >= 2) {
            // Takes everything after the first underscore, so underscores inside the channel are
            // kept.
            channel = ret.substring(split[0].length() + 1);
        }
        return channel;
    }

    /**
     * 缓存渠道号
     */
    private static void cacheChannelNo(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CHANNEL_KEY, channel);
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        // apply writes asynchronously, so the caller does not wait for disk.
        editor.apply();
    }

    /**
     * 从缓存中获取渠道号
     *
     * @param context 上下文
     * @return 渠道号
     */
    private static String getChannelByCache(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String channel = "";
        int currentCode = getVersionCode(context);
        // -1 means the version lookup failed, and a cache cannot be checked without it.
        if (currentCode == -1) {
            return channel;
        }
        // 获取上一次的版本号
        int cachedCode = sp.getInt(CHANNEL_VERSION_KEY, -1);
        if (cachedCode == -1) {
            return channel;
        }
        // A different version code means another build wrote the cache, so the cached channel is
        // treated as absent.
        if (currentCode == cachedCode) {
            return sp.getString(CHANNEL_KEY, "");
        }
        return channel;
    }

    /**
     * 获取本应用的version code
     *
     * @return version code
     */
    private static int getVersionCode(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // -1 is the failure marker that getChannelByCache tests for.
            versionCode = -1;
        }
        return versionCode;
    }

}
