/*
 * Exposes media picking, single-image selection for cropping, and full-screen preview to Weex
 * JavaScript. A JS call stores its callback in jsCallbackMap under the request type and records
 * the type and limit in fields. On Android 6.0 and later it asks for storage permission first, and
 * onRequestPermissionsResult resumes from those saved fields. launchAction starts the Matisse
 * selector with a request code. onActivityResult uses that code to route the result to
 * cropCallBack or to PretreatTask, which compresses images and makes video thumbnails off the UI
 * thread. Results reach JS through callbackObject, which removes each callback as it invokes it.
 */
package com.aldemex.mcc.plugin.image;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.mcc.plugin.image.media.Matisse;
import com.aldemex.mcc.plugin.image.media.MimeType;
import com.aldemex.mcc.plugin.image.media.PhotoPreview;
import com.aldemex.mcc.plugin.image.media.SelectionCreator;
import com.aldemex.mcc.plugin.image.media.engine.impl.GlideEngine;
import com.aldemex.mcc.plugin.image.permission_utils.PermissionManager;
import com.aldemex.mcc.plugin.image.tools.FileFormatSuffix;
import com.aldemex.mcc.plugin.image.tools.ImageTools;
import com.aldemex.mcc.plugin.image.tools.VideoTools;
import com.aldemex.mcc.plugin.image.widget.NotifySetPositioningDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@WeexModule
public class WXImageModule extends WXModule {

    /**
     * Request type for selectAndCrop and the key of its callback; it also makes launchAction use
     * REQUEST_CROP as the activity request code.
     */
    public static final int REQUEST_TYPE_CROP = 4;

    /**
     * Request types double as jsCallbackMap keys; openImageVideoPicker takes them as the JS "type"
     * value, and launchAction treats any other value like REQUEST_TYPE_IMAGE.
     */
    private final int REQUEST_TYPE_IMAGE = 1;
    private final int REQUEST_TYPE_VIDEO = 2;
    private final int REQUEST_TYPE_MIX = 3;
    /**
     * Activity request codes checked in onActivityResult: REQUEST_CROP goes to cropCallBack and
     * REQUEST_IMAGE_PICKER goes to PretreatTask.
     */
    public static final int REQUEST_CROP = 1000;
    private static final int REQUEST_IMAGE_PICKER = 8888;
    /**
     * Permission request codes that tell onRequestPermissionsResult whether to resume a picker
     * launch or a preview.
     */
    private static final int REQUEST_GET_PERMISSION = 8887;
    private static final int REQUEST_GET_PERMISSION_PREVIEW = 8889;

    /**
     * Pending JS callbacks keyed by request type; created lazily, and an entry is removed when
     * callbackObject invokes it.
     */
    private SparseArray<JSCallback> jsCallbackMap;
    /**
     * Type of the latest request. It chooses both the selector to relaunch after a permission
     * grant and the callback that receives the result, so a newer request replaces an older one.
     */
    private int mCurrentType = REQUEST_TYPE_IMAGE;
    /**
     * Limit saved by open for relaunch after the permission prompt; 9 when the caller gives none
     * or a non-positive value.
     */
    private int mPhotoCount = 9;
    /**
     * Preview arguments kept so the preview can start once the permission prompt is answered.
     */
    private JSONArray previewList;
    private int mShowIndex;
    /**
     * Set from the selector result; when true, PretreatTask skips image compression.
     */
    private boolean isOriginal;

    /**
     * Image-only picker; a missing maxCount reads as 0, and open replaces it with 9. Parse
     * failures send noDataResult straight to cb rather than through jsCallbackMap.
     */
    @JSMethod(uiThread = true)
    public void openImagePicker(String item, JSCallback cb) {
        try {
            JSONObject object = JSONObject.parseObject(item);
            int max = object.getIntValue("maxCount");
            mCurrentType = REQUEST_TYPE_IMAGE;
            open(mCurrentType, max, cb);
        } catch (Exception e) {
            e.printStackTrace();
            if (cb != null) {
                cb.invoke(noDataResult());
            }
        }
    }

    /**
     * Like openImagePicker, but the JSON type chooses image (1), video (2) or mixed (3) selection;
     * the callback is stored under whatever type was given.
     */
    @JSMethod(uiThread = true)
    public void openImageVideoPicker(String item, JSCallback cb) {
        try {
            JSONObject object = JSONObject.parseObject(item);
            int max = object.getIntValue("maxCount");
            mCurrentType = object.getIntValue("type");
            open(mCurrentType, max, cb);
        } catch (Exception e) {
            e.printStackTrace();
            if (cb != null) {
                cb.invoke(noDataResult());
            }
        }
    }

    /**
     * Expects showIndex and a list of objects that each carry filePath. Nothing is reported back
     * to JS, and errors are only printed.
     */
    @JSMethod(uiThread = true)
    public void preview(String item) {
        try {
            JSONObject object = JSONObject.parseObject(item);
            mShowIndex = object.getIntValue("showIndex");
            previewList = (JSONArray) object.get("list");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionManager.getInstance().checkPermissions(mWXSDKInstance.getContext(), PermissionManager.STORAGE_PERMISSIONS)) {
                    realPreview(previewList, mShowIndex);
                } else {
                    ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), PermissionManager.STORAGE_PERMISSIONS, REQUEST_GET_PERMISSION_PREVIEW);
                }
            } else {// 6.0以下无需动态申请权限
                realPreview(previewList, mShowIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-selection picker whose result goes to cropCallBack through REQUEST_CROP; the callback
     * is stored here and again by open under the same key.
     */
    @JSMethod(uiThread = true)
    public void selectAndCrop(JSCallback cb) {
        try {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            jsCallbackMap.put(REQUEST_TYPE_CROP, cb);
            mCurrentType = REQUEST_TYPE_CROP;
            open(mCurrentType, 1, cb);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects each entry's filePath and clamps the start index into range: with 3 photos,
     * showIndex 7 becomes 2 and -1 becomes 0. A null or empty list starts nothing, and an entry
     * that is not a JSON object ends in the caught exception.
     */
    public void realPreview(JSONArray array, int showIndex) {
        try {
            if (array == null || array.size() == 0) return;
            ArrayList<String> previewList = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                previewList.add(((JSONObject) array.get(i)).getString("filePath"));
            }
            int cIndex = Math.max(0, Math.min(previewList.size() - 1, showIndex));
            PhotoPreview.builder().setPhotos(previewList).setShowDeleteButton(false).setCurrentItem(cIndex).start((Activity) mWXSDKInstance.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without an Activity context it returns before storing or invoking cb. Otherwise the callback
     * and limit are saved first, so the permission path can finish the request later.
     */
    private void open(int type, int maxCount, JSCallback cb) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null || !(mWXSDKInstance.getContext() instanceof Activity)) return;
        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>();
        }
        jsCallbackMap.put(type, cb);
        if (maxCount <= 0) {
            maxCount = 9;
        }
        mPhotoCount = maxCount;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionManager.getInstance().checkPermissions(mWXSDKInstance.getContext(), PermissionManager.STORAGE_PERMISSIONS)) {
                launchAction(type, maxCount);
            } else {
                ActivityCompat.requestPermissions((Activity) mWXSDKInstance.getContext(), PermissionManager.STORAGE_PERMISSIONS, REQUEST_GET_PERMISSION);
            }
        } else {// 6.0以下无需动态申请权限
            launchAction(type, maxCount);
        }
    }

    /**
     * The type chooses the MIME filter and whether only one media type is shown. Only image mode
     * offers the original-size option, and crop or unknown types get an image-only selector
     * without it. All modes share the theme, countable(false), the limit and Glide loading.
     */
    private void launchAction(int type, int maxCount) {
        String authority = mWXSDKInstance.getContext().getPackageName() + ".image.provider";
        Matisse matisse = Matisse.from((Activity) mWXSDKInstance.getContext());
        SelectionCreator selectionCreator;
        switch (type) {
            case REQUEST_TYPE_IMAGE:
                selectionCreator = matisse.choose(MimeType.ofImage(), false);
                selectionCreator.showSingleMediaType(true);
                selectionCreator.originalEnable(true);
                break;
            case REQUEST_TYPE_VIDEO:
                selectionCreator = matisse.choose(MimeType.ofVideo(), false);
                selectionCreator.showSingleMediaType(true);
                break;
            case REQUEST_TYPE_MIX:
                selectionCreator = matisse.choose(MimeType.ofAll(), false);
                selectionCreator.showSingleMediaType(false);
                break;
            default:
                selectionCreator = matisse.choose(MimeType.ofImage(), false);
                selectionCreator.showSingleMediaType(true);
                break;
        }
        selectionCreator.theme(R.style.Matisse_Dracula);
        selectionCreator.countable(false);
        selectionCreator.maxSelectable(maxCount);
        selectionCreator.imageEngine(new GlideEngine());
        // The request code set here decides in onActivityResult whether the result goes to
        // cropCallBack or PretreatTask.
        selectionCreator.forResult(type, type == REQUEST_TYPE_CROP ? REQUEST_CROP : REQUEST_IMAGE_PICKER);
    }

    /**
     * Decides by checking the storage permissions again rather than by reading grantResults. When
     * they are granted, the saved type and limit, or the saved preview list, resume the request.
     * When they are refused, the settings dialog appears, and only a picker request gets
     * noDataResult, since preview has no callback.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (PermissionManager.getInstance().checkPermissions(mWXSDKInstance.getContext(), PermissionManager.STORAGE_PERMISSIONS)) {
            if (requestCode == REQUEST_GET_PERMISSION) {
                launchAction(mCurrentType, mPhotoCount);
            } else if (requestCode == REQUEST_GET_PERMISSION_PREVIEW) {
                realPreview(previewList, mShowIndex);
            }
        } else {
            String message = "请打开【存储权限】开关，并重试选择文件操作";
            openNotifySetPositioningPermissionsDialog((Activity) mWXSDKInstance.getContext(), message);
            if (requestCode == REQUEST_GET_PERMISSION) {
                callbackObject(noDataResult());
            }
        }
    }

    /**
     * Only RESULT_OK with non-null data counts as a selection; a cancel or empty return for either
     * request code sends noDataResult to the current callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (REQUEST_IMAGE_PICKER == requestCode) {
                selectImageBack(resultCode, data);
            } else if (REQUEST_CROP == requestCode) {
                cropCallBack(data);
            }
        } else if (REQUEST_IMAGE_PICKER == requestCode || REQUEST_CROP == requestCode) {
            callbackObject(noDataResult());
        }
    }

    /**
     * Uses only the first path and replies {code: 0, msg: "success", data: {list: [{type: "img",
     * filePath}]}}. An empty selection sends nothing and leaves the callback stored.
     */
    private void cropCallBack(Intent data) {
        try {
            List<String> pathList = Matisse.obtainPathResult(data);
            Logger.d("选择文件数：" + pathList.size());
            if (pathList.size() > 0) {
                JSONObject imgObject = new JSONObject();
                imgObject.put("type", "img");
                imgObject.put("filePath", pathList.get(0));
                JSONArray array = new JSONArray();
                array.add(imgObject);
                JSONObject object = new JSONObject();
                object.put("list", array);
                JSONObject resultObj = new JSONObject();
                resultObj.put("code", 0);
                resultObj.put("msg", "success");
                resultObj.put("data", object);
                Logger.e(resultObj.toString());
                callbackObject(resultObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the original-size choice before PretreatTask starts, because the task reads
     * isOriginal on its worker thread.
     */
    private void selectImageBack(int resultCode, Intent data) {
        try {
            isOriginal = Matisse.obtainOriginalState(data);
            Logger.d("是否是原图：" + isOriginal);
            List<String> pathList = Matisse.obtainPathResult(data);
            Logger.d("选择文件数：" + pathList.size());
            String[] paths = pathList.toArray(new String[]{});
            new PretreatTask(mWXSDKInstance.getContext()).execute(paths);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预处理数据
     */
    class PretreatTask extends AsyncTask<String, String, JSONArray> {

        /**
         * Supplies the external cache directory that holds compressed images and thumbnails.
         */
        private Context mContext;

        public PretreatTask(Context context) {
            this.mContext = context;
        }

        /**
         * Runs off the UI thread; a null params array produces a null list in the reply.
         */
        @Override
        protected JSONArray doInBackground(String... params) {
            if (params == null) return null;
            return pretreatList(Arrays.asList(params));
        }

        /**
         * Classifies each path by its suffix, naming cache files from the current millisecond time
         * plus a random number below 10000. A video gets a JPEG thumbnail in the cache, or an
         * empty thumbImg if one cannot be made, and an info object parsed from the VideoTools JSON
         * text. An image is compressed into the cache with the same suffix unless originals were
         * chosen, and the compressed path replaces the source only on success. Other suffixes pass
         * through as img. A failure on one path drops only that entry.
         */
        private JSONArray pretreatList(List<String> list) {
            JSONArray fileList = new JSONArray();
            for (String filePath : list) {
                try {
                    JSONObject fileObject = new JSONObject();
                    String fileSuffix = FileFormatSuffix.getFileSuffix(filePath);
                    String fileName = System.currentTimeMillis() + "-" + (int) (Math.random() * 10000);
                    String fileCachePath = mContext.getExternalCacheDir().getPath();
                    if (FileFormatSuffix.videoSuffixList.contains(fileSuffix)) {
                        String thumbPath = fileCachePath + "/" + fileName + ".jpg";
                        boolean isGenerate = ImageTools.createVideoThumbNail(filePath, thumbPath);
                        if (!isGenerate) {
                            thumbPath = "";
                        }
                        fileObject.put("type", "video");
                        fileObject.put("filePath", filePath);
                        fileObject.put("thumbImg", thumbPath);
                        fileObject.put("info", JSONObject.parseObject(VideoTools.getVideoInfo(filePath)));
                    } else if (FileFormatSuffix.imgSuffixList.contains(fileSuffix)) {
                        if (!isOriginal) {// 非原图压缩
                            String compressImgPath = fileCachePath + "/" + fileName + "." + fileSuffix;
                            boolean in = ImageTools.compressImage(filePath, compressImgPath, 0);
                            if (in) {
                                filePath = compressImgPath;
                            }
                        }
                        fileObject.put("type", "img");
                        fileObject.put("filePath", filePath);
                    } else {
                        Logger.w("the suffix can not pretreat：" + fileSuffix);
                        fileObject.put("type", "img");
                        fileObject.put("filePath", filePath);
                    }
                    fileList.add(fileObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return fileList;
        }

        /**
         * Runs on the UI thread and wraps the list as {code: "0", msg: "success", data: {list}};
         * code is a string here, while cropCallBack and noDataResult send the number 0.
         */
        @Override
        protected void onPostExecute(JSONArray array) {
            super.onPostExecute(array);
            try {
                JSONObject object = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("list", array);
                object.put("code", "0");
                object.put("msg", "success");
                object.put("data", data);
                Logger.e(object.toString());
                callbackObject(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** The answer when the picker ends with nothing picked: code 0, an empty msg and no data. */
    private static JSONObject noDataResult() {
        JSONObject object = new JSONObject();
        object.put("code", 0);
        object.put("msg", "");
        object.put("data", null);
        return object;
    }

    /**
     * Takes the callback registered under mCurrentType and removes it before invoking, so a second
     * result for that type finds nothing; a null object is sent as "{}".
     */
    private void callbackObject(JSONObject object) {
        if (jsCallbackMap == null) return;
        JSCallback callback = jsCallbackMap.get(mCurrentType);
        if (callback != null) {
            jsCallbackMap.remove(mCurrentType);
            callback.invoke(object == null ? "{}" : object);
        }
    }

    /**
     * 缺少权限时弹窗提示，可跳转到设置页开启权限
     */
    private void openNotifySetPositioningPermissionsDialog(final Activity activity, String content) {
        // The dialog ignores touches outside it, and its settings action opens the app's
        // permission settings through PermissionManager.
        NotifySetPositioningDialog notifySetPositioningDialog = new NotifySetPositioningDialog(activity,
                R.style.image_notify_positioning_dialog_style, new NotifySetPositioningDialog.OnClickSettingPermissionsListener() {

            @Override
            public void onClickSettingPermissions() {
                PermissionManager.toSettingPermission(activity);
            }
        });
        notifySetPositioningDialog.setNoticeContent(content);
        notifySetPositioningDialog.setCanceledOnTouchOutside(false);
        notifySetPositioningDialog.show();
    }
}
