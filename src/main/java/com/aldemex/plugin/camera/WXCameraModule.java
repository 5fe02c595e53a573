/*
 * Gives Weex two camera entry points: takePicture opens the system camera with a new output file,
 * and shoot opens CameraActivity with a type and a maximum shoot time read from JSON. Each call
 * stores its JS callback under its activity request code and checks runtime permissions first. If
 * permissions are missing, it requests them and resumes in onRequestPermissionsResult, or shows a
 * dialog that points to settings. onActivityResult builds a JSON object with code, msg and
 * optional data, and callbackObject invokes the stored callback once and removes it.
 */
package com.aldemex.plugin.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.plugin.camera.util.CameraUtil;
import com.aldemex.plugin.camera.widget.NotifySetPositioningDialog;

import java.io.File;

@WeexModule
public class WXCameraModule extends WXModule {
    /**
     * 101 and 102 are the request codes handed to the camera launchers and are also the keys of
     * jsCallbackMap; 1001 and 1002 are used only as permission request codes.
     */
    private final int REQUEST_TAKE_PICTURE = 101;
    private final int REQUEST_TAKE_CAMERA = 102;
    private final int REQUEST_GET_SYSTEM_CAMERA_PERMISSION = 1001;
    private final int REQUEST_GET_CUSTOM_CAMERA_PERMISSION = 1002;
    /**
     * Holds pending JS callbacks keyed by request code; the map is created on first use, and a new
     * call of the same kind replaces an unanswered callback.
     */
    private SparseArray<JSCallback> jsCallbackMap;
    /**
     * Holds the absolute path of the file the system camera is told to write; takePictureBack
     * reads it back.
     */
    private String takePicturePath;

    /**
     * These keep the values from the last shoot call so they are still there when a later
     * permission result launches CameraActivity.
     */
    private int maxShootTime = 0;
    private int type;

    /**
     * 调用系统相机照相
     */
    @JSMethod(uiThread = true)
    public void takePicture(final JSCallback callback) {
        // Without an Activity context nothing can be launched, so the call returns and the
        // callback is never invoked.
        if (!(mWXSDKInstance != null &&
                mWXSDKInstance.getContext() != null &&
                mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }

        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>();
        }
        // The callback is stored before the permission check because the result arrives later, in
        // onActivityResult.
        jsCallbackMap.put(REQUEST_TAKE_PICTURE, callback);

        getSystemCameraPermissions();
    }

    private void launchSystemCamera() {
        // Photos go to a media subfolder of internal file storage, created when needed, and each
        // is named by the current time in milliseconds plus .jpg.
        File mediaFile = new File(mWXSDKInstance.getContext().getFilesDir().getAbsolutePath() + File.separator + "media" + File.separator);
        if (!mediaFile.exists()) mediaFile.mkdirs();
        File takePictureFile = new File(mediaFile, System.currentTimeMillis() + ".jpg");
        takePicturePath = takePictureFile.getAbsolutePath();
        CameraUtil.startSystemCamera((Activity) mWXSDKInstance.getContext(), takePicturePath, REQUEST_TAKE_PICTURE);
    }


    @JSMethod(uiThread = true)
    public void shoot(String args, final JSCallback callback) {
        if (!(mWXSDKInstance != null &&
                mWXSDKInstance.getContext() != null &&
                mWXSDKInstance.getContext() instanceof Activity)) {
            return;
        }

        // getIntValue reads a missing key as 0, so an absent maxShootTime or type reaches
        // CameraActivity as 0.
        JSONObject jsonObject = JSONObject.parseObject(args);

        maxShootTime = jsonObject.getIntValue("maxShootTime");
        type = jsonObject.getIntValue("type");

        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>();
        }
        jsCallbackMap.put(REQUEST_TAKE_CAMERA, callback);

        getCustomCameraPermissions();
    }

    /**
     * 获取系统相机权限
     */
    private void getSystemCameraPermissions() {
        // Below API 23 no runtime request is needed, so the camera launches at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.systemCameraPermissions)) {
                launchSystemCamera();
            } else {
                // In this branch the camera starts later, from onRequestPermissionsResult with
                // code 1001.
                ActivityCompat.requestPermissions(((Activity) mWXSDKInstance.getContext()), PermissionManager.systemCameraPermissions, REQUEST_GET_SYSTEM_CAMERA_PERMISSION);
            }
        } else {
            launchSystemCamera();
        }
    }


    /**
     * 获取自定义相机权限
     */
    private void getCustomCameraPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.customCameraPermissions)) {
                CameraActivity.launch((Activity) mWXSDKInstance.getContext(), type, maxShootTime, REQUEST_TAKE_CAMERA);
            } else {
                ActivityCompat.requestPermissions(((Activity) mWXSDKInstance.getContext()), PermissionManager.customCameraPermissions, REQUEST_GET_CUSTOM_CAMERA_PERMISSION);
            }
        } else {
            CameraActivity.launch((Activity) mWXSDKInstance.getContext(), type, maxShootTime, REQUEST_TAKE_CAMERA);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This rechecks the whole group instead of reading grantResults, so the camera opens only
        // if every permission in the group is now granted; otherwise a dialog offers the settings
        // page.
        if (requestCode == REQUEST_GET_SYSTEM_CAMERA_PERMISSION) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.systemCameraPermissions)) {
                launchSystemCamera();
            } else {
                openNotifySetPositioningPermissionsDialog((Activity) mWXSDKInstance.getContext(), "请打开【相机】开关，并重试拍照操作");
            }
        } else if (requestCode == REQUEST_GET_CUSTOM_CAMERA_PERMISSION) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.customCameraPermissions)) {
                CameraActivity.launch((Activity) mWXSDKInstance.getContext(), type, maxShootTime, REQUEST_TAKE_CAMERA);
            } else {
                openNotifySetPositioningPermissionsDialog((Activity) mWXSDKInstance.getContext(), "请打开【相机】开关，并重试拍照操作");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object back = null;
        switch (requestCode) {
            case REQUEST_TAKE_PICTURE:
                // Success here is decided by whether a non-empty file exists at takePicturePath,
                // whatever the resultCode.
                back = takePictureBack();
                break;
            case REQUEST_TAKE_CAMERA:
                // A non-OK result or a missing intent is reported as code 1 with msg cancel.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    back = takeCameraBack(data.getStringExtra("intent_extra_image_path"), data.getStringExtra("intent_extra_video_path"), data.getLongExtra("intent_extra_video_time", 0));
                } else {
                    JSONObject backObject = new JSONObject();
                    backObject.put("code", 1);
                    backObject.put("msg", "cancel");
                    back = backObject;
                }
                break;
        }
        // No callback is stored under any other request code, so for those codes nothing is
        // invoked.
        callbackObject(requestCode, back);
    }

    private Object takeCameraBack(String takePictureThumbPath, String videoPath, long videoTime) {
        File img = new File(takePictureThumbPath);
        File video = new File(videoPath);
        JSONObject backObject = new JSONObject();
        JSONObject resultObject = new JSONObject();
        backObject.put("data", resultObject);
        // Video wins: a non-empty video file gives type video with its thumbnail and record time;
        // failing that, a non-empty image gives type img; otherwise the result is code 1, fail,
        // and data stays an empty object.
        if (video.exists() && video.length() > 0) {
            backObject.put("code", 0);
            backObject.put("msg", "success");
            resultObject.put("type", "video");
            resultObject.put("filePath", videoPath);
            resultObject.put("thumbImg", takePictureThumbPath);
            resultObject.put("recordTime", videoTime);
        } else if (img.exists() && img.length() > 0) {
            backObject.put("code", 0);
            backObject.put("msg", "success");
            resultObject.put("type", "img");
            resultObject.put("filePath", takePictureThumbPath);
        } else {
            backObject.put("code", 1);
            backObject.put("msg", "fail");
        }
        return backObject;
    }

    private Object takePictureBack() {
        File file = new File(takePicturePath);
        JSONObject backObject = new JSONObject();
        if (file.exists() && file.length() > 0) {
            backObject.put("code", 0);
            backObject.put("msg", "success");
            JSONObject data = new JSONObject();
            data.put("type", "img");
            data.put("filePath", takePicturePath);
            backObject.put("data", data);
        } else {
            backObject.put("code", 1);
            backObject.put("msg", "fail");
        }
        return backObject;
    }

    private void callbackObject(int requestCode, Object data) {
        if (jsCallbackMap != null) {
            JSCallback jsCallback = jsCallbackMap.get(requestCode);
            if (jsCallback != null) {
                // The callback is removed before it is invoked, so each stored callback fires at
                // most once; a null result is sent as a text message instead.
                jsCallbackMap.remove(requestCode);
                jsCallback.invoke(data == null ? "back is null!" : data);
            }
        }
    }

    private void openNotifySetPositioningPermissionsDialog(Activity activity, String notifyString) {
        NotifySetPositioningDialog notifySetPositioningDialog = new NotifySetPositioningDialog(
                activity,
                R.style.camera_notify_positioning_dialog_style,
                new NotifySetPositioningDialog.OnClickSettingPermissionsListener() {
                    @SuppressWarnings("all")
                    @Override
                    public void onOpenSettingClick() {
                        PermissionManager.jumpToPermissionSettings(activity);
                    }
                });
        notifySetPositioningDialog.setNotifyText(notifyString);
        // Touching outside the dialog does not dismiss it; the settings click goes to
        // PermissionManager.jumpToPermissionSettings.
        notifySetPositioningDialog.setCanceledOnTouchOutside(false);
        notifySetPositioningDialog.show();
    }
}
