/*
 * Holds one chat group's profile, its administrator, its permission and mute settings and its
 * member entities, plus the send time, message ID, message type and operation of a group message
 * that carries it. It has no logic: fields are read and written through plain getters and setters,
 * and the class is Serializable so it can be passed or stored whole. Counts and flags are kept as
 * strings, so callers decide how to parse them.
 */
package com.lornelor.entity.im;

import java.io.Serializable;
import java.util.List;

public class AldemexGroupEntity implements Serializable {
    /**
     * Fixed version stamp for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 5083855253706211489L;
    private Long id;
    private String sendTime;//发送时间
    private String groupID;
    private String groupName;
    private String groupIcon;
    private String adminAppID;
    private String adminID;
    private String adminName;
    private String adminIcon;
    /**
     * Count kept as a string and set apart from members, so it is not recomputed when the member
     * list changes; a list of 3 members can sit beside a count of "5".
     */
    private String memberCount;
    private String groupLabel;
    private String createTime;
    private String messageID;//消息ID
    private String messageType;
    /**
     * Operation code kept as a plain string; nothing here checks it against a fixed set of values.
     */
    private String operation;//群操作类型
    private String isAdminModGName;//是否允许管理员修改群名
    private String isAdminAddMember;//是否允许管理员添加成员
    /**
     * Starts as "0" for the no-arg constructor, but the full constructor overwrites it with
     * whatever is passed, including null.
     */
    private String allMute = "0";//全员禁言是否开启
    private String noDisturbing;//是否开启免打扰
    /**
     * Member entities of this group; the constructor and setter keep the caller's list reference,
     * so later changes to that list show through this entity.
     */
    private List<AldemexGroupMemberEntity> members;

    public AldemexGroupEntity() {
    }

    /**
     * Fills the profile, admin and settings fields; sendTime, messageID, messageType, operation
     * and createTime are not parameters and stay null until set.
     */
    public AldemexGroupEntity(Long id, String groupID, String groupName, String groupIcon, String adminAppID, String adminID, String adminName, String adminIcon, String memberCount, String groupLabel, String isAdminModGName, String isAdminAddMember, String allMute, String noDisturbing, List<AldemexGroupMemberEntity> members) {
        this.id = id;
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupIcon = groupIcon;
        this.adminAppID = adminAppID;
        this.adminID = adminID;
        this.adminName = adminName;
        this.adminIcon = adminIcon;
        this.memberCount = memberCount;
        this.groupLabel = groupLabel;
        this.isAdminModGName = isAdminModGName;
        this.isAdminAddMember = isAdminAddMember;
        this.allMute = allMute;
        this.noDisturbing = noDisturbing;
        this.members = members;
    }

    public List<AldemexGroupMemberEntity> getMembers() {
        return members;
    }

    public void setMembers(List<AldemexGroupMemberEntity> members) {
        this.members = members;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }


    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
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

    public String getAdminAppID() {
        return adminAppID;
    }

    public void setAdminAppID(String adminAppID) {
        this.adminAppID = adminAppID;
    }

    public String getAdminID() {
        return adminID;
    }

    public void setAdminID(String adminID) {
        this.adminID = adminID;
    }

    public String getAdminName() {
        return adminName;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getAdminIcon() {
        return adminIcon;
    }

    public void setAdminIcon(String adminIcon) {
        this.adminIcon = adminIcon;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public String getIsAdminModGName() {
        return isAdminModGName;
    }

    public void setIsAdminModGName(String isAdminModGName) {
        this.isAdminModGName = isAdminModGName;
    }

    public String getIsAdminAddMember() {
        return isAdminAddMember;
    }

    public void setIsAdminAddMember(String isAdminAddMember) {
        this.isAdminAddMember = isAdminAddMember;
    }

    public String getAllMute() {
        return allMute;
    }

    public void setAllMute(String allMute) {
        this.allMute = allMute;
    }

    public String getNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(String noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


}
