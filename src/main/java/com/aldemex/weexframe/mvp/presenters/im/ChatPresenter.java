/*
 * Sends chat messages to the IM server over HTTP and reports each outcome to the attached chat
 * view by updating the message entity in place. sendMessage builds a flat string form from the
 * entity, posts it, parses the reply as JSON and sets the message state to 1 (sent) or 2 (failed)
 * with a new timestamp before calling the view. The two upload methods first push one or two local
 * files through UploadFileUtils, copy the returned URLs into the message, and only then hand it to
 * sendMessage. Every send path, whether it succeeds or fails, reports back through
 * showMessageReceipt with the caller's position. recallMessage asks the server to withdraw a
 * message by its server-assigned ID.
 */
package com.aldemex.weexframe.mvp.presenters.im;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.StringObserver;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.utils.RxHelper;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.oksocket.UploadFileUtils;
import com.lornelor.entity.im.OSSResultX;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Arrays;

public class ChatPresenter extends BasePresenter<ViewContracts.IChatView> {

    //通过服务器发送单条消息
    public void sendMessage(final AldemexIMMessageEntity message, final boolean isNeedTimeTip, final int position) {
        // Only the keys that the range type, message type and content type need are added; the
        // rest of the form is the same for every message.
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // An empty or null app ID falls back to "001", the same default that recallMessage uses.
        arrayMap.put("appID", TextUtils.isEmpty(message.getAppID()) ? "001" : message.getAppID());
        arrayMap.put("userID", message.getUserID());
        arrayMap.put("os", "android");
        arrayMap.put("rangeType", message.getRangeType());
        // The range, message and content types must be non-null, because equals is called on them
        // directly. A "person" message also carries the peer's user ID and app ID.
        if (message.getRangeType().equals("person")) {
            arrayMap.put("personID", message.getFUserID());
            arrayMap.put("personAppID", message.getFAppID());
        }
        if (message.getRangeType().equals("group")) {
            arrayMap.put("groupID", message.getGroupID());
        }
        // A groupChatAt message carries the users it mentions, and a groupChatReply carries the
        // quoted original text.
        if (message.getMessageType().equals("groupChatAt")) {
            arrayMap.put("users", message.getUsers());
        }
        if (message.getMessageType().equals("groupChatReply")) {
            arrayMap.put("oldContent", message.getOldContent());
        }
        arrayMap.put("messageType", message.getMessageType());
        arrayMap.put("contentType", message.getContentType());
        arrayMap.put("messageID", message.getMessageID());
        arrayMap.put("title", message.getTitle());
        arrayMap.put("content", message.getContent());
        // Image, location and video messages send a url plus width and height, and voice sends a
        // url plus length instead. Any other content type, such as text, sends no url at all.
        if (message.getContentType().equals("image")) {
            arrayMap.put("url", message.getVoiceAndVideoUrl());
            arrayMap.put("width", message.getImgWidth());
            arrayMap.put("height", message.getImgHeight());
        }
        if (message.getContentType().equals("voice")) {
            arrayMap.put("url", message.getVoiceAndVideoUrl());
            arrayMap.put("length", message.getVoiceLength());
        }
        if (message.getContentType().equals("location")) {
            arrayMap.put("url", message.getVoiceAndVideoUrl());
            arrayMap.put("width", message.getImgWidth());
            arrayMap.put("height", message.getImgHeight());
        }
        if (message.getContentType().equals("video")) {
            arrayMap.put("url", message.getVoiceAndVideoUrl());
            arrayMap.put("width", message.getImgWidth());
            arrayMap.put("height", message.getImgHeight());
        }
        // The raw string reply is turned into a JSONObject in flatMap, so the observer's onSuccess
        // receives the parsed object rather than the text.
        RxHttpUtils.createApi(IMApiService.class)
                .sendMessage(arrayMap)
                .compose(Transformer.switchSchedulers())
                .flatMap(new io.reactivex.functions.Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(String data) throws Exception {
                        if (!TextUtils.isEmpty(data)) {
                            // A non-empty reply is parsed with fastjson and wrapped as an
                            // observable by RxHelper.createData.
                            return RxHelper.createData(JSONObject.parseObject(data));
                        }
                        return null;
                    }

                })
                .subscribe(new CommonObserver(){

                    @Override
                    protected void onSuccess(Object object) {
                        handleResult((JSONObject) object);
                    }

                    @Override
                    protected String setTag() {
                        return ChatPresenter.this.getSimpleName();
                    }

                    // A network or server error marks the message as failed (state 2) and stamps
                    // it with the current time. The view then gets both the updated receipt and
                    // the error code and text.
                    @Override
                    protected void onError(int code, String errorMsg) {
                        // 2: 发送失败
                        message.setState(2);
                        message.setTimestamp(TimeUtils.getNowMills());
                        mView.showMessageReceipt(message, isNeedTimeTip, position);
                        mView.showMessageSent(message, position, code, errorMsg);
                    }
                    
                    protected void handleResult(JSONObject json) {
                        // Only a result value of "success" counts as sent.
                        if (json.getString("result").equals("success")) {
                            if(message.getContentType().equals("image")){
                            }
                            if(message.getContentType().equals("voice")){
                            }
                            if(message.getContentType().equals("location")){
                            }
                            if(message.getContentType().equals("video")){
                            }
                            if(message.getContentType().equals("text")){
                            }
                            if(message.getContentType().equals("file")){
                            }
                            // The server-assigned systemMessageID is stored on the message,
                            // because recallMessage later identifies the message by it.
                            String systemMessageId=json.getString("systemMessageID");
                            json.getString("sendTime");
                            // 1: 发送成功
                            message.setState(1);
                            message.setSystemMessageID(systemMessageId);
                            // The timestamp comes from the local clock when the reply is handled,
                            // not from the server's sendTime.
                            message.setTimestamp(System.currentTimeMillis());
                            mView.showMessageReceipt(message, isNeedTimeTip, position);

                        } else {
                            // Any other result marks the message as failed but still stores
                            // whatever systemMessageID the reply holds.
                            message.setState(2);
                            message.setSystemMessageID(json.getString("systemMessageID"));
                            message.setTimestamp(TimeUtils.getNowMills());
                            mView.showMessageReceipt(message, isNeedTimeTip, position);
                            LogUtils.e("json get result code is not success");
                        }
                    }
                });
    }

    //上传附件文件后发送单条消息
    public void sendMessageWithFile(final AldemexIMMessageEntity message, String filePath, final boolean isNeedTimeTip, final int position) {
        // The message is sent only after the upload succeeds. The first URL returned becomes the
        // url, and the content too but for a location, whose content is its place.
        UploadFileUtils.uploadFiles(Arrays.asList(filePath), new UploadFileUtils.UploadFileCallBack() {
            /**
             * 上传失败回调
             */
            @Override
            public void onUploadError(String errorMsg) {
                // A failed upload marks the message as failed (state 2) and reports it without
                // calling sendMessage, so no request reaches the IM server.
                message.setState(2);
                message.setTimestamp(TimeUtils.getNowMills());
                mView.showMessageReceipt(message, isNeedTimeTip, position);
            }

            /**
             * 上传成功回调
             */
            @Override
            public void onUploadSuccess(OSSResultX ossResult) {
                // Only the first element of the upload result is read, since exactly one path was
                // uploaded.
                message.setContent("location".equals(message.getContentType()) ? message.getContent() : (String) ossResult.getData().get(0));
                message.setVoiceAndVideoUrl((String) ossResult.getData().get(0));
                //发送消息
                sendMessage(message, isNeedTimeTip, position);
            }
        });
    }

    //先后上传两个附件文件后发送单条消息
    public void sendMessageWithFiles(final AldemexIMMessageEntity message, String firstFilePath, final String secondFilePath, final boolean isNeedTimeTip, final int position) {
        // The uploads run strictly one after the other: the second starts only inside the first's
        // success callback, and the message is sent only after both succeed. The first file's URL
        // becomes the content and the second's becomes the url, so callers must pass the paths in
        // that order.
        UploadFileUtils.uploadFiles(Arrays.asList(firstFilePath), new UploadFileUtils.UploadFileCallBack() {
            /**
             * 失败回调
             */
            @Override
            public void onUploadError(String errorMsg) {
                // A failure at either step marks the message as failed with state 2. If the second
                // upload fails, the content already holds the first file's URL.
                message.setState(2);
                message.setTimestamp(TimeUtils.getNowMills());
                mView.showMessageReceipt(message, isNeedTimeTip, position);
            }

            /**
             * 成功回调
             */
            @Override
            public void onUploadSuccess(OSSResultX ossResult) {
                message.setContent((String) ossResult.getData().get(0));
                //上传第二个文件
                UploadFileUtils.uploadFiles(Arrays.asList(secondFilePath), new UploadFileUtils.UploadFileCallBack() {
                    @Override
                    public void onUploadError(String errorMsg) {
                        message.setState(2);
                        message.setTimestamp(TimeUtils.getNowMills());
                        mView.showMessageReceipt(message, isNeedTimeTip, position);
                    }

                    @Override
                    public void onUploadSuccess(OSSResultX ossResult) {
                        // The second URL is set only after the content was filled from the first
                        // upload, so sendMessage receives both values.
                        message.setVoiceAndVideoUrl((String) ossResult.getData().get(0));
                        //发送消息
                        sendMessage(message, isNeedTimeTip, position);
                    }
                });
            }
        });
    }
    //单条消息进行撤回
    public void recallMessage(final AldemexIMMessageEntity message, final int position){
        // The inherited mArrayMap is cleared first, so keys left on it from an earlier request are
        // not sent with the recall.
        mArrayMap.clear();
        mArrayMap.put("appID", TextUtils.isEmpty(message.getAppID())?"001":message.getAppID());
        mArrayMap.put("userID", message.getUserID());
        // The recall is keyed by the systemMessageID that sendMessage stores when the server
        // replies.
        mArrayMap.put("systemMessageID", message.getSystemMessageID());
        mArrayMap.put("os", "android");
        RxHttpUtils.createApi(IMApiService.class)
                .messageRecall(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver(){

                    @Override
                    protected String setTag() {
                        return ChatPresenter.this.getSimpleName();
                    }

                    // On failure the error is logged and passed to showMessageUpdate. On success
                    // the raw reply string goes to showMessageStatus without being parsed here.
                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        LogUtils.e("messageReCall ----"+errorMsg);
                        mView.showMessageUpdate(message, position, errorCode, errorMsg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        mView.showMessageStatus(message, position, s);
                    }
                });
    }
}
