/*
 * Checks a mobile number against a precompiled pattern; null is rejected before matching, and the
 * anchors require the whole string to match.
 */
package com.galvarix.dream.frame.utils;

import java.util.regex.Pattern;

/**
 * 正则校验.
 */
public class UtilRegex {

    /**
     * 中国大陆手机号: 11位, 1开头, 第二位3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
