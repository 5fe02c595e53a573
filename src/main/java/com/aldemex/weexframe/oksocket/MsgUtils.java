package com.aldemex.weexframe.oksocket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;

/**
 * Reads the IM socket's frames (JSON) into entities, and names the conversation a message belongs to.
 */
public class MsgUtils {

    private static final String TAG = "MsgUtils";

    /**
     * Any frame as a message entity, with messageType, msgStatus, contentType, wechatType and tipType
     * never null (empty when absent); null when the text is not a JSON object.
     */
    public static AldemexIMMessageEntity parseMessage(String json) {
        AldemexIMMessageEntity entity;
        try {
            entity = JSONObject.parseObject(json, AldemexIMMessageEntity.class);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "not a message: " + json);
            return null;
        }
        if (entity == null) {
            return null;
        }
        entity.setMessageType(orEmpty(entity.getMessageType()));
        entity.setMsgStatus(orEmpty(entity.getMsgStatus()));
        entity.setContentType(orEmpty(entity.getContentType()));
        entity.setWechatType(orEmpty(entity.getWechatType()));
        entity.setTipType(orEmpty(entity.getTipType()));
        if (TextUtils.isEmpty(entity.getAppID())) {
            entity.setAppID("001");
        }
        if (TextUtils.isEmpty(entity.getFAppID())) {
            entity.setFAppID("001");
        }
        return entity;
    }

    /** A groupMessage frame as the group it describes (members, messageID and operation included). */
    public static AldemexGroupEntity parseGroupEntity(String json) {
        try {
            return JSONObject.parseObject(json, AldemexGroupEntity.class);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "not a group: " + json);
            return null;
        }
    }

    /**
     * A chatMessageSync frame (the user's own message, sent from another device) as a sent message:
     * userID is the user, fUserID the peer.
     */
    public static AldemexIMMessageEntity parseChatMessage(String json) {
        AldemexIMMessageEntity entity = parseMessage(json);
        if (entity != null) {
            entity.setIsSend(1);
            entity.setIsRead(1);
        }
        return entity;
    }

    /**
     * The conversation of a message: the group for a group message, the account for a
     * subscription (wechat) message, otherwise the other person.
     */
    public static String getChatTargetId(AldemexIMMessageEntity message) {
        if ("group".equals(message.getRangeType())) {
            return message.getGroupID();
        }
        if ("wechat".equals(message.getRangeType())) {
            return message.getWechatID();
        }
        return message.getFUserID();
    }

    /** The conversation id of a message, as getChatTargetId. */
    public static String getRangeId(AldemexIMMessageEntity message) {
        return getChatTargetId(message);
    }

    /**
     * A messageRecallSync frame (the user recalled a message on another device) as the tip that
     * replaces the recalled message: systemMessageID is the recalled one, content the tip text.
     */
    public static AldemexIMMessageEntity buildRecallTip(String userId, String appId, String json) {
        AldemexIMMessageEntity entity = parseMessage(json);
        if (entity == null || TextUtils.isEmpty(entity.getSystemMessageID())) {
            return null;
        }
        entity.setUserID(userId);
        entity.setAppID(appId);
        entity.setContentType("tip");
        entity.setTipType("messageRecall");
        entity.setTipContent(entity.getSystemMessageID());
        entity.setIsSend(1);
        entity.setIsRead(1);
        return entity;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
