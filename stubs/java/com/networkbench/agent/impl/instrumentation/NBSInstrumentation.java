// Stand-in for the networkbench (Tingyun) APM agent's NBSInstrumentation: the connection is returned
// unwrapped.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
