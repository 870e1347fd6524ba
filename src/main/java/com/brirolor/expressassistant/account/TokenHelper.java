/*
 * Stores the sign-in token through AppPrefsUtil, always using the application context from
 * App.getContext(), so App must already be constructed when any method here runs. setToken writes
 * the value under TOKEN_KEY. getToken and getSessionKey read it back, and clearToken deletes the
 * entry. The other key constants name preference entries for account fields, but the methods here
 * read and write only the token key.
 */
package com.brirolor.expressassistant.account;

import com.brirolor.expressassistant.app.App;
import com.brirolor.expressassistant.utils.AppPrefsUtil;

public class TokenHelper {

    private static String TOKEN_KEY = "ACCOUNTHELPER_TOKEN";
    private static String RONG_TOKEN_KEY = "ACCOUNTHELPER_RONGTOKEN";
    private static String UID_KEY = "ACCOUNTHELPER_UID";
    private static String MOBILE_KEY = "ACCOUNTHELPER_MOBILE";
    public static String NICKNAME_KEY = "ACCOUNTHELPER_NICKNAME";
    public static String LOCATION_KEY = "ACCOUNTHELPER_LOCATION";
    public static String CITY_KEY = "ACCOUNTHELPER_CITY";
    public static String COMPANY_KEY = "ACCOUNTHELPER_COMPANY";
    private static String MASTER_KEY = "ACCOUNTHELPER_MASTER";
    private static String IS_REAL_NAME_KEY = "ACCOUNTHELPER_ISREALNAME";
    private static String REAL_NAME_AUDIT_STATE_KEY = "ACCOUNTHELPER_REALNAMEAUDITSTATE";
    private static String MASTER_AUDIT_STATE_KEY = "ACCOUNTHELPER_MASTERAUDITSTATE";
    public static String AVATAR_KEY = "ACCOUNTHELPER_AVATAR";
    public static String SEX_KEY = "ACCOUNTHELPER_SEX";
    public static String SIGNATURE_KEY = "ACCOUNTHELPER_SIGNATURE";
    public static String PASSWORD_KEY = "ACCOUNTHELPER_PASSWORD";
    public static String IS_BIND_WEIXIN_KEY = "ACCOUNTHELPER_ISBINDWEIXIN";
    public static String LEVEL_KEY = "ACCOUNTHELPER_LEVEL";
    public static String NEXT_LEVEL_EXP_KEY = "ACCOUNTHELPER_NEXTLEVELEXP";
    public static String EXP_PER_KEY = "ACCOUNTHELPER_EXPPER";
    public static String EXPERIENCE_KEY = "ACCOUNTHELPER_EXPERIENCE";
    public static String IS_SIGN_KEY = "ACCPUNTHELPER_ISSIGN";
    private static String IS_RELEASE_CASE_KEY = "ACCOUNTHELPER_isReleaseCase";

    public static void setToken(String token) {
        AppPrefsUtil.putString(App.getContext(), TOKEN_KEY, token);
    }

    public static String getToken() {
        // An empty string is returned when no token is stored, so callers test for "" rather than
        // null to detect a signed-out state.
        return AppPrefsUtil.getString(App.getContext(), TOKEN_KEY, "");
    }

    /**
     * The session key is the stored token.
     */
    public static String getSessionKey() {
        // This delegates to getToken, so it follows the same empty-string fallback.
        return getToken();
    }

    /**
     * Removes the stored token on sign-out.
     */
    public static void clearToken() {
        // After removal, getToken falls back to its default and returns "".
        AppPrefsUtil.remove(App.getContext(), TOKEN_KEY);
    }
}
