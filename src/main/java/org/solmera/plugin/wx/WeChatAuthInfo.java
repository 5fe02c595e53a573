/*
 * Carries the fields of an authorization result, such as the error code, the authorization code,
 * state and error message, and prints them for logging. It is the value type that WeChatModule's
 * subscribers forward to JavaScript.
 */
package org.solmera.plugin.wx;

import android.support.annotation.NonNull;

/**
 * Description :  授权登录后的回调数据
 */

public class WeChatAuthInfo {
    /**
     * 状态码
     */
    public int errCode;
    /**
     * 授权码
     */
    public String code;

    public String country;
    public String language;
    public String state;
    public String errMsg;
    public boolean res;

    @NonNull
    @Override
    public String toString() {
        // Uses single quotes, so the text is readable but is not valid JSON.
        return "{" +
                "'errCode'=" + "'" + errCode + "'" +
                ", 'code'='" + code + "'" +
                ", 'country'='" + country + "'" +
                ", 'language'='" + language + "'" +
                ", 'state'='" + state + "'" +
                ", 'errMsg'='" + errMsg + "'" +
                ", 'res'=" + res +
                '}';
    }
}
