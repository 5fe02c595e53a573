/*
 * Gives native Android code static boolean wrappers over PermissionManager for the same permission
 * groups that PermissionModule offers to JavaScript. Each group has a check method, a request
 * method using the default request code and an overload taking a code chosen by the caller, so
 * callers can tell their requests apart by code. No state is held, and every call goes straight to
 * PermissionManager.
 */
package com.aldemex.mcc.plugin.permission;

import android.app.Activity;

import com.aldemex.mcc.plugin.permission.utils.PermissionManager;

public class PermissionUtils {

    /**
     * Default code for the one-argument request methods; it equals the code PermissionModule
     * filters on.
     */
    public static final int PERMISSION_REQUEST_CODE = 100;

    
    /**
     * Returns false rather than throwing when PermissionManager fails; see checkPermission.
     */
    public static boolean checkContactPermission(Activity activity) {
        return checkPermission(PermissionManager.CONTACT_PERMISSIONS,activity);
    }

    public static boolean requestContactPermissions(Activity activity){
        // The one-argument form only supplies the default code and delegates to the two-argument
        // overload.
        return requestContactPermissions(activity,PERMISSION_REQUEST_CODE);
    }
    
    public static boolean requestContactPermissions(Activity activity,int requestCode){
        // Returns whatever PermissionManager.requestPermissions reports. PermissionModule treats
        // true as an immediate answer and false as a result still to arrive.
        return PermissionManager.requestPermissions(activity, "需要开启权限才能使用此功能", PermissionManager.CONTACT_PERMISSIONS, requestCode);
    }

    
    public static boolean checkCallPermission(Activity activity) {
        return checkPermission(PermissionManager.CALL_PERMISSIONS,activity);
    }

    public static boolean requestCallPermissions(Activity activity){

        return requestCallPermissions(activity,PERMISSION_REQUEST_CODE);
    }

    public static boolean requestCallPermissions(Activity activity,int requestCode){
        return PermissionManager.requestPermissions(activity, "需要开启权限才能使用此功能", PermissionManager.CALL_PERMISSIONS, requestCode);
    }
    
    public static boolean checkCalendarPermission(Activity activity) {
        return checkPermission(PermissionManager.CALENDAR_PERMISSIONS,activity);
    }
    
    public static boolean requestCalendarPermissions(Activity activity){
        return requestCalendarPermissions(activity,PERMISSION_REQUEST_CODE);
    }
    
    
    public static boolean requestCalendarPermissions(Activity activity,int requestCode){
        return PermissionManager.requestPermissions(activity, "需要开启权限才能使用此功能", PermissionManager.CALENDAR_PERMISSIONS, requestCode);
    }
    

    
    public static boolean checkCameraPermission(Activity activity) {
        return checkPermission(PermissionManager.CAMERA_PERMISSIONS,activity);
    }
    
    /**
     * Same delegation pattern as the contact pair, here for the camera permission group.
     */
    public static boolean requestCameraPermissions(Activity activity){
        return requestCameraPermissions(activity,PERMISSION_REQUEST_CODE);
    }
    
    
    public static boolean requestCameraPermissions(Activity activity,int requestCode){
        return PermissionManager.requestPermissions(activity, "需要开启权限才能使用此功能", PermissionManager.CAMERA_PERMISSIONS, requestCode);
    }
    

    
    public static boolean checkLocationPermission(Activity activity) {
        return checkPermission(PermissionManager.LOCATION_PERMISSIONS,activity);
    }
    
    public static boolean requestLocationPermissions(Activity activity){
        return requestLocationPermissions(activity,PERMISSION_REQUEST_CODE);
    }
    
    
    public static boolean requestLocationPermissions(Activity activity,int requestCode){
        return PermissionManager.requestPermissions(activity, "需要开启权限才能使用此功能", PermissionManager.LOCATION_PERMISSIONS, requestCode);
    }
    

    
    public static boolean checkStoragePermission(Activity activity) {
        return checkPermission(PermissionManager.STORAGE_PERMISSIONS,activity);
    }
    
    public static boolean requestStoragePermissions(Activity activity){
        return requestStoragePermissions(activity,PERMISSION_REQUEST_CODE);
    }
    
    
    /**
     * The request code is passed through unchanged, so a caller-chosen code such as 200 is what
     * the later result carries.
     */
    public static boolean requestStoragePermissions(Activity activity,int requestCode){
        return PermissionManager.requestPermissions(activity, "需要开启权限才能使用此功能", PermissionManager.STORAGE_PERMISSIONS, requestCode);
    }
    

    
    public static boolean checkAudioPermission(Activity activity) {
        return checkPermission(PermissionManager.AUDIO_PERMISSIONS,activity);
    }
    
    public static boolean requestAudioPermissions(Activity activity){
        return requestAudioPermissions(activity,PERMISSION_REQUEST_CODE);
    }
    
    
    public static boolean requestAudioPermissions(Activity activity,int requestCode){
        return PermissionManager.requestPermissions(activity, "需要开启权限才能使用此功能", PermissionManager.AUDIO_PERMISSIONS, requestCode);
    }
    

    
    public static boolean checkSMSPermission(Activity activity) {
        return checkPermission(PermissionManager.SMS_PERMISSIONS,activity);
    }
    
    public static boolean requestSMSPermissions(Activity activity){
        return requestSMSPermissions(activity,PERMISSION_REQUEST_CODE);
    }
    
    public static boolean requestSMSPermissions(Activity activity,int requestCode){
        return PermissionManager.requestPermissions(activity, "需要开启权限才能使用此功能", PermissionManager.SMS_PERMISSIONS, requestCode);
    }
    

    
    /**
     * Unlike PermissionModule.checkPermission, a failure here still yields an answer: the
     * exception is printed and false is returned, so callers see a failure the same way as a
     * missing permission.
     */
    public static boolean checkPermission(String[] permission,Activity activity){
        // Starts as false so that an exception leaves the denied result in place.
        boolean hasPermission = false;
        try {
            hasPermission = PermissionManager.getInstance().checkPermissions(activity,permission);
        }catch (Exception e){
            e.printStackTrace();
        }

        return hasPermission;
    }

    
    
    

}
