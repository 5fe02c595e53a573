/*
 * Checks runtime permissions against three fixed permission sets and opens the settings page where
 * the user can grant them. The sets cover the system camera, the custom camera (which adds audio
 * recording) and storage. getInstance lazily creates one shared instance that holds no state.
 * jumpToPermissionSettings is static and needs no instance.
 */
package org.solmera.plugin.jxcascrawl.permission;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
    private static PermissionManager instance;

    private PermissionManager() {

    }

    /**
     * 单例
     */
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
    public boolean hasPermissions(Context context, String[] permissionsArray) {
        // Before Android 6.0 permissions are granted at install time, so the check always succeeds
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissionsArray) {
                // Stops at the first permission not granted; an empty array returns true.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 跳转到权限设置页（本应用的详情页，没有时打开系统设置）
     * @param activity 上下文
     */
    public static void jumpToPermissionSettings(Activity activity) {
        // Targets this app's own details page by its package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the details page, the general settings screen opens
            // instead.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
