/*
 * Carries one conversation record tied to a WeChat ID: the conversation and user IDs, the last
 * message's IDs, content, time and unread count, its range and chat type, and whether it has been
 * claimed. It is a Serializable bean whose private state changes only through its constructors and
 * setters, with no validation or derived values.
 */
package com.lornelor.entity.im;

import java.io.Serializable;

/**
 * Same shape as AldemexIMConversationEntity plus a WeChat ID and a claim marker, without the pinning
 * fields. The two classes share no code, so a field added to one does not appear in the other.
 */
public class AldemexIMOBConversationEntity implements Serializable {
    /**
     * Fixed serialization version, distinct from the other conversation class's value; changing it
     * breaks reading instances serialized earlier.
     */
    private static final long serialVersionUID = -6622151720686674194L;
    /**
     * Starts as null and changes only through the full constructor or setId.
     */
    private Long id = null;
    private String conversationWeChatID;
    private String conversationID;
    /**
     * The field, constructor parameter, getter and setter all use this exact spelling, so the bean
     * property derived from the accessors is conversatioinUserID and any mapping by name must
     * match it.
     */
    private String conversatioinUserID;
    private String conversationMsgID;
    private String conversationMsgSystemID;
    private String conversationMsgCon;
    /**
     * Unread count kept as a string, so ordering or summing these records needs parsing first.
     */
    private String conversationMsgUnReadNum;
    private String conversationMsgTime;
    private String rangeType;
    private String wechatType;
    /**
     * Claim state is a free string rather than a boolean, so no value range is enforced here.
     */
    private String isClaim;//是否被认领

    public AldemexIMOBConversationEntity() {
    }

    /**
     * Sets all twelve fields positionally; eleven are strings, so a swapped argument compiles
     * silently, for example conversationID passed where conversationWeChatID is expected.
     */
    public AldemexIMOBConversationEntity(Long id, String conversationWeChatID, String conversationID, String conversatioinUserID, String conversationMsgID, String conversationMsgSystemID,
                                       String conversationMsgCon, String conversationMsgUnReadNum, String conversationMsgTime, String rangeType, String wechatType,String isClaim) {
        this.id = id;
        this.conversationWeChatID = conversationWeChatID;
        this.conversationID = conversationID;
        this.conversatioinUserID = conversatioinUserID;
        this.conversationMsgID = conversationMsgID;
        this.conversationMsgSystemID = conversationMsgSystemID;
        this.conversationMsgCon = conversationMsgCon;
        this.conversationMsgUnReadNum = conversationMsgUnReadNum;
        this.conversationMsgTime = conversationMsgTime;
        this.rangeType = rangeType;
        this.wechatType = wechatType;
        this.isClaim = isClaim;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConversationWeChatID() {
        return conversationWeChatID;
    }

    public void setConversationWeChatID(String conversationWeChatID) {
        this.conversationWeChatID = conversationWeChatID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public void setConversationID(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getConversatioinUserID() {
        return conversatioinUserID;
    }

    public void setConversatioinUserID(String conversatioinUserID) {
        this.conversatioinUserID = conversatioinUserID;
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

    public String getIsClaim() {
        return isClaim;
    }

    public void setIsClaim(String isClaim) {
        this.isClaim = isClaim;
    }
}
