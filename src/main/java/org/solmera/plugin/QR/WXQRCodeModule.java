/*
 * Exposes two Weex JavaScript methods: one renders a QR code to a PNG in the app cache and reports
 * its path, the other opens QRCodeScanActivity and reports the decoded text. Each call stores its
 * JSCallback in jsCallbackMap under CREATE_QR_CODE or SCAN_QR_CODE, and callbackObject later takes
 * it out and invokes it once. Generation runs on a worker thread and returns through MyHandler on
 * the UI thread. Scanning first passes the camera permission check, then returns through
 * onRequestPermissionsResult or onActivityResult, both of which end in scanBack.
 */
package org.solmera.plugin.QR;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.solmera.plugin.QR.activity.QRCodeScanActivity;
import org.solmera.plugin.QR.widget.NotifySetPermissionsDialog;

@WeexModule
public class WXQRCodeModule extends WXModule {

    /**
     * Keyed by the two operation codes, so it holds at most one pending callback per kind; a newer
     * call of the same kind replaces the stored one.
     */
    private SparseArray<JSCallback> jsCallbackMap;
    private MyHandler handler;

    /**
     * These codes serve both as the jsCallbackMap keys and, for generation, as the Message.what
     * value that handleMessage checks.
     */
    private final int CREATE_QR_CODE = 101;
    private final int SCAN_QR_CODE = 102;

    /**
     * These request codes are matched in onActivityResult and onRequestPermissionsResult to pick
     * out this module's results.
     */
    private final int REQUEST_CODE_SCAN_QR = 999;
    private final int REQUEST_GET_SYSTEM_CAMERA_PERMISSION = 1001;

    private final String[] CAMERA_PERMISSIONS =
            new String[]{Manifest.permission.CAMERA};

    @JSMethod(uiThread = true)
    public void createQRCode(String params, JSCallback callback){

        // Width and height default to 300 when the keys are absent. Any parse failure, including
        // null params, leaves content null and ends in the empty-content reply below.
        String content = null;
        int width = 300;
        int height = 300;

        try {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(params);
            width = jsonObject.containsKey("width") ? jsonObject.getIntValue("width") : width;
            height = jsonObject.containsKey("height") ? jsonObject.getIntValue("height") : height;
            content = jsonObject.getString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 如果二维码内容为空，直接返回“内容为空”
        if (content == null) {
            // Replies at once with res 0 and a text message in path, without storing the callback.
            JSONObject backObject = new JSONObject();
            backObject.put("res", 0);
            backObject.put("path", "内容为空");
            callback.invoke(backObject);
            return;
        }

        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>(2);
        }
        jsCallbackMap.put(CREATE_QR_CODE,callback);

        if (handler == null) {
            // The handler is created here on the UI thread, since the method runs with uiThread
            // true, so its messages are handled on that thread.
            handler = new MyHandler(this);
        }

        create(width, height, content);

    }

    @JSMethod(uiThread = true)
    public void scanQRCode(JSCallback callback) {

        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>(2);
        }
        jsCallbackMap.put(SCAN_QR_CODE,callback);

        getSystemCameraPermissions();

    }

    private void getSystemCameraPermissions() {
        // On API 23 and up, the camera and storage-write pair is checked and requested if any is
        // missing, and the answer arrives in onRequestPermissionsResult. Older versions open the
        // scanner at once.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasCameraPermission =
                    PermissionManager.getInstance().checkPermissions(mWXSDKInstance.getContext(), PermissionManager.cameraPermissions);
            if (hasCameraPermission) {
                launchAction();
            } else {
                // This casts the Weex context to Activity, because requestPermissions needs one.
                ActivityCompat.requestPermissions((Activity)mWXSDKInstance.getContext(),
                        PermissionManager.cameraPermissions, REQUEST_GET_SYSTEM_CAMERA_PERMISSION);
            }
        } else {
            launchAction();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_GET_SYSTEM_CAMERA_PERMISSION){
            // Checks the granted state again instead of reading grantResults, so the scanner opens
            // only when both permissions are now held.
            if (PermissionManager.getInstance().checkPermissions(mWXSDKInstance.getContext(), PermissionManager.cameraPermissions)){
                launchAction();
            } else {
                openNotifySetPermissionsDialog((Activity)mWXSDKInstance.getContext(), "请打开【相机】开关，并重试拍照操作");
                // Invokes the scan callback with res 0 so the script gets an answer after a
                // denial.
                scanBack(false, "");
            }
        }
    }

    private void launchAction() {
        // The scanner's answer comes back in onActivityResult under REQUEST_CODE_SCAN_QR.
        Intent intent = new Intent(mWXSDKInstance.getContext(), QRCodeScanActivity.class);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_SCAN_QR);
    }

    private void create(final int width, final int height, final String content) {
        // File writing runs off the UI thread. The outcome goes back as a Message, with arg1 set
        // to 1 for success or 0 for failure and the path in obj.
        new Thread() {
            @Override
            public void run() {
                // The name depends on the content and the size, so the same content and size always
                // map to the same cache file.
                String targetFileName = mWXSDKInstance.getContext().getCacheDir().getAbsolutePath() + File.separator
                        + md5(content) + "_" + width + "x" + height + ".png";
                boolean saveToFileSuccess;
                // An existing file already has the width and height this call asked for, so it is
                // reused as it is.
                if (new File(targetFileName).exists()) { // 如果文件存在，则将二维码存储的标志置为true
                    saveToFileSuccess = true;
                }else { // 如果文件不存在，则尝试创建并写入
                    saveToFileSuccess = QRCodeUtil.saveQRCodeToFile(content, width, height, targetFileName);
                }
                // Uses the handler set in createQRCode, which is the only caller of create and
                // sets the handler before calling it.
                Message message = handler.obtainMessage();
                message.arg1 = (saveToFileSuccess) ? 1 : 0;
                message.obj = targetFileName;
                message.what = CREATE_QR_CODE;
                handler.sendMessage(message);
            }
        }.start();
    }

    private void handleMessage(Message message) {
        // Only generation results travel through the handler; the file path is reported only on
        // success, and otherwise path is empty.
        if (message.what == CREATE_QR_CODE) {
            JSONObject backObject = new JSONObject();
            if (message.arg1 == 1) { // 如果二维码生成成功
                backObject.put("res", 1);
                backObject.put("path", message.obj);
            }else { // 如果二维码生成失败
                backObject.put("res", 0);
                backObject.put("path", "");
            }
            callbackObject(CREATE_QR_CODE, backObject);
        }
    }


    private class MyHandler extends Handler {

        private WeakReference<WXQRCodeModule> moduleRef;

        public MyHandler(WXQRCodeModule module) {
            // The weak reference means a queued message does not on its own keep the module
            // reachable.
            moduleRef = new WeakReference<>(module);
        }

        @Override
        public void handleMessage(Message msg) {
            moduleRef.get().handleMessage(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_CODE_SCAN_QR:
                // Only RESULT_OK produces a reply; any other result code leaves the scan callback
                // stored until a later scanQRCode replaces it.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        scanBack(false, "");
                        break;
                    }

                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        scanBack(false, "");
                        break;
                    }
                    
                    String result = bundle.getString("scan_result");
                    // res is 1 only when the extras hold a scan_result string, and that string is
                    // passed along as it is, null when absent.
                    scanBack(result != null, result);

                }
                break;
            default:
                break;
        }
    }

    private void scanBack(boolean success, String result) {
        JSONObject backObject = new JSONObject();
        backObject.put("res", success ? 1 : 0);
        backObject.put("result", result);
        callbackObject(SCAN_QR_CODE, backObject);
    }

    private void callbackObject(int key,Object obj){
        if(jsCallbackMap==null) {
            return;
        }
        JSCallback callback = jsCallbackMap.get(key);
        if(callback!=null) {
            // The callback is removed before it is invoked, so each stored callback fires at most
            // once and a second result for the same key finds nothing.
            jsCallbackMap.remove(key);
            // A null payload is replaced by a fixed text so the script always receives a value.
            callback.invoke(obj==null?"back is null!":obj);
        }
    }

    private String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String md5Hex = str;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII content the hash
            // depends on that charset.
            byte[] md5Byte = md5.digest(str.getBytes());
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : md5Byte) {
                // Masking with 0xff makes the byte unsigned, so toHexString gives one or two
                // digits and a single digit gets a leading zero. For example, byte 0x0a gives "a"
                // and then "0a", which makes 32 characters for the 16-byte digest.
                String hex = Integer.toHexString(b & 0xff);
                if(hex.length() == 1) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(hex);
            }
            md5Hex = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Hex;
    }

    private boolean checkPermissions(Context context, String[] permissions) {
        boolean hasPermission = true;
        // Unlike PermissionManager, this version checks from API 19 (KITKAT) upward and returns
        // true below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            for (String permission : permissions) {
                int permissionState = ContextCompat.checkSelfPermission(context.getApplicationContext(), permission);
                if (permissionState != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                    break;
                }
            }
        }
        return hasPermission;
    }

    /**
     * 打开对话框对用户进行提醒
     *
     * notifyContent 通知用户的提示文字
     */
    private void openNotifySetPermissionsDialog(Context context, String notifyContent) {
        // The dialog's settings button leads to openSetting, and touching outside the dialog does
        // not dismiss it.
        NotifySetPermissionsDialog notifySetPermissionsDialog = new NotifySetPermissionsDialog(context, R.style.QR_set_permissions_dialog_style, new NotifySetPermissionsDialog.OnClickSettingPermissionsListener() {
            @Override
            public void onOpenSettingClick() {
                openSetting();
            }
        });
        notifySetPermissionsDialog.setNotifyText(notifyContent);
        notifySetPermissionsDialog.setCanceledOnTouchOutside(false);
        notifySetPermissionsDialog.show();
    }

    /**
     * 跳转权限设置界面
     */
    private void openSetting() {
        // Opens the system details screen for this app's package, where the user can switch the
        // permission on; nothing happens unless the context is an Activity.
        if(mWXSDKInstance.getContext() != null
                && mWXSDKInstance.getContext() instanceof Activity){
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", mWXSDKInstance.getContext().getPackageName(), null);
            intent.setData(uri);
            mWXSDKInstance.getContext().startActivity(intent);
        }
    }


}
