/*
 * Drives a chat screen for a subscription account: it loads the account's menu and details through
 * ApiModel, and it sends, forwards, recalls and uploads-then-sends IM messages through
 * IMApiService. Each send builds its request in the shared mArrayMap and posts it. The reply
 * string is parsed into a fastjson JSONObject. On a "success" result the message gets state 1, the
 * server's systemMessageID and the parsed sendTime; otherwise it gets state 2 and the local time.
 * Results go back through mView, with the caller's flag and index echoed unchanged so the view can
 * find the row. onCreatePresenter must run before the two model-backed loads, because it creates
 * model.
 */
package com.aldemex.weexframe.mvp.presenters.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.StringObserver;
import com.library.base.mvp.library.BasePresenter;
import com.library.base.utils.RxHelper;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.oksocket.UploadFileUtils;
import com.aldemex.weexframe.util.Tools;
import com.lornelor.entity.im.OSSResultX;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.observer.SubscribleDetailsBean;
import com.lornelor.entity.observer.SubscribleMenusBean;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Arrays;

/**
 * Bound to ISubscribleChatView through BasePresenter; mView, mArrayMap and mProgressFlower used
 * below are inherited from that base.
 */
public class SubscribleChatPresenter extends BasePresenter<ViewContracts.ISubscribleChatView> {

    /**
     * Null until onCreatePresenter runs. Only the menu and account-detail loads go through it; the
     * message calls build their requests with RxHttpUtils directly.
     */
    ApiModel model;

    /**
     * Calls the base first so its setup runs, then creates model; calling loadSubscriptionMenu or
     * loadOfficialAccountDetail before this would dereference a null model.
     */
    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
        model = new ApiModel();
    }

    //获取公众号菜单列表
    public void loadSubscriptionMenu(String subscriptionId){
        // The observer casts the payload to SubscribleMenusBean, so the model must deliver that
        // type for this subscription ID. A failure passes code and message to onMenuLoadFailed and
        // leaves the menu view untouched.
        model.getSubscriptionMenu(subscriptionId, new CommonObserver() {
            @Override
            protected void onSuccess(Object data) {
                showMenus((SubscribleMenusBean) data);
            }

            @Override
            protected void onError(int code, String msg) {
                mView.onMenuLoadFailed(code,msg);
            }


            // Helper local to the anonymous observer that hands the parsed menus straight to the
            // view.
            protected void showMenus(SubscribleMenusBean menus) {
                mView.showSubscriptionMenus(menus);
            }
        });
    }

    /**
     * 发送公众号菜单消息
     */
    public void sendInformationMessage(AldemexIMMessageEntity message, boolean flag, int index,String informationId) {
        // mArrayMap is shared by every request method, so it is cleared first; without this, a
        // groupID or url left from an earlier call would ride along in this request. Unlike
        // sendMessage, this request carries informationId and treats only rangeType person as a
        // one-to-one target.
        mArrayMap.clear();
        mArrayMap.put("informationId", informationId);
        // Initiator fields are added only when non-empty, so a null or empty initiatorId leaves
        // the key out rather than sending a blank value.
        if (!TextUtils.isEmpty(message.getInitiatorId())){
            mArrayMap.put("initiatorId", message.getInitiatorId());
        }
        if (!TextUtils.isEmpty(message.getInitiatorName())){
            mArrayMap.put("initiatorName", message.getInitiatorName());
        }
        mArrayMap.put("wechatID", message.getWechatID());
        // The wechatType sent is whatever MMKVHelper.getValue returns for the wechat ID, with the
        // message's own type as the second argument, not the message field itself.
        String wechatType = MMKVHelper.getValue(message.getWechatID(), message.getWechatType());
        mArrayMap.put("wechatType", wechatType);
        mArrayMap.put("isClaim", message.getIsClaim());
        // appID falls back to "001" when the message's value is null or empty; for example an
        // appID of "" is sent as "001", while a non-empty value is sent unchanged.
        mArrayMap.put("appID", TextUtils.isEmpty(message.getAppID()) ? "001" : message.getAppID());
        mArrayMap.put("userID", message.getUserID());
        mArrayMap.put("os", "android");
        mArrayMap.put("rangeType", message.getRangeType());

        // rangeType must be non-null here, since equals is called on it. person adds personID and
        // personAppID from getFUserID and getFAppID, group adds groupID, and any other value adds
        // neither.
        if (message.getRangeType().equals("person")) {
            mArrayMap.put("personID", message.getFUserID());
            mArrayMap.put("personAppID", message.getFAppID());
        }
        if (message.getRangeType().equals("group")) {
            mArrayMap.put("groupID", message.getGroupID());
        }
        mArrayMap.put("messageType", message.getMessageType());
        mArrayMap.put("contentType", message.getContentType());
        mArrayMap.put("messageID", message.getMessageID());
        mArrayMap.put("title", message.getTitle());
        mArrayMap.put("content", message.getContent());

        // The media keys depend on contentType, which must also be non-null. image, location and
        // video each send url, width and height; voice sends url and length; text or file send
        // none of them. Each url comes from getVoiceAndVideoUrl, images included.
        if (message.getContentType().equals("image")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }

        if (message.getContentType().equals("voice")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("length", message.getVoiceLength());
        }

        if (message.getContentType().equals("location")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }

        if (message.getContentType().equals("video")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }

        // The reply arrives as a raw string. flatMap turns a non-empty body into a JSONObject
        // before the observer sees it, so onSuccess can cast data to JSONObject.
        RxHttpUtils
                .createApi(IMApiService.class)
                .sendMessage(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(String result) throws Exception {
                        return parseJsonObservable(result);
                    }

                    public ObservableSource<JSONObject> parseJsonObservable(String result) throws Exception {
                        JSONObject resultObject = null;
                        // A non-empty body is parsed with fastjson and wrapped through
                        // RxHelper.createObservable as the source the observer receives.
                        if (!TextUtils.isEmpty(result)) {
                            resultObject = JSONObject.parseObject(result);
                            return RxHelper.createObservable(resultObject);
                        }
                        return null;
                    }
                })
                .subscribe(new CommonObserver() {

                    @Override
                    protected void onSuccess(Object data) {
                        // The cast relies on the flatMap above having produced a JSONObject.
                        handleResult((JSONObject) data);
                    }

                    @Override
                    protected String setTag() {
                        // Tags this request with the presenter's simple name, the same tag the
                        // other send, recall and forward observers use.
                        return SubscribleChatPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // A transport or server error marks the message failed (state 2) with the
                        // local time. It updates the row first and then reports the code and
                        // message through onMessageFailed.
                        message.setState(2);
                        message.setTimestamp(TimeUtils.getNowMills());
                        mView.updateMessageState(message, flag, index);
                        mView.onMessageFailed(message, index, code, msg);
                    }

                    protected void handleResult(JSONObject json) {
                            // The reply must contain a result field, since equals is called on it.
                            // Only the exact string success counts, so Success or an empty value
                            // take the failure branch.
                            if (json.getString("result").equals("success")) {

                                String systemMessageID = json.getString("systemMessageID");
                                String sendTime = json.getString("sendTime");

                                if (message.getContentType().equals("image")) {
                                }

                                if (message.getContentType().equals("voice")) {
                                }

                                if (message.getContentType().equals("location")) {
                                }

                                if (message.getContentType().equals("video")) {
                                }
                                if (message.getContentType().equals("text")) {
                                }
                                if (message.getContentType().equals("file")) {
                                }

                                // 修改message发送状态
                                message.setState(1);
                                message.setSystemMessageID(systemMessageID);
                                // On success the timestamp is the server's sendTime parsed with
                                // the yyyy-MM-dd HH:mm:ss pattern, so the row shows server time
                                // rather than device time. systemMessageID is stored because
                                // recallMessage later sends it.
                                message.setTimestamp(Tools.parseToMillis(sendTime, "yyyy-MM-dd HH:mm:ss"));
                                //消息发送成功
                                mView.updateMessageState(message, flag, index);

                            } else {
                                // A non-success reply still stores whatever systemMessageID the
                                // server returned, then sets state 2 and the local time and shows
                                // the server's reason as a toast; sendMessage skips that toast.
                                message.setState(2);
                                message.setSystemMessageID(json.getString("systemMessageID"));
                                message.setTimestamp(TimeUtils.getNowMills());
                                //消息发送失败
                                mView.updateMessageState(message, flag, index);
                                ToastUtils.showShort(json.getString("reason"));
                                LogUtils.e("json get result code is not success");
                            }
                    }
                });
    }

    /**
     * 发送消息
     */
    public void sendMessage(AldemexIMMessageEntity message, boolean flag, int index) {

        // Builds the same request as sendInformationMessage minus informationId, with wechatID put
        // first. The map is cleared for the same reason: the shared map still holds the previous
        // request's keys.
        mArrayMap.clear();
        mArrayMap.put("wechatID", message.getWechatID());
        if (!TextUtils.isEmpty(message.getInitiatorId())){
            mArrayMap.put("initiatorId", message.getInitiatorId());
        }
        if (!TextUtils.isEmpty(message.getInitiatorName())){
            mArrayMap.put("initiatorName", message.getInitiatorName());
        }
        String wechatType = MMKVHelper.getValue(message.getWechatID(), message.getWechatType());
        mArrayMap.put("wechatType", wechatType);
        mArrayMap.put("isClaim", message.getIsClaim());
        mArrayMap.put("appID", TextUtils.isEmpty(message.getAppID()) ? "001" : message.getAppID());
        mArrayMap.put("userID", message.getUserID());
        mArrayMap.put("os", "android");
        mArrayMap.put("rangeType", message.getRangeType());

        // Here rangeType wechat also counts as one-to-one, so a wechat or a person message both
        // send personID and personAppID; the same wechat message sent through
        // sendInformationMessage would carry neither.
        if (message.getRangeType().equals("person") || message.getRangeType().equals("wechat")) {
            mArrayMap.put("personID", message.getFUserID());
            mArrayMap.put("personAppID", message.getFAppID());
        }
        if (message.getRangeType().equals("group")) {
            mArrayMap.put("groupID", message.getGroupID());
        }
        mArrayMap.put("messageType", message.getMessageType());
        mArrayMap.put("contentType", message.getContentType());
        mArrayMap.put("messageID", message.getMessageID());
        mArrayMap.put("title", message.getTitle());
        mArrayMap.put("content", message.getContent());

        if (message.getContentType().equals("image")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }

        if (message.getContentType().equals("voice")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("length", message.getVoiceLength());
        }

        if (message.getContentType().equals("location")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }

        if (message.getContentType().equals("video")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }

        // Same pipeline as sendInformationMessage; uploadAndSendFile and the upload callback class
        // both end here once their URLs are set.
        RxHttpUtils
                .createApi(IMApiService.class)
                .sendMessage(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(String result) throws Exception {
                        return parseJsonObservable(result);
                    }

                    public ObservableSource<JSONObject> parseJsonObservable(String result) throws Exception {
                        JSONObject resultObject = null;
                        if (!TextUtils.isEmpty(result)) {
                            resultObject = JSONObject.parseObject(result);
                            return RxHelper.createObservable(resultObject);
                        }
                        return null;
                    }
                })
                .subscribe(new CommonObserver() {

                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((JSONObject) data);
                    }

                    @Override
                    protected String setTag() {
                        return SubscribleChatPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        message.setState(2);
                        message.setTimestamp(TimeUtils.getNowMills());
                        mView.updateMessageState(message, flag, index);
                        mView.onMessageFailed(message, index, code, msg);
                    }

                    protected void handleResult(JSONObject json) {
                        // Success and failure handling match sendInformationMessage, except that a
                        // non-success reply only logs and updates the row, with no toast of the
                        // reason.
                        if (json.getString("result").equals("success")) {
                            String systemMessageID = json.getString("systemMessageID");
                            String sendTime = json.getString("sendTime");
                            if (message.getContentType().equals("image")) {
                            }
                            if (message.getContentType().equals("voice")) {
                            }
                            if (message.getContentType().equals("location")) {
                            }
                            if (message.getContentType().equals("video")) {
                            }
                            if (message.getContentType().equals("text")) {
                            }
                            if (message.getContentType().equals("file")) {
                            }
                            // 修改message发送状态
                            message.setState(1);
                            message.setSystemMessageID(systemMessageID);
                            message.setTimestamp(Tools.parseToMillis(sendTime, "yyyy-MM-dd HH:mm:ss"));
                            //消息发送成功
                            mView.updateMessageState(message, flag,index);

                        } else {
                            message.setState(2);
                            message.setSystemMessageID(json.getString("systemMessageID"));
                            message.setTimestamp(TimeUtils.getNowMills());
                            //消息发送失败
                            mView.updateMessageState(message, flag,index);
                            LogUtils.e("json get result code is not success");
                        }
                    }
                });
    }

    /**
     * 上传文件获取URL，然后发送文件
     */
    public void uploadAndSendFile(final AldemexIMMessageEntity message, String filePath, final boolean flag,final  int index) {
        // Wraps the single path in a one-element list for the uploader. On upload failure the
        // message is marked state 2 with the local time and the row is updated, but
        // onMessageFailed is not called, unlike a transport error during sending.
        UploadFileUtils.uploadFiles(Arrays.asList(filePath), new UploadFileUtils.UploadFileCallBack() {
            @Override
            public void onUploadError(String msg) {
                message.setState(2);
                message.setTimestamp(TimeUtils.getNowMills());
                mView.updateMessageState(message, flag, index);
            }

            @Override
            public void onUploadSuccess(OSSResultX result) {
                //文件上传成功，发送文件消息
                message.setContent(result.getData().get(0));
                // The first returned URL is written to both content and voiceAndVideoUrl before
                // sending. sendMessage copies url into the request only for image, voice, location
                // and video, so for text or file the URL travels only as content.
                message.setVoiceAndVideoUrl(result.getData().get(0));
                // Reuses sendMessage with the caller's flag and index, so the final state update
                // lands on the same row the upload failure path would update.
                sendMessage(message, flag, index);
            }
        });
    }
    /**
     * 撤销消息
     */
    public void recallMessage(AldemexIMMessageEntity message, int index) {
        // Recall needs only the IDs. systemMessageID is the value stored by a successful send, so
        // recalling a message that never succeeded sends whatever that field holds. appID uses the
        // same "001" fallback as sending.
        mArrayMap.clear();
        mArrayMap.put("appID", TextUtils.isEmpty(message.getAppID()) ? "001" : message.getAppID());
        mArrayMap.put("userID", message.getUserID());
        mArrayMap.put("systemMessageID", message.getSystemMessageID());
        mArrayMap.put("os", "android");

        RxHttpUtils
                .createApi(IMApiService.class)
                .recallMessage(mArrayMap)
                .compose(Transformer.switchSchedulers())
                .subscribe(new StringObserver() {
                    @Override
                    protected String setTag() {
                        return SubscribleChatPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        LogUtils.e("messageReCall ----" + "" + msg);
                        // A failed recall reports through the same onMessageFailed callback as a
                        // failed send, with the caller's index; the message's state is left as it
                        // was.
                        mView.onMessageFailed(message,index,code,msg);
                    }

                    @Override
                    protected void onSuccess(String str) {
                        mView.onRecallSuccess(message,index,str);
                    }
                });
    }

    /**
     * Passes mProgressFlower to the model, so this load, unlike the menu load, hands the base
     * presenter's progress object to the request. Errors only show a toast with the message.
     */
    public void loadOfficialAccountDetail(String initiatorWechatID, String initiatorID) {
        model.findOfficialAccountDetail(initiatorWechatID, initiatorID, mProgressFlower, new CommonObserver() {
            @Override
            protected void onSuccess(Object data) {
                showDetails((SubscribleDetailsBean) data);
            }

            @Override
            protected void onError(int code, String msg) {
                ToastUtils.showShort(msg);
            }


            protected void showDetails(SubscribleDetailsBean details) {
                // mView is null-checked before use, so a reply arriving while no view is set is
                // dropped.
                if (mView != null) {
                    mView.showOfficialAccountDetail(details);
                }
            }
        });
    }

    /**
     * 转发消息
     */
    public void forwardMessage(AldemexIMMessageEntity message, String wechatType, String isClaim,String contentType,String initiatorId,String initiatorName) {

        // Unlike the send methods, wechatType, isClaim, contentType and the initiator fields come
        // from the arguments, not the message, and wechatType is sent as given without the
        // MMKVHelper lookup.
        mArrayMap.clear();
        mArrayMap.put("wechatID", message.getWechatID());
        mArrayMap.put("wechatType", wechatType);
        mArrayMap.put("isClaim", isClaim);
        if (!TextUtils.isEmpty(initiatorId)){
            mArrayMap.put("initiatorId", initiatorId);
        }
        if (!TextUtils.isEmpty(initiatorName)){
            mArrayMap.put("initiatorName", initiatorName);
        }
        mArrayMap.put("appID", TextUtils.isEmpty(message.getAppID()) ? "001" : message.getAppID());
        mArrayMap.put("userID", message.getUserID());
        mArrayMap.put("os", "android");
        mArrayMap.put("rangeType", message.getRangeType());
        if (message.getRangeType().equals("person")) {
            mArrayMap.put("personID", message.getFUserID());
            mArrayMap.put("personAppID", message.getFAppID());
        }
        if (message.getRangeType().equals("group")) {
            mArrayMap.put("groupID", message.getGroupID());
        }
        mArrayMap.put("messageType", message.getMessageType());
        // The request's contentType is the argument, but the media blocks below test the message's
        // own contentType; for example, a claim on an image message sends contentType claim
        // together with url, width and height.
        mArrayMap.put("contentType", contentType);
        mArrayMap.put("messageID", message.getMessageID());
        mArrayMap.put("title", message.getTitle());
        mArrayMap.put("content", message.getContent());

        if (message.getContentType().equals("image")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }

        if (message.getContentType().equals("voice")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("length", message.getVoiceLength());
        }

        if (message.getContentType().equals("location")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }

        if (message.getContentType().equals("video")) {
            mArrayMap.put("url", message.getVoiceAndVideoUrl());
            mArrayMap.put("width", message.getImgWidth());
            mArrayMap.put("height", message.getImgHeight());
        }
        // This is the only request in this class whose switchSchedulers call receives
        // mProgressFlower.
        RxHttpUtils
                .createApi(IMApiService.class)
                .sendMessage(mArrayMap)
                .compose(Transformer.switchSchedulers(mProgressFlower))
                .flatMap(new Function<String, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(String result) throws Exception {
                        return parseJsonObservable(result);
                    }

                    public ObservableSource<JSONObject> parseJsonObservable(String result) throws Exception {
                        JSONObject resultObject = null;
                        if (!TextUtils.isEmpty(result)) {
                            resultObject = JSONObject.parseObject(result);
                            return RxHelper.createObservable(resultObject);
                        }
                        return null;
                    }
                })
                .subscribe(new CommonObserver() {

                    @Override
                    protected void onSuccess(Object data) {
                        handleResult((JSONObject) data);
                    }

                    @Override
                    protected String setTag() {
                        return SubscribleChatPresenter.this.getSimpleName();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                         mView.onClaimFailed(code, msg);
                    }

                    protected void handleResult(JSONObject json) {
                        // Success updates only the message fields and then picks a view callback
                        // by the contentType argument: claim goes to onClaimSuccess, close to
                        // onCloseSuccess, and anything else to onForwardSuccess.
                        // updateMessageState is not called.
                        if (json.getString("result").equals("success")) {
                            String systemMessageID = json.getString("systemMessageID");
                            String sendTime = json.getString("sendTime");
                            // 修改message发送状态
                            message.setState(1);
                            message.setSystemMessageID(systemMessageID);
                            message.setTimestamp(Tools.parseToMillis(sendTime, "yyyy-MM-dd HH:mm:ss"));
                            //消息发送成功
                            if (contentType.equals("claim")){
                                //认领
                                mView.onClaimSuccess(message);
                            }else if (contentType.equals("close")) {
                                //关闭
                                mView.onCloseSuccess(message);
                            }else {
                                mView.onForwardSuccess(message);
                            }
                        } else {
                            // A non-success reply reports the fixed code 500 with the server's
                            // reason: claim through onClaimFailed, and any other contentType,
                            // close included, through onForwardFailed.
                            message.setState(2);
                            message.setSystemMessageID(json.getString("systemMessageID"));
                            message.setTimestamp(TimeUtils.getNowMills());
                            //消息发送失败
                            if (contentType.equals("claim")){
                                mView.onClaimFailed(500, json.getString("reason"));
                            }else if (contentType.equals("close")) {
                                 mView.onForwardFailed(500, json.getString("reason"));
                            }else {
                                mView.onForwardFailed(500, json.getString("reason"));
                            }
                        }
                    }
                });
    }

    /**
     * Upload callback for a message that needs two files. The first upload's URL becomes content,
     * then filePath is uploaded and its URL becomes voiceAndVideoUrl before presenter.sendMessage
     * runs. All five fields must be set by the creator before uploading starts.
     */
    static class SubscleMessageUploadFileCallBack implements UploadFileUtils.UploadFileCallBack {
        AldemexIMMessageEntity message;
        boolean flag;
        int index;
        SubscribleChatPresenter presenter;
        String filePath;
        /**
         * A failure in either upload marks the message state 2 with the local time and updates its
         * row; the second upload is never started after the first fails.
         */
        @Override
        public void onUploadError(String msg) {
            message.setState(2);
            message.setTimestamp(TimeUtils.getNowMills());
            presenter.mView.updateMessageState(message, flag, index);
        }

        @Override
        public void onUploadSuccess(OSSResultX result) {
            //第一个文件上传成功，继续上传filePath
            message.setContent(result.getData().get(0));
            // The second upload starts only from the first's success callback, so the two run in
            // order and the message is sent only after both URLs are in place.
            UploadFileUtils.uploadFiles(Arrays.asList(filePath), new UploadFileUtils.UploadFileCallBack() {
                @Override
                public void onUploadError(String msg) {
                    message.setState(2);
                    message.setTimestamp(TimeUtils.getNowMills());
                    presenter.mView.updateMessageState(message, flag, index);
                }

                @Override
                public void onUploadSuccess(OSSResultX result) {
                    //文件上传成功，发送文件消息
                    message.setVoiceAndVideoUrl(result.getData().get(0));
                    presenter.sendMessage(message, flag, index);
                }
            });
        }
    }

    /**
     * Observer for a forward whose result updates the message row with flag false and index -1
     * rather than a caller's position; message and presenter must be set before results arrive.
     */
    static class ForwardMessageCallBack extends CommonObserver {
        AldemexIMMessageEntity message;
        SubscribleChatPresenter presenter;
        @Override
        protected void onSuccess(Object data) {
            handleResult((JSONObject) data);
        }

        @Override
        protected String setTag() {
            return presenter.getSimpleName();
        }

        /**
         * Transport errors show a fixed forward-failed toast and mark the message state 2 with the
         * local time.
         */
        @Override
        protected void onError(int code, String msg) {
            ToastUtils.showShort("转发失败");
            message.setState(2);
            message.setTimestamp(TimeUtils.getNowMills());
            presenter.mView.updateMessageState(message, false, -1);
        }

        protected void handleResult(JSONObject json) {
            // Unlike the anonymous observers, this one handles a null payload, which takes the
            // same path as a transport error. A success sets state 1, the server ID and the parsed
            // sendTime and shows a success toast. A non-success shows the server's reason and
            // stores its ID with the local time.
            if (json != null) {

                if (json.getString("result").equals("success")) {
                    String systemMessageID = json.getString("systemMessageID");
                    String sendTime = json.getString("sendTime");
                    message.setState(1);
                    message.setSystemMessageID(systemMessageID);
                    message.setTimestamp(Tools.parseToMillis(sendTime, "yyyy-MM-dd HH:mm:ss"));
                    ToastUtils.showShort("转发成功");
                    presenter.mView.updateMessageState(message, false, -1);
                } else {
                    ToastUtils.showShort(json.getString("reason"));
                    message.setState(2);
                    message.setSystemMessageID(json.getString("systemMessageID"));
                    message.setTimestamp(TimeUtils.getNowMills());
                    presenter.mView.updateMessageState(message, false, -1);
                }
            } else {
                ToastUtils.showShort("转发失败");
                message.setState(2);
                message.setTimestamp(TimeUtils.getNowMills());
                presenter.mView.updateMessageState(message, false, -1);
            }
        }
    }

    /**
     * Named form of the parsing done inline in each send method: a non-empty reply string is
     * parsed with fastjson and wrapped through RxHelper.createObservable for the downstream
     * observer.
     */
    static class SubscleResultFunction implements Function<String, ObservableSource<JSONObject>> {
        @Override
        public ObservableSource<JSONObject> apply(String result) throws Exception {
            return parseJsonObservable(result);
        }

        public ObservableSource<JSONObject> parseJsonObservable(String result) throws Exception {
            JSONObject resultObject = null;
            if (!TextUtils.isEmpty(result)) {
                resultObject = JSONObject.parseObject(result);
                return RxHelper.createObservable(resultObject);
            }
            return null;
        }
    }
}
