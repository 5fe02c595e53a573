/*
 * Holds the server-info reply as a result string plus ip and port. port is a primitive int, so an
 * unset bean reads 0, which is not a port a client can connect to.
 */
package com.lornelor.entity.im;

/**
 * Answer of getIMServerInfo: result "YES" with the IM socket's address.
 */
public class IMServerBean {
    private String result;
    private String ip;
    private int port;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
