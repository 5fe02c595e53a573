/*
 * Serializable holder for one member's userID, appID, name and icon. All four are strings and none
 * is checked.
 */
package com.lornelor.entity.im;

import java.io.Serializable;

/**
 * One member of a group, stored inside the group row as JSON (AldemexGroupMemberConverter).
 */
public class AldemexGroupMemberEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
     * changes. Change it only when old forms must be refused.
     */
    private static final long serialVersionUID = -2305417711650208113L;
    private String userID;
    private String appID;
    private String userName;
    private String userIcon;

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
}
