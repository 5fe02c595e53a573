// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): one TCP connection of the client.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.impl.client.PulseManager;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;

public interface IConnectionManager {

    OkSocketOptions getOption();

    IConnectionManager option(OkSocketOptions okOptions);

    IConnectionManager registerReceiver(ISocketActionListener socketActionListener);

    IConnectionManager unRegisterReceiver(ISocketActionListener socketActionListener);

    /** Connects in the background; the listeners hear onSocketConnectionSuccess or ...Failed. */
    void connect();

    /** Closes after what was already sent has been written; the listeners hear onSocketDisconnection with null. */
    void disconnect();

    /** Closes at once; the listeners hear onSocketDisconnection with e. */
    void disconnect(Exception e);

    boolean isConnect();

    IConnectionManager send(ISendable sendable);

    PulseManager getPulseManager();

    /** The address the next connect() goes to. */
    void switchConnectionInfo(ConnectionInfo info);

    ConnectionInfo getRemoteConnectionInfo();
}
