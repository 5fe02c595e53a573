package com.aldemex.weexframe.mvp.entity;

/**
 * A person picked for a group chat in the address book's tabs (passed between them as JSON);
 * userType 3 = chosen, 4 = not.
 */
public class InviteFriendBean {

    private String userID;
    private String appID;
    private String userName;
    private String userIcon;
    private String userSign;
    private int userType;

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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
