/*
 * Checks runtime permissions and sends the user to the system permission settings. A lazily
 * created singleton holds no state, and on devices below API 23 every permission counts as granted
 * because permissions there are granted at install time.
 */
package org.solmera.plugin.officepreview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class PermissionManager {
    public static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static PermissionManager instance = null;

    private PermissionManager() {
    }

    /**
     * Double-checked locking creates the single instance only once across threads.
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

    public boolean hasPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : permissions) {
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) for a granted permission, so
                // any other value fails the whole check at once.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != 0) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public static void jumpToPermissionSettings(Activity mActivity) {
        JumpPermissionManagement.openPermissionSettings(mActivity);
    }
}
