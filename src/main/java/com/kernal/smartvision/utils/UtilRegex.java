/*
 * Checks an eleven-digit mobile number: a 1, then a digit from 3 to 9, then nine more digits; null
 * fails.
 */
package com.kernal.smartvision.utils;

import java.util.regex.Pattern;

public class UtilRegex {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    // 校验11位手机号
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
