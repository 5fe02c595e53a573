/*
 * Turns the heartbeat text into default-charset bytes and prepends their length, as encoded by
 * intTobyte, using addBytes from PacketBase.
 */
package com.aldemex.weexframe.oksocket;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;

import java.nio.charset.Charset;

/**
 * The heartbeat frame ({"messageType":"heartBit"}), framed like every other message.
 */
public class PulsePacket extends PacketBase implements IPulseSendable {

    private final String str;

    public PulsePacket(String str) {
        // A null argument is stored as empty, so parse then sends only the length prefix for a
        // zero-byte body.
        this.str = str == null ? "" : str;
    }

    public String getStr() {
        return str;
    }

    @Override
    public byte[] parse() {
        byte[] body = str.getBytes(Charset.defaultCharset());
        return addBytes(intTobyte(body.length), body);
    }
}
