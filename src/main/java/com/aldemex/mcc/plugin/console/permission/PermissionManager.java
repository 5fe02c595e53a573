/*
 * Checks and requests runtime permissions for the console, such as the storage pair in
 * STORAGE_PERMISSIONS. Callers check first and request only when the check fails; the grant result
 * comes back through the activity, not through this class.
 */
package com.aldemex.mcc.plugin.console.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 控制台所需权限的检查与申请
 */
public class PermissionManager {
    /**
     * Read and write storage are checked and requested together as one set.
     */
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

    /**
     * True when every permission is granted (always true below Android M).
     */
    public boolean checkPermissions(Context context, String[] permissions) {
        // Before API 23 permissions are granted at install time, so the loop is skipped and true
        // is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String p : permissions) {
                // Stops at the first permission not granted; an empty array counts as all granted.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks for the permissions; the answer arrives in the activity's onRequestPermissionsResult.
     */
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // On the activity's side the requestCode identifies this request when its result arrives.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
