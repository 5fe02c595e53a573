// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): what the client writes to the socket.
package com.xuhao.didi.core.iocore.interfaces;

import java.io.Serializable;

public interface ISendable extends Serializable {
    /** The bytes to write, header included. */
    byte[] parse();
}
