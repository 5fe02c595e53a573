/*
 * Serializable holder for a single chat message. It carries both sides of the exchange: the local
 * user's fields and the other party's f-prefixed fields. It also holds the content with its type
 * and media sizes, group and subscription data, a timestamp and the delivery state. Almost every
 * member is a plain getter and setter pair with no checks, so any field may be null or zero until
 * set. chatIsGroup is the only derived value and reads rangeType alone. The two booleans at the
 * end hold list-selection state for the screen.
 */
package com.lornelor.entity.im;

import java.io.Serializable;

/**
 * One IM message: what the socket delivers, what the chat screens show and what
 * AldemexIMMessageEntityDao stores (table AldemexIMMessage). Fields the DAO does not list (group name
 * and icon, unread count, status, @-users, the subscription settings) travel with the message only.
 */
public class AldemexIMMessageEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized messages readable while field changes
     * stay compatible. Change it only to refuse old forms.
     */
    private static final long serialVersionUID = 3617452098816290542L;
    /**
     * A boxed Long, so a message without a key holds null, which a primitive 0 could not show.
     */
    private Long id;
    private String userID;//当前用户ID
    private String appID;
    private String userName;
    private String userIcon;
    /**
     * These mirror the four user fields above. Their accessors spell the prefix as a capital F
     * (getFUserID), so tools that take property names from accessors see FUserID, while
     * field-based tools see fUserID.
     */
    private String fUserID;//对方（发送者）ID
    private String fAppID;
    private String fUserName;
    private String fUserIcon;
    /**
     * Free text: nothing here enforces the listed values, so any comparison should use equals.
     */
    private String contentType;//text/image/voice/video/location/file/tip/claim/close
    private String content;
    /**
     * One URL field serves both voice and video messages. contentType tells which of the two it
     * holds.
     */
    private String voiceAndVideoUrl;
    /**
     * Nothing ties these three fields together. chatIsGroup reads rangeType, not groupID, so a
     * groupID set on its own does not make the message a group chat.
     */
    private String groupID;
    private String groupName;
    private String groupIcon;
    private String wechatID;
    private String wechatType;
    /**
     * isSend and state are primitive ints, so a fresh entity reads 0. By the codes listed beside
     * them, that means received for isSend and sending for state.
     */
    private int isSend;//1 发送 0 接收
    private String messageID;//客户端消息ID
    private String systemMessageID;//服务器消息ID
    private String messageType;
    private String title;
    /**
     * A primitive long with no unit fixed in this class. An unset message reads 0.
     */
    private long timestamp;
    private int state;//0 发送中 1 成功 2 失败
    /**
     * Uses Y/N text while isSend and isRead use ints, so compare each flag by its own type.
     */
    private String isClaim;//Y/N
    /**
     * The only value this class acts on is group, through chatIsGroup below.
     */
    private String rangeType;//person/group/wechat
    /**
     * voiceLength, imgHeight and imgWidth are strings. Parse them before doing arithmetic; a
     * missing value stays null.
     */
    private String voiceLength;
    private String imgHeight;
    private String imgWidth;
    private int voiceIsRead;
    private String tipType;
    private String tipContent;
    private int isRead;
    /**
     * These are separate from the sender fields fUserID and fUserName, and nothing here copies one
     * pair into the other.
     */
    private String initiatorId;
    private String initiatorName;
    /**
     * Kept in its own field next to content, so the earlier and current text can both be held at
     * once.
     */
    private String oldContent;
    private String isCollected;
    private int unReadNum;//会话未读数，不入库
    private String msgStatus;
    /**
     * Following the pattern beside it, u1#Ann_u2#Bob holds two entries: u1 named Ann and u2 named
     * Bob. This class stores the text as is and does no splitting.
     */
    private String users;//uid#name_uid#name
    private String visibleStatus;
    private String subscriptionID;
    private String subscriptionIcon;
    /**
     * These permission flags are boxed Integers, so null (not set) stays distinct from 0. Unboxing
     * a null one into an int throws NullPointerException.
     */
    private Integer isForwardAllowed;
    private Integer isReplyAllowed;
    private Integer islSAllowed;
    private Integer isInitiative;
    private Integer isDiscussAllowed;
    private Integer isESAllowed;
    private Integer userRange;
    /**
     * A primitive int, unlike the boxed flags above, so it reads 0 when it was never set.
     */
    private int noPushing;
    private String belongTo;
    private String userRole;
    /**
     * These fields are not transient, so the selection state is serialized along with the message.
     */
    private boolean multeSelectModel;//多选模式
    private boolean multeSelected;//多选中

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getFUserID() {
        return fUserID;
    }

    public void setFUserID(String fUserID) {
        this.fUserID = fUserID;
    }

    public String getFAppID() {
        return fAppID;
    }

    public void setFAppID(String fAppID) {
        this.fAppID = fAppID;
    }

    public String getFUserName() {
        return fUserName;
    }

    public void setFUserName(String fUserName) {
        this.fUserName = fUserName;
    }

    public String getFUserIcon() {
        return fUserIcon;
    }

    public void setFUserIcon(String fUserIcon) {
        this.fUserIcon = fUserIcon;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoiceAndVideoUrl() {
        return voiceAndVideoUrl;
    }

    public void setVoiceAndVideoUrl(String voiceAndVideoUrl) {
        this.voiceAndVideoUrl = voiceAndVideoUrl;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIcon() {
        return groupIcon;
    }

    public void setGroupIcon(String groupIcon) {
        this.groupIcon = groupIcon;
    }

    public String getWechatID() {
        return wechatID;
    }

    public void setWechatID(String wechatID) {
        this.wechatID = wechatID;
    }

    public String getWechatType() {
        return wechatType;
    }

    public void setWechatType(String wechatType) {
        this.wechatType = wechatType;
    }

    public int getIsSend() {
        return isSend;
    }

    public void setIsSend(int isSend) {
        this.isSend = isSend;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getSystemMessageID() {
        return systemMessageID;
    }

    public void setSystemMessageID(String systemMessageID) {
        this.systemMessageID = systemMessageID;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getIsClaim() {
        return isClaim;
    }

    public void setIsClaim(String isClaim) {
        this.isClaim = isClaim;
    }

    public String getRangeType() {
        return rangeType;
    }

    public void setRangeType(String rangeType) {
        this.rangeType = rangeType;
    }

    public String getVoiceLength() {
        return voiceLength;
    }

    public void setVoiceLength(String voiceLength) {
        this.voiceLength = voiceLength;
    }

    public String getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(String imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(String imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getVoiceIsRead() {
        return voiceIsRead;
    }

    public void setVoiceIsRead(int voiceIsRead) {
        this.voiceIsRead = voiceIsRead;
    }

    public String getTipType() {
        return tipType;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getInitiatorId() {
        return initiatorId;
    }

    public void setInitiatorId(String initiatorId) {
        this.initiatorId = initiatorId;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public String getOldContent() {
        return oldContent;
    }

    public void setOldContent(String oldContent) {
        this.oldContent = oldContent;
    }

    public String getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(String isCollected) {
        this.isCollected = isCollected;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public String getVisibleStatus() {
        return visibleStatus;
    }

    public void setVisibleStatus(String visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public void setSubscriptionID(String subscriptionID) {
        this.subscriptionID = subscriptionID;
    }

    public String getSubscriptionIcon() {
        return subscriptionIcon;
    }

    public void setSubscriptionIcon(String subscriptionIcon) {
        this.subscriptionIcon = subscriptionIcon;
    }

    public Integer getIsForwardAllowed() {
        return isForwardAllowed;
    }

    public void setIsForwardAllowed(Integer isForwardAllowed) {
        this.isForwardAllowed = isForwardAllowed;
    }

    public Integer getIsReplyAllowed() {
        return isReplyAllowed;
    }

    public void setIsReplyAllowed(Integer isReplyAllowed) {
        this.isReplyAllowed = isReplyAllowed;
    }

    public Integer getIslSAllowed() {
        return islSAllowed;
    }

    public void setIslSAllowed(Integer islSAllowed) {
        this.islSAllowed = islSAllowed;
    }

    public Integer getIsInitiative() {
        return isInitiative;
    }

    public void setIsInitiative(Integer isInitiative) {
        this.isInitiative = isInitiative;
    }

    public Integer getIsDiscussAllowed() {
        return isDiscussAllowed;
    }

    public void setIsDiscussAllowed(Integer isDiscussAllowed) {
        this.isDiscussAllowed = isDiscussAllowed;
    }

    public Integer getIsESAllowed() {
        return isESAllowed;
    }

    public void setIsESAllowed(Integer isESAllowed) {
        this.isESAllowed = isESAllowed;
    }

    public Integer getUserRange() {
        return userRange;
    }

    public void setUserRange(Integer userRange) {
        this.userRange = userRange;
    }

    public int getNoPushing() {
        return noPushing;
    }

    public void setNoPushing(int noPushing) {
        this.noPushing = noPushing;
    }

    public String getBelongTo() {
        return belongTo;
    }

    public void setBelongTo(String belongTo) {
        this.belongTo = belongTo;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public boolean isMulteSelectModel() {
        return multeSelectModel;
    }

    public void setMulteSelectModel(boolean multeSelectModel) {
        this.multeSelectModel = multeSelectModel;
    }

    public boolean isMulteSelected() {
        return multeSelected;
    }

    public void setMulteSelected(boolean multeSelected) {
        this.multeSelected = multeSelected;
    }

    /** Whether the message belongs to a group chat (rangeType "group"). */
    public boolean chatIsGroup() {
        // equals is called on the literal, so a null rangeType gives false instead of throwing.
        // The match is case-sensitive, so Group also gives false.
        return "group".equals(rangeType);
    }
}
