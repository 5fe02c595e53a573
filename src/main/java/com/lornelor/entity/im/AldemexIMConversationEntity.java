/*
 * Stores one user's view of a conversation: the conversation and user IDs, the last message's IDs,
 * content and time, the unread count, the range and chat type, and whether and when the
 * conversation is pinned. It is a Serializable bean with no behavior beyond a no-arg constructor,
 * a constructor that sets every data field, and a getter and setter for each data field.
 */
package com.lornelor.entity.im;

import java.io.Serializable;

public class AldemexIMConversationEntity implements Serializable {
    /**
     * Fixed serialization version; keep it unchanged while instances serialized earlier must still
     * be read back.
     */
    private static final long serialVersionUID = 1895085532028864877L;
    /**
     * Boxed Long starting at null, so unlike conversationIsTop it can show that no value was ever
     * set.
     */
    private Long id = null;
    private String conversationUserID;//用户ID
    private String conversationID;//会话ID
    private String conversationMsgID;
    private String conversationMsgSystemID;
    private String conversationMsgCon;
    /**
     * Unread count held as text; callers must parse it, and a null or non-numeric value reaches
     * them unchanged.
     */
    private String conversationMsgUnReadNum;
    private String conversationMsgTime;
    private String rangeType;
    private String wechatType;//准值或单聊的类型
    /**
     * Primitive int, so it reads 0 rather than null when never set; setting it does not touch
     * conversationTopTime, so the caller must update the pin flag and its time together.
     */
    private int conversationIsTop = 0;//是否置顶
    private String conversationTopTime;//置顶时间
    public AldemexIMConversationEntity() {
    }

    /**
     * Sets all twelve fields from its arguments in declaration order; the positional string
     * parameters share one type, so swapping two of them compiles without error.
     */
    public AldemexIMConversationEntity(Long id, String conversationUserID, String conversationID, String conversationMsgID, String conversationMsgSystemID, String conversationMsgCon, String conversationMsgUnReadNum, String conversationMsgTime, String rangeType,String wechatType,int conversationIsTop,String conversationTopTime) {
        this.id = id;
        this.conversationUserID = conversationUserID;
        this.conversationID = conversationID;
        this.conversationMsgID = conversationMsgID;
        this.conversationMsgSystemID = conversationMsgSystemID;
        this.conversationMsgCon = conversationMsgCon;
        this.conversationMsgUnReadNum = conversationMsgUnReadNum;
        this.conversationMsgTime = conversationMsgTime;
        this.rangeType = rangeType;
        this.wechatType = wechatType;
        this.conversationIsTop = conversationIsTop;
        this.conversationTopTime = conversationTopTime;
    }

    public String getConversationUserID() {
        return conversationUserID;
    }

    public void setConversationUserID(String conversationUserID) {
        this.conversationUserID = conversationUserID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getConversationMsgID() {
        return conversationMsgID;
    }

    public void setConversationMsgID(String conversationMsgID) {
        this.conversationMsgID = conversationMsgID;
    }

    public String getConversationMsgSystemID() {
        return conversationMsgSystemID;
    }

    public void setConversationMsgSystemID(String conversationMsgSystemID) {
        this.conversationMsgSystemID = conversationMsgSystemID;
    }

    public String getConversationMsgCon() {
        return conversationMsgCon;
    }

    public void setConversationMsgCon(String conversationMsgCon) {
        this.conversationMsgCon = conversationMsgCon;
    }

    public String getConversationMsgUnReadNum() {
        return conversationMsgUnReadNum;
    }

    public void setConversationMsgUnReadNum(String conversationMsgUnReadNum) {
        this.conversationMsgUnReadNum = conversationMsgUnReadNum;
    }

    public String getConversationMsgTime() {
        return conversationMsgTime;
    }

    public void setConversationMsgTime(String conversationMsgTime) {
        this.conversationMsgTime = conversationMsgTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRangeType() {
        return rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public String getWechatType() {
        return wechatType;
    }

    public void setWechatType(String wechatType) {
        this.wechatType = wechatType;
    }

    public int getConversationIsTop() {
        return conversationIsTop;
    }

    public void setConversationIsTop(int conversationIsTop) {
        this.conversationIsTop = conversationIsTop;
    }

    public String getConversationTopTime() {
        return conversationTopTime;
    }

    public void setConversationTopTime(String conversationTopTime) {
        this.conversationTopTime = conversationTopTime;
    }
}
