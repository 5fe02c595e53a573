// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): the heartbeat packet.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
