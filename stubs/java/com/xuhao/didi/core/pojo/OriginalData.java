// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): one frame read from the socket.
package com.xuhao.didi.core.pojo;

import java.io.Serializable;

public class OriginalData implements Serializable {

    private byte[] mHeadBytes;
    private byte[] mBodyBytes;

    public byte[] getHeadBytes() {
        return mHeadBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        mHeadBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return mBodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        mBodyBytes = bodyBytes;
    }
}
