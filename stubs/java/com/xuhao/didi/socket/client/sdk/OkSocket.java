// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): the entry point. open() hands out
// one connection manager per address, the same one each time it is asked for that address.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.impl.client.ConnectionManagerImpl;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.util.HashMap;
import java.util.Map;

public class OkSocket {

    private static final Map<ConnectionInfo, IConnectionManager> MANAGERS = new HashMap<>();

    public static synchronized IConnectionManager open(ConnectionInfo connectInfo) {
        IConnectionManager manager = MANAGERS.get(connectInfo);
        if (manager == null) {
            manager = new ConnectionManagerImpl(connectInfo);
            MANAGERS.put(connectInfo, manager);
        }
        return manager;
    }
}
