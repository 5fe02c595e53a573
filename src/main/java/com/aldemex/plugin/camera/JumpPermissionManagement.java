/*
 * Opens this app's details page in system settings, where its permissions can be changed. When no
 * activity handles that page, it opens the general settings screen instead.
 */
package com.aldemex.plugin.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class JumpPermissionManagement {

    /**
     * 跳转到本应用的权限设置页（应用详情）；没有该页面时打开系统设置。
     */
    public static void jump(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
