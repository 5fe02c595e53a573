/*
 * Process-wide singleton over the private SharedPreferences file "WEEX_FRAME", offering string
 * reads and synchronous writes. getInstance uses double-checked locking on the volatile instance
 * field. The Context matters only on the first call; later calls return the existing helper
 * whatever context they pass. saveMainAppLastVersion stores under the key
 * "KEY_MAIN_APP_LAST_VERSION".
 */
package com.aldemex.plugin.update.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    static volatile SharedPreferencesHelper instance;

    private SharedPreferences preferences;

    private SharedPreferencesHelper(Context con) {
        preferences = con.getSharedPreferences("WEEX_FRAME", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (SharedPreferencesHelper.class) {
                if (null == instance) {
                    instance = new SharedPreferencesHelper(context);
                }
            }
        }
        return instance;
    }

    public static void saveMainAppLastVersion(Context con, String version) {
        SharedPreferencesHelper helper = getInstance(con);
        helper.putString2("KEY_MAIN_APP_LAST_VERSION", version);
    }

    public void putString2( String key, String value ) {
        // commit writes synchronously and returns a success flag, which is ignored here.
        preferences.edit().putString(key,value).commit();
    }

    public String getString( String key ) {
        return getStringWithDefault(key, null);
    }

    public String getStringWithDefault( String key, String def ) {
        return preferences.getString(key,def);
    }

}
