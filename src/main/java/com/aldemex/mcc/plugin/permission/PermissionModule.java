/*
 * Lets Weex JavaScript check and request groups of Android runtime permissions, answering each
 * call through its JSCallback with a JSResponseInfo serialized by toString. Check methods answer
 * at once with code 0 when PermissionManager.checkPermissions reports true and -1 otherwise.
 * Request methods store the callback in currentCallBack and then ask PermissionManager to request
 * the group. They answer at once when that call returns true and otherwise leave the answer to
 * onRequestPermissionsResult. Only one request callback is held, so a second request made before
 * the first result arrives replaces the first callback.
 */
package com.aldemex.mcc.plugin.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.mcc.plugin.permission.bean.JSResponseInfo;
import com.aldemex.mcc.plugin.permission.utils.PermissionManager;

@WeexModule
public class PermissionModule extends WXModule {
    
    /**
     * Optional override set through setContext; while it is null, getContext falls back to the
     * Weex instance's context.
     */
    private Context context;
    /**
     * Callback of the most recent request, which onRequestPermissionsResult answers and clears;
     * every request method overwrites it.
     */
    private JSCallback currentCallBack;
    /**
     * Equals PermissionUtils.PERMISSION_REQUEST_CODE, so a result for a request made there with
     * the default code also passes the filter in onRequestPermissionsResult if it reaches this
     * module.
     */
    private final int PERMISSION_REQUEST_CODE = 100;

    private String [] currentRequestPermission  = {};

    /**
     * Request methods cast this result to Activity, so for them the injected context or the Weex
     * instance's context must be an Activity or the cast throws ClassCastException. Check methods
     * accept any Context.
     */
    public Context getContext() {
        if (context == null) {
            return this.mWXSDKInstance.getContext();
        } else {
            return this.context;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @JSMethod(uiThread = true)
    public void checkContactPermission(JSCallback jsCallback) {
        // Answers synchronously through checkPermission and keeps no state, unlike the request
        // methods.
        checkPermission(PermissionManager.CONTACT_PERMISSIONS,jsCallback);
    }

    @JSMethod(uiThread = true)
    public void requestContactPermissions(JSCallback jsCallback){
        // Stored before the request so that a result arriving later in onRequestPermissionsResult
        // can find the callback to answer.
        this.currentCallBack = jsCallback;
        boolean result = PermissionManager.requestPermissions((Activity) getContext(), "需要开启权限才能使用此功能", PermissionManager.CONTACT_PERMISSIONS, PERMISSION_REQUEST_CODE);
        // A true return answers immediately with a fresh JSResponseInfo whose fields keep their
        // defaults. On false the answer waits for onRequestPermissionsResult.
        if(result){
            jsCallback.invoke(new JSResponseInfo().toString());
        }
    }

    @JSMethod(uiThread = true)
    public void checkCallPermission(JSCallback jsCallback) {
        checkPermission(PermissionManager.CALL_PERMISSIONS,jsCallback);
    }

    @JSMethod(uiThread = true)
    public void requestCallPermissions(JSCallback jsCallback){
        // Same sequence as requestContactPermissions, applied to the call permission group.
        this.currentCallBack = jsCallback;
        boolean result = PermissionManager.requestPermissions((Activity) getContext(), "需要开启权限才能使用此功能", PermissionManager.CALL_PERMISSIONS, PERMISSION_REQUEST_CODE);
        if(result){
            jsCallback.invoke(new JSResponseInfo().toString());
        }
    }

    @JSMethod(uiThread = true)
    public void checkCalendarPermission(JSCallback jsCallback) {
        checkPermission(PermissionManager.CALENDAR_PERMISSIONS,jsCallback);
    }

    @JSMethod(uiThread = true)
    public void requestCalendarPermissions(JSCallback jsCallback){
        this.currentCallBack = jsCallback;
        boolean result = PermissionManager.requestPermissions((Activity) getContext(), "需要开启权限才能使用此功能", PermissionManager.CALENDAR_PERMISSIONS, PERMISSION_REQUEST_CODE);
        if(result){
            jsCallback.invoke(new JSResponseInfo().toString());
        }
    }

    @JSMethod(uiThread = true)
    public void checkCameraPermission(JSCallback jsCallback) {
        checkPermission(PermissionManager.CAMERA_PERMISSIONS,jsCallback);
    }

    @JSMethod(uiThread = true)
    public void requestCameraPermissions(JSCallback jsCallback){
        this.currentCallBack = jsCallback;
        boolean result = PermissionManager.requestPermissions((Activity) getContext(), "需要开启权限才能使用此功能", PermissionManager.CAMERA_PERMISSIONS, PERMISSION_REQUEST_CODE);
        if(result){
            jsCallback.invoke(new JSResponseInfo().toString());
        }
    }

    @JSMethod(uiThread = true)
    public void checkLocationPermission(JSCallback jsCallback) {
        checkPermission(PermissionManager.LOCATION_PERMISSIONS,jsCallback);
    }

    @JSMethod(uiThread = true)
    public void requestLocationPermissions(JSCallback jsCallback){
        this.currentCallBack = jsCallback;
        boolean result = PermissionManager.requestPermissions((Activity) getContext(), "需要开启权限才能使用此功能", PermissionManager.LOCATION_PERMISSIONS, PERMISSION_REQUEST_CODE);
        if(result){
            jsCallback.invoke(new JSResponseInfo().toString());
        }
    }

    @JSMethod(uiThread = true)
    public void checkStoragePermission(JSCallback jsCallback) {
        checkPermission(PermissionManager.STORAGE_PERMISSIONS,jsCallback);
    }

    @JSMethod(uiThread = true)
    public void requestStoragePermissions(JSCallback jsCallback){
        this.currentCallBack = jsCallback;
        boolean result = PermissionManager.requestPermissions((Activity) getContext(), "需要开启权限才能使用此功能", PermissionManager.STORAGE_PERMISSIONS, PERMISSION_REQUEST_CODE);
        if(result){
            jsCallback.invoke(new JSResponseInfo().toString());
        }
    }

    @JSMethod(uiThread = true)
    public void checkAudioPermission(JSCallback jsCallback) {
        checkPermission(PermissionManager.AUDIO_PERMISSIONS,jsCallback);
    }

    @JSMethod(uiThread = true)
    public void requestAudioPermissions(JSCallback jsCallback){
        this.currentCallBack = jsCallback;
        boolean result = PermissionManager.requestPermissions((Activity) getContext(), "需要开启权限才能使用此功能", PermissionManager.AUDIO_PERMISSIONS, PERMISSION_REQUEST_CODE);
        if(result){
            jsCallback.invoke(new JSResponseInfo().toString());
        }
    }

    @JSMethod(uiThread = true)
    public void checkSMSPermission(JSCallback jsCallback) {
        checkPermission(PermissionManager.SMS_PERMISSIONS,jsCallback);
    }

    @JSMethod(uiThread = true)
    public void requestSMSPermissions(JSCallback jsCallback){
        this.currentCallBack = jsCallback;
        boolean result = PermissionManager.requestPermissions((Activity) getContext(), "需要开启权限才能使用此功能", PermissionManager.SMS_PERMISSIONS, PERMISSION_REQUEST_CODE);
        if(result){
            jsCallback.invoke(new JSResponseInfo().toString());
        }
    }


    /**
     * Also a JSMethod, so JavaScript may pass its own array of permission names. If
     * PermissionManager throws, the exception is printed and swallowed and the callback is never
     * invoked, so the JavaScript side gets no answer.
     */
    @JSMethod(uiThread = true)
    public void checkPermission(String[] permission,JSCallback jsCallback){
        try {
            boolean hasPermission = PermissionManager.getInstance().checkPermissions(getContext(),permission);
            JSResponseInfo responseInfo = new JSResponseInfo();
            // The code covers the whole array as one result: PermissionManager's single boolean
            // becomes 0 or -1.
            responseInfo.code = hasPermission ? 0:-1;
            jsCallback.invoke(responseInfo.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only results of this module's request code count, and only grantResults[0] decides the
     * outcome. An empty array, which Android delivers when the request is interrupted, counts as
     * denied and shows the toast. Results that arrive while no request callback is pending are
     * ignored, and the callback is cleared once it has been answered.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The super call runs WXModule's own handling before the filtering below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The null test also drops a second result for the same request code after the callback
        // has been answered and cleared.
        if (requestCode != PERMISSION_REQUEST_CODE || currentCallBack == null) {
            return;
        }
        JSResponseInfo jsResponseInfo = new JSResponseInfo();
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            jsResponseInfo.code = 0;
        }else{
            jsResponseInfo.code = -1;
            Toast.makeText(getContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
        }
        // The field is cleared before invoking, so the module keeps no reference to an answered
        // callback and a later result cannot answer it a second time.
        JSCallback callBack = currentCallBack;
        currentCallBack = null;
        callBack.invoke(jsResponseInfo.toString());
    }


}
