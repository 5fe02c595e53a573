/*
 * Uploads local files on behalf of Weex JS. fileUploadX reads "file" (a JSON array of paths),
 * "URL" and an optional "reqJson". It stores the callback under REQUEST_UPLOAD_FILE and passes
 * key-sorted form fields plus the "sg" value to uploadImages2Server. Each upload outcome goes to
 * callBackResult, which wraps it as {"res","data"} and posts it to MyHandler. handleMessage then
 * answers JS through callbackObject, which drops the stored callback. A request missing "file" or
 * "URL" answers res 0 at once.
 */
package com.aldemex.weexframe.weex.module;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.utils.MD5Utils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.lornelor.entity.user.ImageUploadBean;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.ResponseBody;

@WeexModule
public class WXFileUploadModule extends WXModule {
    private static final String TAG = "WXFileUploadModule";

    /**
     * These message codes only choose the branch in MyHandler; both branches deliver the result
     * the same way.
     */
    private final int WHAT_UPLOAD_FILE_SUCCESS = 10;
    private final int WHAT_UPLOAD_FILE_FAIL = 11;

    private SparseArray<JSCallback> jsCallbackMap;
    private final int REQUEST_UPLOAD_FILE = 102;
    /**
     * Created on the first request that has both "file" and "URL". callBackResult posts through
     * it, so every result path runs after it exists.
     */
    private MyHandler handler;

    @JSMethod(uiThread = true)
    public void fileUploadX(String fileObj, JSCallback jsCallback) {
        LogUtils.iTag(TAG, "uploadFile: params=" + fileObj);
        // With a non-Activity context nothing is stored and JS gets no answer.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            jsCallbackMap.put(REQUEST_UPLOAD_FILE, jsCallback);

            JSONObject jsonObject = JSONObject.parseObject(fileObj);

            if (jsonObject.containsKey("file") && jsonObject.containsKey("URL")) {
                if (handler == null) {
                    handler = new MyHandler();
                }

                String req = null;
                if (jsonObject.containsKey("reqJson")) {
                    req = jsonObject.getString("reqJson");
                }

                String url = jsonObject.getString("URL");
                // Without "reqJson", req stays null and parsing gives null, which is replaced by
                // an empty object; every form field below then becomes null.
                JSONObject jsonReq = JSONObject.parseObject(req);
                if (jsonReq == null) {
                    jsonReq = new JSONObject();
                }

                // Natural string order sorts the keys as dt, ext, module, skId, withSize.
                Map<String, String> params = new TreeMap<>(new Comparator<String>() {
                    @Override
                    public int compare(String obj1, String o2) {
                        return obj1.compareTo(o2);
                    }
                });

                params.put("skId", jsonReq.getString("skId"));
                params.put("module", jsonReq.getString("module"));
                params.put("ext", jsonReq.getString("ext"));
                params.put("withSize", jsonReq.getString("withSize"));
                params.put("dt", jsonReq.getString("dt"));

                // The "file" value is parsed as a JSON array of path strings, and the "sg" value
                // from reqJson is sent as its own field.
                uploadImages2Server(params, jsonReq.getString("sg"), url, (ArrayList<String>) JSONArray.parseArray(jsonObject.getString("file"), String.class));

            } else {

                JSONObject json = new JSONObject();
                json.put("res", 0);
                callback(REQUEST_UPLOAD_FILE, json.toString());
            }

        }
    }

    /**
     * 上传图片到服务器
     */
    private void uploadImages2Server(Map<String, String> params, String signCode, String url, ArrayList<String> pathList) {
        // With a null or empty path list, no request is sent and the answer is res 0 with an
        // explanatory message.
        if (pathList == null || pathList.isEmpty()) {
            LogUtils.e("图片路径为空！");
            callBackResult(0, "File path argument is null.");
            return;
        }

        HashMap<String, Object> params2Server = new HashMap<>();

        params2Server.put("sg", signCode);
        params2Server.putAll(params);

        // Posts to url with "file" as the file field name and params2Server as the extra form
        // fields.
        RxHttpUtils.uploadImagesWithParams(url, "file", params2Server, pathList)
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ResponseBody>() {
                    @Override
                    protected void onError(int errorCode, String msg) {
                        // Shows the message as a toast and answers res 0, with the error code and
                        // message in data.
                        ToastUtils.showShort(msg);
                        callBackResult(0, "File Upload Failed.errorCode====>" + errorCode + ",errorMsg===>" + msg);
                    }

                    @Override
                    protected void onSuccess(ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                String res = responseBody.string();
                                LogUtils.i("上传图片成功：" + res);
                                if (null != res) {
                                    ImageUploadBean imageUploadBean = JSONObject.parseObject(res, ImageUploadBean.class);

                                    // res 1 is returned only when stateCode equals "200".
                                    if (imageUploadBean.getStateCode().equals("200")) {
                                        callBackResult(1, res);
                                    } else {
                                        // 上传文件不成功，也需要把json 回传回去
                                        callBackResult(0, res);
                                    }
                                } else {
                                    callBackResult(1, "File Upload Failed.");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                LogUtils.e("图片上传失败，异常信息:" + e.toString());
                                callBackResult(0, "File Upload Failed.");
                            }
                        }
                    }
                });
    }

    /**
     * Every result is routed through MyHandler rather than invoking JS here, so the answer runs on
     * the thread that created the handler, which is where fileUploadX runs. For example,
     * callBackResult(1, res) posts {"res":1,"data":toJSON(res)} with what set to
     * WHAT_UPLOAD_FILE_SUCCESS.
     */
    public void callBackResult(int resCode, Object result) {
        JSONObject json = new JSONObject();
        json.put("res", resCode);
        json.put("data", JSONObject.toJSON(result));
        Bundle bundle = new Bundle();
        // fastjson's JSONObject implements Serializable, which is what lets it travel inside the
        // Bundle.
        bundle.putSerializable("uploadReturn", json);
        Message msg = handler.obtainMessage();
        msg.setData(bundle);
        msg.what = resCode == 1 ? WHAT_UPLOAD_FILE_SUCCESS : WHAT_UPLOAD_FILE_FAIL;
        handler.sendMessage(msg);
    }

    /**
     * Builds "POST" + pathInfo + the concatenated key=value pairs (no separators, in map order) +
     * secret, URL-encodes the result in UTF-8, and returns the upper-case MD5. For example, {a=1,
     * b=2} gives "POST/fileInterface/imgUploada=1b=2" followed by the secret. Any exception yields
     * an empty string.
     */
    private String getSignKey(Map<String, String> params) {
        String httpMethod = "POST";
        String pathInfo = "/fileInterface/imgUpload";
        String secret = "YOUR_APP_SECRET"; // app secret
        String result = "";
        try {
            StringBuffer queryString = new StringBuffer();
            for (Map.Entry<String, String> param : params.entrySet()) {
                queryString
                        .append(param.getKey())
                        .append("=")
                        .append(param.getValue());
            }
            String stringToSign = httpMethod.toUpperCase() + pathInfo + queryString.toString() + secret;
            stringToSign = URLEncoder.encode(stringToSign, "UTF-8");
            result = MD5Utils.md5(stringToSign).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Invokes and removes the stored callback at most once; a null result is replaced by a fixed
     * text, and the call is a no-op if the map was never created.
     */
    private void callbackObject(int requestCode, Object result) {
        Log.i("marvin_upload", "res:" + result);
        if (jsCallbackMap != null) {
            JSCallback jsCallback = jsCallbackMap.get(requestCode);

            if (jsCallback != null) {
                jsCallbackMap.remove(requestCode);
                jsCallback.invoke(result == null ? "back is null!" : result);
            }
        }
    }

    private void callback(int requestCode, String result) {
        JSCallback jsCallback = jsCallbackMap.get(requestCode);
        if (jsCallback != null) {
            jsCallbackMap.remove(requestCode);
            jsCallback.invoke(result == null ? "back is null!" : result);
        }
    }

    /**
     * Both branches read the "uploadReturn" bundle entry and answer the stored upload callback.
     * The success branch casts the entry to JSONObject, while the failure branch passes it on as a
     * plain Object.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPLOAD_FILE_SUCCESS:
                    JSONObject result = (JSONObject) msg.getData().getSerializable("uploadReturn");
                    callbackObject(REQUEST_UPLOAD_FILE, result);
                    break;

                case WHAT_UPLOAD_FILE_FAIL:
                    Bundle bundle = msg.getData();

                    Object resFalse = bundle.getSerializable("uploadReturn");
                    callbackObject(REQUEST_UPLOAD_FILE, resFalse);
                    break;
                default:
                    break;
            }
        }
    }
}
