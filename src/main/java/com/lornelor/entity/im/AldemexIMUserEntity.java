/*
 * Plain holder for one IM user row. It holds identity and profile strings, the admin pair that
 * owns the row, a login time, an IM server address, and a subscription name and icon. Every value
 * is a string except the Long id, and no method checks or links them.
 */
package com.lornelor.entity.im;

/**
 * A user the IM part knows: the logged-in user (with the IM server's address) and the people met in
 * chats, each row scoped to the admin (the local user) that saved it.
 */
public class AldemexIMUserEntity {
    /**
     * A boxed Long, so it stays null until a key is assigned.
     */
    private Long id;
    private String userID;
    private String appID;
    private String userName;
    private String userIcon;
    private String userSign;
    /**
     * The admin pair scopes each row, so one userID can appear in several rows, one per admin. A
     * lookup needs both userID and adminUserId.
     */
    private String adminUserId;//保存该行的本地用户
    private String adminAppId;
    /**
     * Stored as text, not a number, and its format is not fixed here. Parse it before comparing or
     * sorting.
     */
    private String loginTime;
    private String serverIP;//IM服务器地址
    /**
     * A String here, while IMServerBean.port is an int. Copying between them needs String.valueOf
     * or Integer.parseInt, and parseInt throws on non-digits.
     */
    private String serverPort;
    private String subscriptionName;
    private String subscriptionIcon;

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

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public String getAdminAppId() {
        return adminAppId;
    }

    public void setAdminAppId(String adminAppId) {
        this.adminAppId = adminAppId;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getServerIP() {
        return serverIP;
    }

    public void setServerIP(String serverIP) {
        this.serverIP = serverIP;
    }

    public String getServerPort() {
        return serverPort;
    }

    public void setServerPort(String serverPort) {
        this.serverPort = serverPort;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public String getSubscriptionIcon() {
        return subscriptionIcon;
    }

    public void setSubscriptionIcon(String subscriptionIcon) {
        this.subscriptionIcon = subscriptionIcon;
    }
}
