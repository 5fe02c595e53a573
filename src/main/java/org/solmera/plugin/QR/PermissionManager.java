/*
 * Groups Android permission names into fixed arrays and offers one lazily created instance. Its
 * checkPermissions reports whether every permission in a given array is currently granted. Callers
 * pick an array, such as cameraPermissions, and pass it with a Context.
 */
package org.solmera.plugin.QR;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionManager {

    /**
     * Holds every permission the other arrays use except RECORD_AUDIO, for callers that want to
     * check them all at once.
     */
    public static final String[] allPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * The scan module uses this array both to check and to request access, so storage write is
     * asked for together with the camera.
     */
    public static final String[] cameraPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static final String[] cameraAudioPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    public static final String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private static PermissionManager instance;

    private PermissionManager() {}

    /**
     * 单例方法
     */
    public static PermissionManager getInstance() {
        // The lock is taken only while no instance exists, and the second test stops two threads
        // that both passed the first from each creating one.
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
     * 检查所给权限是否都已授予
     * @param context
     * @param permissions
     */
    public boolean checkPermissions(Context context, String[] permissions) {
        boolean hasPermission = true;
        // Below Android 6.0 (API 23) the method returns true without checking anything, and an
        // empty array also yields true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int permissionState = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    // Stops at the first permission not granted, since one denial already makes
                    // the answer false.
                    break;
                }
            }
        }
        return hasPermission;
    }

}
