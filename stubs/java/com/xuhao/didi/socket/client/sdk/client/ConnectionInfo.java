// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): the address of a connection.
package com.xuhao.didi.socket.client.sdk.client;

import java.io.Serializable;

/**
 * Holds only an ip and a port; OkSocket's class can also carry a backup address, which this stub
 * lacks.
 */
public class ConnectionInfo implements Serializable, Cloneable {

    private final String mIp;
    private final int mPort;

    public ConnectionInfo(String ip, int port) {
        mIp = ip;
        mPort = port;
    }

    public String getIp() {
        return mIp;
    }

    public int getPort() {
        return mPort;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionInfo)) {
            return false;
        }
        ConnectionInfo other = (ConnectionInfo) o;
        return mPort == other.mPort && (mIp == null ? other.mIp == null : mIp.equals(other.mIp));
    }

    @Override
    public int hashCode() {
        return (mIp == null ? 0 : mIp.hashCode()) * 31 + mPort;
    }

    @Override
    public String toString() {
        return mIp + ":" + mPort;
    }
}
