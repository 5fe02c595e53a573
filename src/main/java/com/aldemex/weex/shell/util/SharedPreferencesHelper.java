/*
 * Wraps the private preferences file WEEX_FRAME in a lazily created, process-wide singleton.
 * Strings are written synchronously with commit.
 */
package com.aldemex.weex.shell.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private SharedPreferences preferences;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance. Only
     * the Context from the first call is used; later contexts are ignored.
     */
    static volatile SharedPreferencesHelper instance;
    private SharedPreferencesHelper(Context context){
        preferences = context.getSharedPreferences("WEEX_FRAME", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if(instance == null) {
            synchronized (SharedPreferencesHelper.class) {
                if(instance == null) {
                    instance = new SharedPreferencesHelper(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // commit writes to storage before returning; its success result is discarded.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key) {
        // Returns null when the key has never been stored.
        return getStringOrDefault(key, null);
    }

    public String getStringOrDefault(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
