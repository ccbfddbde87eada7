/*
 * Holds the SDK's shared constants: the log tag, the sign key, the keys under which device IDs,
 * consent, token and account are stored, the request codes for its two permission prompts, and the
 * request paths, with the rh/ paths being the ones the tests see in channel mode.
 */
package com.solmetor.eyudomesticsdk.requests;

public class NetWorkConst {

    public static final String EYUTAG = "EyuSDK";
    /**
     * Appended to a request's data before its MD5 sign; the game code unless set earlier.
     */
    public static String KSignKey = "";

    /**
     * Keys used with SPUtils; GameTest clears every one of them before each test to begin from a
     * new install.
     */
    public static final String kEYU_REALIMEI = "kEYU_REALIMEI";
    public static final String KSharedPreferences_REAL_GPID = "KSharedPreferences_REAL_GPID";
    public static final String kEYU_USER_READPRIVACY = "kEYU_USER_READPRIVACY";
    public static final String KSharedPreferences_UUID = "KSharedPreferences_UUID";
    public static final String kEYU_USER_TOKEN = "kEYU_USER_TOKEN";
    public static final String kEYU_USER_ACCOUNT = "kEYU_USER_ACCOUNT";

    /**
     * Passed to requestPermissions and matched again in the permission result; any other code is
     * only logged.
     */
    public static final int PERMISSION_CODE_OF_READ_PHONE_STATES = 10001;
    public static final int PERMISSION_CODE_OF_STORAGE = 10002;

    public static final String URL_INIT = "init";
    public static final String URL_CUSTOMER = "customer";
    public static final String URL_LOGIN = "login";
    public static final String URL_TOKEN = "token";
    public static final String URL_PAY = "pay";
    public static final String URL_EVENT = "event";
    public static final String URL_RH_INIT = "rh/init";
    public static final String URL_RH_LOGIN = "rh/login";
    public static final String URL_RH_PAY = "rh/pay";
}
