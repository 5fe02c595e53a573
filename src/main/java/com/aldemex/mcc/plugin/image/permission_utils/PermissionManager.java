/*
 * Holds one lazily created PermissionManager, gives an all-or-nothing check of runtime
 * permissions, and hands off to JumpPermissionManagement to open the settings screen. getInstance
 * tests for null outside the lock so later calls skip synchronization, and tests again inside it
 * so two threads cannot both create an instance.
 */
package com.aldemex.mcc.plugin.image.permission_utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
    public final static String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static PermissionManager instance;

    private PermissionManager() {

    }

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public boolean checkPermissions(Context context, String[] permissions) {
        // Below Android M permissions are granted at install time, so the method answers true
        // without checking them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // Stops at the first permission that is not granted; an empty array falls through and
            // returns true.
            for (String p : permissions) {
                if(ContextCompat.checkSelfPermission(context.getApplicationContext(), p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }

        return true;
    }

    public static void toSettingPermission(Activity activity) {
        JumpPermissionManagement.gotoSetting(activity);
    }
}
