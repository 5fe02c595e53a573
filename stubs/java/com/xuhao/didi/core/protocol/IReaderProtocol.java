// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): how a frame is cut from the stream,
// a fixed-length header that gives the body's length.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {

    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
