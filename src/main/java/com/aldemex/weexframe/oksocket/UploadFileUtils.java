/*
 * Sends a list of local file paths as one multipart upload under the part name "file", with the
 * stored login token as an extra form parameter. It parses the response body into OSSResultX and
 * reports the outcome through UploadFileCallBack. Both the network result and the parse result
 * reach the caller only through that callback.
 */
package com.aldemex.weexframe.oksocket;

import com.alibaba.fastjson.JSONObject;
import com.aldemex.weexframe.app.MMKVHelper;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.lornelor.entity.im.OSSResultX;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Uploads a chat message's files to the back end's file store (fileInterface/upload, with the
 * user's token) and hands the stored files' addresses to the callback on the main thread.
 */
public class UploadFileUtils {

    public static final String UPLOAD_PATH = "fileInterface/upload";

    /**
     * Each path through the observer below ends in exactly one call: one onUploadSuccess or one
     * onUploadError.
     */
    public interface UploadFileCallBack {
        void onUploadError(String errorMsg);

        void onUploadSuccess(OSSResultX result);
    }

    public static void uploadFiles(List<String> filePaths, final UploadFileCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", MMKVHelper.getToken());
        RxHttpUtils.uploadImagesWithParams(UPLOAD_PATH, "file", params, filePaths)
                .compose(Transformer.<ResponseBody>switchSchedulers())
                .subscribe(new CommonObserver<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody body) {
                        OSSResultX result;
                        // body.string() reads the whole body once, and any read or parse failure
                        // lands in the catch. The return there stops a second callback from also
                        // firing.
                        try {
                            result = JSONObject.parseObject(body.string(), OSSResultX.class);
                        } catch (Exception e) {
                            callBack.onUploadError("上传结果无法识别");
                            return;
                        }
                        // Success needs four things: a non-null result, resultCode 200, and a data
                        // list that is both non-null and non-empty. A 200 with an empty list is
                        // reported as an error carrying the server's message, and a parse that
                        // yields null gets the fixed failure text.
                        if (result != null && result.getResultCode() == 200 && result.getData() != null
                                && !result.getData().isEmpty()) {
                            callBack.onUploadSuccess(result);
                        } else {
                            callBack.onUploadError(result == null ? "上传失败" : result.getMessage());
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        // Transport and HTTP failures pass the library's message through
                        // unchanged.
                        callBack.onUploadError(errorMsg);
                    }
                });
    }
}
