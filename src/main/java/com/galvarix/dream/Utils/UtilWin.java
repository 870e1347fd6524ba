/*
 * Static helpers that read the context's DisplayMetrics to convert dp to pixels and to report the
 * screen size in pixels.
 */
package com.galvarix.dream.Utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类.
 */
public class UtilWin {

    private UtilWin() {
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // which gives 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
