/*
 * Sends one chat message to the server and reports its resulting state back to the transmit view.
 * sendMessage flattens the message entity into a string map. It adds extra fields only for certain
 * range types (person or group), message types (an @-mention or a reply) and content types (a
 * media URL with its size, or a voice length), then posts the map through the IM API service. The
 * raw string response is parsed into a JSONObject. A "success" result sets state 1 and stores the
 * server's system message ID; a non-success result or a request error sets state 2. In each
 * handled case the same entity instance is updated, given a fresh timestamp and passed back to the
 * view.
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
import com.library.base.mvp.library.BasePresenter;
import com.library.base.utils.RxHelper;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Callbacks below reach the screen through the inherited mView of the ITransmitView type.
 */
public class TransmitPresenter extends BasePresenter<ViewContracts.ITransmitView> {

    /**
     * The message must be non-null, and its rangeType, messageType and contentType must be
     * non-null too, because each is compared by calling equals on the value itself. The entity is
     * captured by the anonymous observer and updated in place when the request finishes.
     */
    public void sendMessage(AldemexIMMessageEntity message) {
        ArrayMap<String, String> map = new ArrayMap<>();
        // A null or empty appID falls back to "001". The other fields are put as they are, so the
        // map can hold null values.
        map.put("appID", TextUtils.isEmpty(message.getAppID()) ? "001" : message.getAppID());
        map.put("userID", message.getUserID());
        map.put("os", "android");
        map.put("rangeType", message.getRangeType());
        // The person and group branches depend on the same rangeType value. For "person", the
        // other party's user and app IDs from getFUserID and getFAppID are sent as personID and
        // personAppID.
        if (message.getRangeType().equals("person")) {
            map.put("personID", message.getFUserID());
            map.put("personAppID", message.getFAppID());
        }
        if (message.getRangeType().equals("group")) {
            map.put("groupID", message.getGroupID());
        }
        // For example, messageType "groupChatAt" with rangeType "group" sends groupID and users
        // together.
        if (message.getMessageType().equals("groupChatAt")) {
            map.put("users", message.getUsers());
        }
        if (message.getMessageType().equals("groupChatReply")) {
            map.put("oldContent", message.getOldContent());
        }
        map.put("messageType", message.getMessageType());
        map.put("contentType",message.getContentType());
        map.put("messageID", message.getMessageID());
        map.put("title", message.getTitle());
        map.put("content", message.getContent());
        // Image, location and video each send url, width and height from the same getters, and
        // voice sends url and length. Any other content type adds no extra fields.
        if(message.getContentType().equals("image")){
            map.put("url",message.getVoiceAndVideoUrl());
            map.put("width",message.getImgWidth());
            map.put("height",message.getImgHeight());
        }
        if(message.getContentType().equals("voice")){
            map.put("url",message.getVoiceAndVideoUrl());
            map.put("length",message.getVoiceLength());
        }
        if(message.getContentType().equals("location")){
            map.put("url",message.getVoiceAndVideoUrl());
            map.put("width",message.getImgWidth());
            map.put("height",message.getImgHeight());
        }
        if(message.getContentType().equals("video")){
            map.put("url",message.getVoiceAndVideoUrl());
            map.put("width",message.getImgWidth());
            map.put("height",message.getImgHeight());
        }
        // The body arrives as a String and is parsed with fastjson inside flatMap. The scheduler
        // transformer is composed again after the flatMap, so the parsed object reaches the
        // observer under the same scheduling as the request.
        RxHttpUtils.createApi(IMApiService.class)
                .sendMessage(map)
                .compose(Transformer.switchSchedulers())
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(String s) throws Exception {
                        // Parse the raw response body into a JSON object
                        return !TextUtils.isEmpty(s) ? RxHelper.createObservable(JSONObject.parseObject(s)) : null;
                    }
                })
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The cast holds because the flatMap above emits the parsed JSONObject.
                        JSONObject json = (JSONObject) data;
                        handleResult(json);

                    }

                    @Override
                    protected String setTag() {
                        return TransmitPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String e) {
                        // A request error gives state 2, the same state used for a non-success
                        // result. The error code and text are then passed on separately through
                        // showTransmitResult.
                        message.setState(2);
                        message.setTimestamp(TimeUtils.getNowMills());
                        mView.showTransmitMessage(message);
                        mView.showTransmitResult(message, code, e);
                    }

                    protected void handleResult(JSONObject json) {
                        // Only the exact string "success" counts as delivered; any other value
                        // goes to the else branch.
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
                            // The message keeps the server-assigned systemMessageID. The timestamp
                            // is taken here with System.currentTimeMillis, which, like
                            // TimeUtils.getNowMills, gives epoch milliseconds.
                            String systemMessageID = json.getString("systemMessageID");
                            json.getString("sendTime");
                            message.setState(1);
                            message.setSystemMessageID(systemMessageID);
                            message.setTimestamp(System.currentTimeMillis());
                            mView.showTransmitMessage(message);

                        } else {
                            // A non-success response still records any systemMessageID the server
                            // returned, and the outcome is also logged.
                            message.setState(2);
                            message.setSystemMessageID(json.getString("systemMessageID"));
                            message.setTimestamp(TimeUtils.getNowMills());
                            mView.showTransmitMessage(message);
                            LogUtils.e("json get result code is not success");

                        }
                    }
                });

    }
}
