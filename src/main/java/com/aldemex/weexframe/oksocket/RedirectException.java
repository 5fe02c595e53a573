package com.aldemex.weexframe.oksocket;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/**
 * A disconnection that names another IM server to connect to.
 */
public class RedirectException extends Exception {

    public ConnectionInfo redirectInfo;

    public RedirectException(ConnectionInfo redirectInfo) {
        super("redirect to " + redirectInfo);
        this.redirectInfo = redirectInfo;
    }
}
