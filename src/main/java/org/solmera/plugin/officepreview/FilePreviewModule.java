/*
 * Exposes a Weex JS module that opens a document preview screen for a path or URL passed from
 * JavaScript. Both entry points store the path in urlOrFilePath, start X5 initialization, then
 * either launch the preview activity or, on API 23 and above without storage permission, request
 * it from the hosting Activity. The permission result comes back through
 * onRequestPermissionsResult, which reads the stored path, so the path must be saved before the
 * request is made. If permission is still missing afterwards, a dialog offers a jump to the system
 * settings.
 */
package org.solmera.plugin.officepreview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.solmera.plugin.officepreview.activity.FilePreviewActivity;
import org.solmera.plugin.officepreview.utils.FilePreviewUtils;
import org.solmera.plugin.officepreview.utils.TBSInitTools;
import org.solmera.plugin.officepreview.widget.NotifySetPositioningDialog;

@WeexModule
public class FilePreviewModule extends WXModule {
    /**
     * Request code that ties requestPermissions to the matching branch in
     * onRequestPermissionsResult; other codes reaching that method are ignored.
     */
    private static final int REQUEST_GET_PERMISSION = 8887;
    private static final String TAG = "FilePreviewModule";
    /**
     * Last requested path, kept because the permission callback receives no path of its own; a
     * newer call overwrites it before an earlier request completes.
     */
    private String urlOrFilePath;

    @Deprecated
    @JSMethod(uiThread = true)
    public void show(String path) {
        this.urlOrFilePath = path;
        TBSInitTools.initX5Environment(this.mWXSDKInstance.getContext());
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionManager.getInstance().hasPermissions(this.mWXSDKInstance.getContext(), PermissionManager.storagePermissions)) {
                launchAction(path);
                return;
            } else {
                // The module context must be an Activity for this cast. The request code is the one
                // onRequestPermissionsResult checks for.
                ActivityCompat.requestPermissions((Activity) this.mWXSDKInstance.getContext(), PermissionManager.storagePermissions, REQUEST_GET_PERMISSION);
                return;
            }
        }
        launchAction(path);
    }

    /**
     * Expects params as a JSON object string with a filePath key, for example
     * {"filePath":"/sdcard/a.docx"}.
     */
    @JSMethod(uiThread = true)
    public void previewFile(String params, JSCallback callback) {
        String path = JSONObject.parseObject(params).getString("filePath");
        this.urlOrFilePath = path;
        TBSInitTools.initX5Environment(this.mWXSDKInstance.getContext());
        if (Build.VERSION.SDK_INT >= 23) {
            if (PermissionManager.getInstance().hasPermissions(this.mWXSDKInstance.getContext(), PermissionManager.storagePermissions)) {
                launchAction(path);
            } else {
                ActivityCompat.requestPermissions((Activity) this.mWXSDKInstance.getContext(), PermissionManager.storagePermissions, REQUEST_GET_PERMISSION);
            }
        } else {
            launchAction(path);
        }
        // The callback always gets ret 0 and msg success, whether the activity was started or only
        // a permission request was sent.
        JSONObject res = new JSONObject();
        res.put("ret", (Object) 0);
        res.put("msg", "success");
        callback.invoke(res);
    }

    /**
     * Runs off the UI thread and returns its result synchronously to JavaScript.
     */
    @JSMethod(uiThread = false)
    public boolean isFileSupport(String filePath) {
        return FilePreviewUtils.isSupportedFile(filePath);
    }

    private void launchAction(String path) {
        Intent intent = new Intent(this.mWXSDKInstance.getContext(), FilePreviewActivity.class);
        Bundle bundle = new Bundle();
        // The path travels to FilePreviewActivity as a Serializable extra under the key savePath.
        bundle.putSerializable("savePath", path);
        intent.putExtras(bundle);
        this.mWXSDKInstance.getContext().startActivity(intent);
    }

    private boolean checkPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= 19) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != 0) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission state is checked again rather than read from grantResults, so the activity
        // starts only if every storage permission is now granted.
        if (requestCode == REQUEST_GET_PERMISSION) {
            if (PermissionManager.getInstance().hasPermissions(this.mWXSDKInstance.getContext(), PermissionManager.storagePermissions)) {
                launchAction(this.urlOrFilePath);
            } else {
                // The message asks the user to turn on storage permission and retry; the cast
                // requires the module context to be an Activity.
                openNotifySetPositioningPermissionsDialog((Activity) this.mWXSDKInstance.getContext(), "请打开【存储权限】开关，并重试选择文件操作");
            }
        }
    }

    private void openNotifySetPositioningPermissionsDialog(final Activity activity, String msg) {
        NotifySetPositioningDialog dialog = new NotifySetPositioningDialog(activity, R.style.fp_notify_positioning_dialog_style, new NotifySetPositioningDialog.OnClickSettingPermissionsListener() {
            @Override
            public void onClickSetting() {
                PermissionManager.jumpToPermissionSettings(activity);
            }
        });
        dialog.setMessage(msg);
        // Touching outside does not dismiss the dialog, so the user must use one of its two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
