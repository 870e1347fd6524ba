/*
 * Holds screen and app settings in static fields that init fills from the given Context. Until
 * init runs, the ints read 0 and the strings read null, so init must be called before anything
 * reads them. The fields are public and are only recomputed when init is called again.
 */
package com.galvarix.dream.frame.app;

import android.content.Context;

import com.galvarix.dream.Utils.UtilWin;
import com.galvarix.dream.frame.utils.UtilChannel;
import com.galvarix.dream.frame.utils.UtilCommon;

/**
 * 项目通用的配置集合.
 */
public class AppConfig {
    //关于屏幕的配置
    public static int WIDTH_SCREEN;            //屏幕宽度
    public static int WIDTH_SCREEN_1_2;        //屏幕宽度1.2倍
    public static int WIDTH_SCREEN_1_5;        //屏幕宽度1.5倍
    public static int WIDTH_SCREEN_2_0;        //屏幕宽度2.0倍
    public static int HEIGHT_SCREEN;           //屏幕高度
    public static int HEIGHT_SCREEN_1_2;       //屏幕高度1.2倍
    public static int HEIGHT_SCREEN_1_5;       //屏幕高度1.5倍
    public static int HEIGHT_SCREEN_2_0;       //屏幕高度2.0倍

    //关于App的配置
    public static String CHANNEL_CODE;
    public static String VERSION_NAME;
    public static String VERSION_CODE;

    public static void init(Context context) {
        AppConfig.WIDTH_SCREEN = UtilWin.getScreenWidth(context);
        // The (int) cast truncates toward zero. A width of 1000 gives 1200, 1500 and 2000 for the
        // three scaled fields.
        AppConfig.WIDTH_SCREEN_1_2 = (int) (AppConfig.WIDTH_SCREEN * 1.2);
        AppConfig.WIDTH_SCREEN_1_5 = (int) (AppConfig.WIDTH_SCREEN * 1.5);
        AppConfig.WIDTH_SCREEN_2_0 = (int) (AppConfig.WIDTH_SCREEN * 2);
        // Heights are scaled the same way as widths, from the height the helper reports at the
        // time init runs.
        AppConfig.HEIGHT_SCREEN = UtilWin.getScreenHeight(context);
        AppConfig.HEIGHT_SCREEN_1_2 = (int) (AppConfig.HEIGHT_SCREEN * 1.2);
        AppConfig.HEIGHT_SCREEN_1_5 = (int) (AppConfig.HEIGHT_SCREEN * 1.5);
        AppConfig.HEIGHT_SCREEN_2_0 = (int) (AppConfig.HEIGHT_SCREEN * 2);
        AppConfig.CHANNEL_CODE = UtilChannel.getChannelNo(context);
        AppConfig.VERSION_NAME = UtilCommon.getVersionName(context);
        // The version code is kept as a String, just as the helper returns it.
        AppConfig.VERSION_CODE = UtilCommon.getVersionCode(context);
    }
}
