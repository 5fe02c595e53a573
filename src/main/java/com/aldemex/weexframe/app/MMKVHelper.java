package com.aldemex.weexframe.app;

import com.tencent.mmkv.MMKV;

/**
 * The app's key-value store (MMKV): the login token and user id, the account for a silent re-login,
 * and the values other code keeps under its own keys.
 */
public class MMKVHelper {

    /** The token's key. The sign-out code removes "tocken" straight from MMKV, so this is its key. */
    private static final String KEY_TOKEN = "tocken";
    /** Read straight from MMKV as "userId" by several callers. */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_PASSWORD = "password";

    private static MMKV mmkv() {
        return MMKV.defaultMMKV();
    }

    public static String getToken() {
        return mmkv().decodeString(KEY_TOKEN, "");
    }

    public static void saveToken(String token) {
        mmkv().encode(KEY_TOKEN, token);
    }

    public static String getUserId() {
        return mmkv().decodeString(KEY_USER_ID, "");
    }

    public static void saveUserId(String userId) {
        mmkv().encode(KEY_USER_ID, userId);
    }

    /** The login name of the last password login (the login screen keeps it). */
    public static String getUserName() {
        return mmkv().decodeString(KEY_USER_NAME, "");
    }

    /** The password of the last password login, for the re-login that Weex pages ask for. */
    public static String getPassword() {
        return mmkv().decodeString(KEY_PASSWORD, "");
    }

    public static String getValue(String key, String defaultValue) {
        return mmkv().decodeString(key, defaultValue);
    }

    public static void saveValue(String key, String value) {
        mmkv().encode(key, value);
    }

    public static void removeValue(String key) {
        mmkv().removeValueForKey(key);
    }
}
