/*
 * Extracts the Alipay authorization outcome from a raw result map. resultStatus is read directly,
 * while result_code and auth_code come from splitting the map's result text on '&' and then '='.
 * Any field that is not found stays null.
 */
package com.brirolor.expressassistant.utils;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果: resultStatus from the map, result_code and auth_code from its "result" text,
 * which reads like success="true"&amp;result_code="200"&amp;auth_code="...".
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets true strips the quotes around each value in "result"
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first '=' splits a pair, so auth_code="a=b" gives the value "a=b" with its
            // quotes; a pair with no '=' is skipped.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = pair.substring(index + 1);
            // A value of "200" with its quotes becomes 200, while a lone quote character is kept,
            // since two characters are required.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    /**
     * "9000" = 请求处理成功
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * "200" = 授权成功
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
