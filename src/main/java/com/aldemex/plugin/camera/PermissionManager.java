/*
 * Keeps one lazily created shared instance and fixed permission groups for location, storage and
 * the two camera paths. It also checks at runtime whether every permission in a group is granted,
 * and opens the permission settings page through JumpPermissionManagement. Callers pick a group
 * array and test it with hasPermissions. If the test fails, the caller requests the permissions
 * itself.
 */
package com.aldemex.plugin.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
    private static PermissionManager instance;

    private PermissionManager() {

    }

    /**
     * 单例
     */
    public static PermissionManager getInstance() {
        // The outer test skips the lock once the instance exists, and the inner test stops two
        // threads that both saw null from each creating one.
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
     * 所有需要获取的权限
     */
    public static final String[] allPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA
    };

    /**
     * 获取定位需要的权限
     */
    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * 获取系统相机需要的权限
     */
    public static final String[] systemCameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 获取自定义相机需要的权限
     */
    public static final String[] customCameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * 获取存储权限
     */
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * 判断是否有某项权限
     *
     * @param context          上下文
     * @param permissionsArray 权限数组
     * @return true为有权限，false为未授权
     */
    @SuppressWarnings("all")
    public boolean hasPermissions(Context context, String[] permissionsArray) {
        // Below API 23 permissions are granted at install time, so the result is always true; an
        // empty array also gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissionsArray) {
                // The check uses the application context and returns false at the first denied
                // entry; for example, CAMERA granted but WRITE_EXTERNAL_STORAGE denied in
                // systemCameraPermissions gives false.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 跳转到权限设置页
     * @param activity 上下文
     */
    public static void jumpToPermissionSettings(Activity activity) {
        JumpPermissionManagement.jump(activity);
    }
}
