/*
 * Reads the active network from ConnectivityManager and maps its type to NO_NET, WIFI or MOBILE,
 * or reports whether it is connected.
 */
package com.galvarix.dream.frame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Net工具类
 */
public class UtilNet {
    public static final int NO_NET = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    /**
     * 获取当前用户使用的网络类型
     *
     * @param context 上下文
     * @return 网络类型
     */
    public static int getNetType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no default network, and both methods treat that as offline.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return NO_NET;
        }
        // Only the type is checked here, so a Wi-Fi network that is still connecting also counts
        // as WIFI.
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            return WIFI;
        }
        if (ConnectivityManager.TYPE_MOBILE == info.getType()) {
            return MOBILE;
        }
        // Any other transport, such as ethernet or Bluetooth, is reported as NO_NET even when
        // connected.
        return NO_NET;
    }

    /**
     * 返回当前网络是否连接
     *
     * @param context 上下文
     * @return true表示连接
     */
    public static boolean isCurrentNetConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        return networkInfo.isConnected();
    }
}
