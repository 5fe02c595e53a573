/*
 * Holds the newly registered user's id and loginName, both plain strings that stay null until set.
 */
package com.lornelor.entity.user;

/**
 * data of the register answer: the new user.
 */
public class URegisterData {
    private String id;
    private String loginName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
