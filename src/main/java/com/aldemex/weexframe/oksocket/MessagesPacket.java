/*
 * Encodes an outgoing JSON string as a frame made of a length prefix followed by the body.
 */
package com.aldemex.weexframe.oksocket;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

import java.nio.charset.Charset;

public class MessagesPacket extends PacketBase implements ISendable {

    /**
     * Null or empty input leaves this empty, so parse sends a frame whose length field is 0.
     */
    private String content = "";

    public MessagesPacket(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.content = message;
        }
    }

    @Override
    public byte[] parse() {
        // Returns null if building the frame throws.
        byte[] result = null;
        try {
            byte[] body = content.getBytes(Charset.defaultCharset());
            int bodyLength = body.length;
            // The prefix counts bytes, not characters, so multi-byte characters in content make it
            // larger than the string length.
            byte[] preBody = intTobyte(bodyLength);
            LogUtils.i("#####lengthValue is :" + bodyLength + "byte1 is :" + preBody[0] + " byte 2 is： " + preBody[1] + "byte3 is : " + preBody[2] + "byte4 is : " + preBody[3]);

            result = addBytes(preBody, body);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
