/*
 * Public-field holder for authorization result values, with a toString that renders them as a
 * single-quoted key-value string.
 */
package org.solmera.plugin.wechat;

import android.support.annotation.NonNull;

public class WeChatAuthInfo {
    public int errCode;
    public String code;
    public String state;
    public String country;
    public String language;
    public String errMsg;
    public boolean res;

    @NonNull
    @Override
    public String toString() {
        // String fields print as 'null' when unset; res is the only value left unquoted, and state
        // is printed after language.
        return "{" +
                "'errCode'='" + errCode + '\'' +
                ", 'code'='" + code + '\'' +
                ", 'country'='" + country + '\'' +
                ", 'language'='" + language + '\'' +
                ", 'state'='" + state + '\'' +
                ", 'errMsg'='" + errMsg + '\'' +
                ", 'res'=" + res +
                '}';
    }
}
