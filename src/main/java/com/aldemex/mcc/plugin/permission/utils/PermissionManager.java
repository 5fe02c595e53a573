/*
 * Groups Android dangerous permissions into named arrays and offers a check and a request for any
 * such array. checkPermissions asks the support library about each permission and stops at the
 * first one that is not granted. requestPermissions runs that check first, shows the caller's
 * message once when the system says a rationale is due, and then asks the system. The system's
 * answer reaches the activity later.
 */
package com.aldemex.mcc.plugin.permission.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 各类运行时权限的分组，以及检查和申请权限
 */
public class PermissionManager {
    public final static String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
    public final static String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    public final static String[] CALENDAR_PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public final static String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    public final static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public final static String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public final static String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};
    public final static String[] SMS_PERMISSIONS = {Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS};

    /**
     * A lazily created single instance. It holds no state, so the static request method simply
     * uses it.
     */
    private static PermissionManager instance;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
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
        // Below Android M, permissions are granted at install time, so the loop is skipped and the
        // answer is true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // An empty array returns true, because no permission fails the check.
            for (String p : permissions) {
                // Uses the application context, so the caller's activity context is not needed for
                // the check.
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), p) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true when every permission is already granted; otherwise asks for them (showing
     * {@code message} first when the user refused them before) and returns false, and the answer
     * arrives in the activity's onRequestPermissionsResult under {@code requestCode}.
     */
    public static boolean requestPermissions(Activity activity, String message, String[] permissions, int requestCode) {
        if (getInstance().checkPermissions(activity, permissions)) {
            return true;
        }
        for (String p : permissions) {
            // The message is shown at most once, however many permissions call for a rationale.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                break;
            }
        }
        // Requests the whole group, including any permissions already granted.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
        return false;
    }
}
