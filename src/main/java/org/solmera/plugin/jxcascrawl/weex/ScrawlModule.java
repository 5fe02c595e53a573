/*
 * Lets Weex JavaScript open JXCustomPhotoScrawlActivity on an image path and get the edited image
 * path back. openScrawlPanel stores the callback and path and asks for storage permission on
 * Android M and later when it is missing. launchAction then starts the activity or replies with an
 * error. onActivityResult builds the reply, and callbackObject delivers it once. A denied
 * permission shows a settings dialog and leaves the callback unanswered.
 */
package org.solmera.plugin.jxcascrawl.weex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;

import org.solmera.plugin.jxcascrawl.R;
import org.solmera.plugin.jxcascrawl.permission.PermissionManager;
import org.solmera.plugin.jxcascrawl.ui.JXCustomPhotoScrawlActivity;
import org.solmera.plugin.jxcascrawl.widget.NotifySetPositioningDialog;

@WeexModule
public class ScrawlModule extends WXModule {

    /**
     * Holds the single pending callback under REQUEST_SCRAWL. A second openScrawlPanel call
     * replaces it before the first one is answered.
     */
    private SparseArray<JSCallback> jsCallbackMap;
    private static final int REQUEST_SCRAWL = 8889;
    private static final int REQUEST_GET_PERMISSION = 8890;
    private String mPath;

    /**
     * The path is taken as given, with no JSON parsing. An empty or null path reaches
     * launchAction, which replies with a parameter error. A context that is not an Activity gets
     * no reply at all.
     */
    @JSMethod(uiThread = true)
    public void openScrawlPanel(String path, final JSCallback scrawlPictureJsCallback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null &&
                mWXSDKInstance.getContext() instanceof Activity) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            jsCallbackMap.put(REQUEST_SCRAWL, scrawlPictureJsCallback);

            mPath = path;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.storagePermissions)) {
                    launchAction();
                } else {
                    ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), PermissionManager.storagePermissions, REQUEST_GET_PERMISSION);
                }
            } else {
                launchAction();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_GET_PERMISSION) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.storagePermissions)) {
                launchAction();
            } else {
                openNotifySetPositioningPermissionsDialog((Activity) mWXSDKInstance.getContext(), "请打开【存储权限】开关，并重试选择文件操作");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCRAWL) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the edited path is read from the image_path extra of the returned
                // intent.
                callbackObject(REQUEST_SCRAWL, dataBack(true, "", false, data.getStringExtra("image_path")));
            } else {//用户取消了
                // A cancel still reports res true, with isCancel true, so callers must check
                // isCancel.
                callbackObject(REQUEST_SCRAWL, dataBack(true, "", true, ""));
            }
        }
    }

    private void openNotifySetPositioningPermissionsDialog(final Activity activity, String msg) {
        final NotifySetPositioningDialog dialog =
                new NotifySetPositioningDialog(activity, R.style.uexscrawl_notify_positioning_dialog_style, new NotifySetPositioningDialog.OnClickSettingPermissionsListener() {
                    @Override
                    public void onOpenSettingClick() {
                        PermissionManager.jumpToPermissionSettings(activity);
                    }
                });
        dialog.setNotifyText(msg);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    /**
     * res is a boolean. Errors carry a message and an empty scrawImagePath.
     */
    private JSONObject dataBack(boolean result, String errorMsg, boolean isCancel, String scrawImagePath) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("res", result);
        jsonObject.put("errorMsg", errorMsg);
        jsonObject.put("isCancel", isCancel);
        jsonObject.put("scrawImagePath", scrawImagePath);
        return jsonObject;
    }

    /**
     * mPath is read from the field, so this works the same when called straight away or after a
     * permission grant.
     */
    private void launchAction() {
        if (TextUtils.isEmpty(mPath)) {
            callbackObject(REQUEST_SCRAWL, dataBack(false, "参数错误", false, ""));
        } else {
            File file = new File(mPath);
            if (!file.exists()) {
                callbackObject(REQUEST_SCRAWL, dataBack(false, "图片获取失败", false, ""));
            } else {
                Intent intent = new Intent(mWXSDKInstance.getContext(), JXCustomPhotoScrawlActivity.class);
                intent.putExtra("image_path", mPath);
                ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_SCRAWL);
            }
        }
    }

    /**
     * The entry is removed before invoke, so each callback fires at most once. A null result is
     * sent as "back is null!".
     */
    private void callbackObject(int requestCode, Object result) {
        if (jsCallbackMap != null) {
            JSCallback jsCallback = jsCallbackMap.get(requestCode);
            if (null != jsCallback) {
                jsCallbackMap.remove(requestCode);
                jsCallback.invoke(result == null ? "back is null!" : result);
            }
        }
    }
}
