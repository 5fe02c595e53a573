/*
 * Exposes camera, watermark and scrawl actions to Weex JavaScript and answers through JSCallback
 * objects. takeCamera and imageScrawl park their callback in jsCallbackMap under a request code,
 * check runtime permissions and start an activity. onRequestPermissionsResult resumes after a
 * grant, and onActivityResult turns the returned intent into a JSON reply that callbackObject
 * delivers once and then drops. maxCount, waterText, mPath and takePicturePath live in fields
 * because they must outlast the permission and activity round trips. takeWaterText instead runs on
 * a background task and calls its own callback directly with the watermarked image paths.
 */
package org.solmera.plugin.jxcascrawl.weex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.solmera.plugin.jxcascrawl.R;
import org.solmera.plugin.jxcascrawl.compress.CompressHelper;
import org.solmera.plugin.jxcascrawl.permission.PermissionManager;
import org.solmera.plugin.jxcascrawl.ui.JXCameraActivity;
import org.solmera.plugin.jxcascrawl.ui.JXCustomPhotoScrawlActivity;
import org.solmera.plugin.jxcascrawl.util.CameraUtil;
import org.solmera.plugin.jxcascrawl.util.FileUtilsX;
import org.solmera.plugin.jxcascrawl.util.ImageUtils;
import org.solmera.plugin.jxcascrawl.util.ScrawlUtils;
import org.solmera.plugin.jxcascrawl.widget.NotifySetPositioningDialog;

@WeexModule
public class JXWXJXCameraModule extends WXModule {

    /**
     * Request codes tell apart the pending callbacks in jsCallbackMap and the results that come
     * back through onActivityResult and onRequestPermissionsResult.
     */
    private final int REQUEST_TAKE_PICTURE = 1061;
    private final int REQUEST_TAKE_SCRAWL_CAMERA = 1062;
    private final int REQUEST_GET_SYSTEM_CAMERA_PERMISSION = 10601;
    private final int REQUEST_GET_CUSTOM_CAMERA_PERMISSION = 10602;
    public static final int DEFAULT_TAKEPICTURE_MAXCOUNT = 9;
    /**
     * Pending JS callbacks keyed by request code. A new call with the same code replaces the
     * earlier callback, and callbackObject removes an entry before it invokes it.
     */
    private SparseArray<JSCallback> jsCallbackMap;
    private static final int REQUEST_SCRAWL = 8889;
    private static final int REQUEST_GET_PERMISSION = 8890;
    /**
     * Image path saved by imageScrawl and read later by launchAction, which may run only after a
     * permission round trip.
     */
    private String mPath;
    /**
     * Set by takeCamera and read again after a permission grant, so a late grant still uses the
     * count from the last call.
     */
    private int maxCount;
    private int videoTime = 0;
    /**
     * Written by launchSystemCamera before the camera starts and read by takePictureBack when the
     * result returns.
     */
    private String takePicturePath;
    private String waterText;

    /**
     * Shared by every instance and thread. SimpleDateFormat is not thread-safe, so the background
     * watermark task formats inside synchronized(simpleDateFormat). The pattern gives an
     * 18-character prefix.
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH_mmssSSS");

    /**
     * The callback is stored before the empty check, so the empty-input reply also goes through
     * callbackObject and removes it. If the context is not an Activity, nothing runs and the
     * callback is never invoked.
     */
    @JSMethod(uiThread = true)
    public void takeCamera(String paramsJson, final JSCallback takeCameraJsCallback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null &&
                mWXSDKInstance.getContext() instanceof Activity) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            jsCallbackMap.put(REQUEST_TAKE_SCRAWL_CAMERA, takeCameraJsCallback);

            if (TextUtils.isEmpty(paramsJson)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("res", 0);
                jsonObject.put("imagePaths", "");
                callbackObject(REQUEST_TAKE_SCRAWL_CAMERA, jsonObject);
            } else {
                JSONObject jsonObject = JSONObject.parseObject(paramsJson);
                // getIntValue gives 0 for a missing key. For example, a missing maxCount or -2
                // both become DEFAULT_TAKEPICTURE_MAXCOUNT, 9.
                maxCount = jsonObject.getIntValue("maxCount");
                if (maxCount <= 0) {
                    maxCount = DEFAULT_TAKEPICTURE_MAXCOUNT;
                }
                waterText = jsonObject.getString("waterText");
                // maxCount and waterText must be set before this call, because the camera may
                // start here or later from onRequestPermissionsResult.
                getCustomCameraPermissions();
            }
        }
    }

    /**
     * Broadcasts a media-scan request for f so gallery apps can list it. It is sent only when
     * FileUtilsX.fileExists(f) returns true.
     */
    private void sendToMediaScannerIntent(File f) {
        if (FileUtilsX.fileExists(f)) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(f));
            mWXSDKInstance.getContext().sendBroadcast(intent);
        }
    }


    /**
     * The callback stays in the task closure and is never put in jsCallbackMap. On a background
     * task, each listed image is compressed, copied to a time-prefixed path, stamped with
     * waterText in white, saved as JPEG and added to the gallery. The callback then gets res 1 and
     * the saved paths.
     */
    @JSMethod(uiThread = true)
    public void takeWaterText(final String paramsJson, final JSCallback takeWaterTextJsCallback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null && mWXSDKInstance.getContext() instanceof Activity) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            if (TextUtils.isEmpty(paramsJson)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("res", 0);
                takeWaterTextJsCallback.invoke(jsonObject);
            } else {
                ThreadUtils.execute(new ThreadUtils.Task<ArrayList<String>>() {

                    @Override
                    public ArrayList<String> doInBackground() throws Throwable {
                        JSONObject jsonObject = JSONObject.parseObject(paramsJson);
                        JSONArray imagePaths = jsonObject.getJSONArray("imagePaths");
                        List<String> imagePs = new ArrayList<>();
                        // A missing imagePaths key leaves the array null, and a non-string element
                        // fails the cast. Either way doInBackground ends with an exception.
                        for (Object imagePath : imagePaths) {
                            imagePs.add((String) imagePath);
                        }
                        ArrayList<String> result = new ArrayList<>();
                        String waterTextStr = jsonObject.getString("waterText");
                        for (String item : imagePs) {
                            // When compressToFile returns null, the copy below is skipped, and the
                            // bitmap is loaded from tempPath as it already is.
                            File compressFile = CompressHelper.getDefault(mWXSDKInstance.getContext()).compressToFile(FileUtilsX.getFileByPath(item));
                            File rawFile = FileUtilsX.getFileByPath(item);
                            String tempPath;
                            String timePrefix;
                            // The prefix has millisecond resolution. The same input path listed
                            // twice and handled within one millisecond maps to the same tempPath,
                            // and the second save writes over the first.
                            synchronized (simpleDateFormat) {
                                timePrefix = simpleDateFormat.format(new Date());
                            }
                            // Example: "a.jpg" becomes "<18-char prefix>a.jpg", either under a
                            // CameraPlugin folder below SDCardUtils.getSDCardPath() or next to the original
                            // file.
                            if (SDCardUtils.isSDCardEnable()) {
                                tempPath = SDCardUtils.getSDCardPath() + File.separator + "CameraPlugin" + File.separator + timePrefix + rawFile.getName();
                            } else {
                                tempPath = rawFile.getParent() + File.separator + timePrefix + rawFile.getName();
                            }
                            if (compressFile != null) {
                                FileUtilsX.copyFile(compressFile.getAbsolutePath(), tempPath);
                            }
                            Bitmap originalBitmap = ImageUtils.loadBitmap(tempPath);

                            Bitmap resultBitmap = ScrawlUtils.addWaterText(mWXSDKInstance.getContext(), originalBitmap, waterTextStr, Color.WHITE, true);
                            // A path is added only when the file exists or can be created and the
                            // JPEG save succeeds. Images that fail are left out, and the reply is
                            // still res 1. For example, three inputs with one failed save give res
                            // 1 with two paths.
                            if (FileUtilsX.createOrExistsFile(tempPath) && ImageUtils.save(resultBitmap, tempPath, Bitmap.CompressFormat.JPEG, false)) {
                                result.add(tempPath);
                                try {
                                    // Also inserts the image into the MediaStore under its file
                                    // name. A FileNotFoundException here is only logged, and the
                                    // path stays in the result.
                                    MediaStore.Images.Media.insertImage(mWXSDKInstance.getContext().getContentResolver(), tempPath, FileUtilsX.getFileName(tempPath), null);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // 通知图库更新
                                    MediaScannerConnection.scanFile(mWXSDKInstance.getContext(), new String[]{tempPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                            mediaScanIntent.setData(uri);
                                            mWXSDKInstance.getContext().sendBroadcast(mediaScanIntent);
                                        }
                                    });
                                } else {
                                    // Before KitKat, the parent folder is announced as a mounted
                                    // medium so that the whole folder is scanned again.
                                    String relationDir = FileUtilsX.getFileByPath(tempPath).getParent();
                                    File file = new File(relationDir);
                                    mWXSDKInstance.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file.getAbsoluteFile())));
                                }
                                }
                            }
                        return result;
                    }

                    @Override
                    public void onFail(Throwable t) {
                        // Any failure drops all images. The reply is res 0 with an empty list, the
                        // same as the onCancel() override.
                        Log.e("JXWXJXCameraModule", t.toString());
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("res", 0);
                        jsonObject.put("imagePaths", new ArrayList<String>());
                        takeWaterTextJsCallback.invoke(jsonObject);
                    }

                    // res is 1 whatever the list size, so a run where every save fails still
                    // reports res 1 with an empty list.
                    @Override
                    public void onSuccess(ArrayList<String> result) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("res", 1);
                        jsonObject.put("imagePaths", result);
                        takeWaterTextJsCallback.invoke(jsonObject);
                    }

                    @Override
                    public void onCancel() {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("res", 0);
                        jsonObject.put("imagePaths", new ArrayList<String>());
                        takeWaterTextJsCallback.invoke(jsonObject);
                    }

                });
                }
            }
        }

    /**
     * Empty input answers res 0 directly. Otherwise the path goes through launchAction, but on
     * Android M and later only after the storage permission PermissionManager.storagePermissions is granted.
     */
    @JSMethod(uiThread = true)
    public void imageScrawl(String jsonString, JSCallback jsCallback) {
        if (mWXSDKInstance != null && mWXSDKInstance.getContext() != null &&
                mWXSDKInstance.getContext() instanceof Activity) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            // The empty-input branch invokes jsCallback directly, so this entry stays in the map
            // until a later REQUEST_SCRAWL result removes it.
            jsCallbackMap.put(REQUEST_SCRAWL, jsCallback);
            if (TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("res", 0);
                jsCallback.invoke(jsonObject);
            } else {
                JSONObject obj = JSONObject.parseObject(jsonString);
                // Kept in a field because launchAction takes no arguments and may be reached later
                // from onRequestPermissionsResult.
                mPath = obj.getString("imagePath");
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
    }

    /**
     * 启动系统相机
     */
    private void launchSystemCamera() {
        // Photos go into a media folder under the app's internal files directory, named <current
        // millis>.jpg. The result of mkdirs is not checked.
        File imagesFolder = new File(mWXSDKInstance.getContext().getFilesDir().getAbsolutePath() + File.separator + "media" + File.separator);
        if (!imagesFolder.exists()) {
            imagesFolder.mkdirs();
        }
        File file = new File(imagesFolder, System.currentTimeMillis() + ".jpg");
        // The path is saved before the camera starts, because takePictureBack can only find the
        // photo through this field.
        takePicturePath = file.getAbsolutePath();
        CameraUtil.startSystemCamera((Activity) mWXSDKInstance.getContext(),
                takePicturePath,
                REQUEST_TAKE_PICTURE);
    }

    /**
     * 获取自定义相机权限
     */
    private void getCustomCameraPermissions() {
        // Below Android M, permissions are granted at install, so the camera starts at once. On M
        // and later it starts now if customCameraPermissions are held, and otherwise after
        // onRequestPermissionsResult under REQUEST_GET_CUSTOM_CAMERA_PERMISSION.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.customCameraPermissions)) {
                JXCameraActivity.startCamera((Activity) mWXSDKInstance.getContext(), maxCount, waterText, REQUEST_TAKE_SCRAWL_CAMERA);
            } else {
                ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), PermissionManager.customCameraPermissions, REQUEST_GET_CUSTOM_CAMERA_PERMISSION);
            }
        } else {
            JXCameraActivity.startCamera((Activity) mWXSDKInstance.getContext(), maxCount, waterText, REQUEST_TAKE_SCRAWL_CAMERA);
        }
    }

    /**
     * Checks the permissions again through PermissionManager and does not read grantResults, then
     * resumes the action that asked for them. On denial it shows the settings dialog, and the
     * pending JS callback is left uninvoked. Other request codes are ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_GET_SYSTEM_CAMERA_PERMISSION) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.systemCameraPermissions)) {
                launchSystemCamera();
            } else {
                openNotifySetPositioningPermissionsDialog((Activity) mWXSDKInstance.getContext(), "请打开【相机】开关，并重试拍照操作");
            }
        } else if (requestCode == REQUEST_GET_CUSTOM_CAMERA_PERMISSION) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.customCameraPermissions)) {
                JXCameraActivity.startCamera((Activity) mWXSDKInstance.getContext(), maxCount, waterText, REQUEST_TAKE_SCRAWL_CAMERA);
            } else {
                openNotifySetPositioningPermissionsDialog((Activity) mWXSDKInstance.getContext(), "请打开【相机】开关，并重试拍照操作");
            }
        } else if (requestCode == REQUEST_GET_PERMISSION) {
            if (PermissionManager.getInstance().hasPermissions(mWXSDKInstance.getContext(), PermissionManager.storagePermissions)) {
                launchAction();
            } else {
                openNotifySetPositioningPermissionsDialog((Activity) mWXSDKInstance.getContext(), "请打开【存储权限】开关，并重试选择文件操作");
            }
        }
    }

    /**
     * Builds a reply for each known request code and delivers it through callbackObject.
     * REQUEST_SCRAWL replies inside its case, so the final call finds that entry already removed.
     * Codes with no registered callback produce no reply.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Object result = null;
        switch (requestCode) {
            case REQUEST_TAKE_PICTURE:
                result = takePictureBack();
                break;
            case REQUEST_TAKE_SCRAWL_CAMERA:
                // Success needs both RESULT_OK and an intent. A cancelled camera or missing data
                // gives res 0 with empty imagePath and videoPath.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    result = takeCameraBack(data.getStringArrayListExtra("intent_extra_image_path"),
                            data.getStringExtra("intent_extra_video_path"),
                            data.getLongExtra("intent_extra_video_time", 0));
                    break;
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("res", 0);
                    jsonObject.put("imagePath", "");
                    jsonObject.put("videoPath", "");
                    result = jsonObject;
                }
                break;
            case REQUEST_SCRAWL:
                if (resultCode == Activity.RESULT_OK) {
                    callbackObject(REQUEST_SCRAWL, dataBack(true, "", false, data.getStringExtra("image_path")));
                } else {//用户取消了
                    // A cancellation counts as a successful call: res true, with isCancel true and
                    // an empty scrawImagePath.
                    callbackObject(REQUEST_SCRAWL, dataBack(true, "", true, ""));
                }
                break;
            default:
                break;
        }
        callbackObject(requestCode, result);
    }

    /**
     * A non-empty video file takes priority and gives res 2 even when images exist. Otherwise a
     * non-empty list gives 1, and none gives 0. For example, a 5 KB video plus 3 images gives res
     * 2 with the 3 paths.
     */
    private Object takeCameraBack(ArrayList<String> paths, String videoPath, long videoTime) {
        File videoFile = new File(videoPath);
        JSONObject jsonObject = new JSONObject();
        if (videoFile.exists() && videoFile.length() > 0) {
            jsonObject.put("res", 2);
        } else if (!paths.isEmpty()) {
            jsonObject.put("res", 1);
        } else {
            jsonObject.put("res", 0);
        }
        jsonObject.put("imagePaths", paths);
        return jsonObject;
    }

    /**
     * A photo counts only if the file exists and has at least one byte, which covers a camera that
     * created the file but wrote nothing. The list key here is photos, not imagePaths.
     */
    private Object takePictureBack() {
        File file = new File(takePicturePath);
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        if (file.exists() && file.length() > 0) {
            object.put("res", 1);
            array.add(takePicturePath);
        } else {
            object.put("res", 0);
        }
        object.put("photos", array);
        return object;
    }

    /**
     * Removing the entry before invoking it makes each stored callback fire at most once. A null
     * result is sent as the text "back is null!", and a code with no stored callback does nothing.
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

    /**
     * Touching outside does not close the dialog. The button hands the activity to
     * PermissionManager.jumpToPermissionSettings.
     */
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
     * Both error replies use res false with a message: a parameter error for an empty path, or an
     * image-fetch failure for a missing file. Only an existing file opens
     * JXCustomPhotoScrawlActivity, and its result returns under REQUEST_SCRAWL.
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
     * res here is a boolean, unlike the integer res in the camera replies. For example, a cancel
     * gives {res:true, errorMsg:"", isCancel:true, scrawImagePath:""}.
     */
    private JSONObject dataBack(boolean result, String errorMsg, boolean isCancel, String scrawImagePath) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("res", result);
        jsonObject.put("errorMsg", errorMsg);
        jsonObject.put("isCancel", isCancel);
        jsonObject.put("scrawImagePath", scrawImagePath);
        return jsonObject;
    }

}
