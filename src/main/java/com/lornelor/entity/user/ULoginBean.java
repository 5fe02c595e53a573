/*
 * Holds a login reply: an int resultCode, a message, the token string and a nested UserBean
 * carrying only the user id.
 */
package com.lornelor.entity.user;

/**
 * Answer of the login: the token and the user it belongs to.
 */
public class ULoginBean {
    /**
     * Primitive int, so it is 0 until set and never null.
     */
    private int resultCode;
    private String message;
    private String token;
    private UserBean user;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Carries just the id; any other user data has no slot here and is not kept.
     */
    public static class UserBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
