// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): a connection's settings (reader
// protocol, byte order, pulse frequency and tolerance, callback thread), built by its Builder.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Unlike OkSocket's options, these hold no write byte order, maximum read size, reconnection
 * manager or I/O thread mode; only the settings shown here exist.
 */
public class OkSocketOptions {

    /** Runs each socket event on the thread it chooses. */
    public static abstract class ThreadModeToken {
        public abstract void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable);
    }

    private IReaderProtocol mReaderProtocol;
    private ByteOrder mReadByteOrder = ByteOrder.BIG_ENDIAN;
    private long mPulseFrequency = 5000;
    private int mPulseFeedLoseTimes = 5;
    private int mConnectTimeoutSecond = 3;
    private ThreadModeToken mCallbackThreadModeToken;

    private OkSocketOptions() {
    }

    /** Defaults: a 4-byte big-endian length header, a pulse every 5 s, 5 unanswered pulses allowed. */
    public static OkSocketOptions getDefault() {
        OkSocketOptions options = new OkSocketOptions();
        options.mReaderProtocol = new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 4;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                return ByteBuffer.wrap(header).order(byteOrder).getInt();
            }
        };
        return options;
    }

    public IReaderProtocol getReaderProtocol() {
        return mReaderProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return mReadByteOrder;
    }

    public long getPulseFrequency() {
        return mPulseFrequency;
    }

    public int getPulseFeedLoseTimes() {
        return mPulseFeedLoseTimes;
    }

    public int getConnectTimeoutSecond() {
        return mConnectTimeoutSecond;
    }

    public ThreadModeToken getCallbackThreadModeToken() {
        return mCallbackThreadModeToken;
    }

    public static class Builder {
        private final OkSocketOptions mOptions = new OkSocketOptions();

        public Builder() {
            this(OkSocketOptions.getDefault());
        }

        public Builder(OkSocketOptions okOptions) {
            mOptions.mReaderProtocol = okOptions.mReaderProtocol;
            mOptions.mReadByteOrder = okOptions.mReadByteOrder;
            mOptions.mPulseFrequency = okOptions.mPulseFrequency;
            mOptions.mPulseFeedLoseTimes = okOptions.mPulseFeedLoseTimes;
            mOptions.mConnectTimeoutSecond = okOptions.mConnectTimeoutSecond;
            mOptions.mCallbackThreadModeToken = okOptions.mCallbackThreadModeToken;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            mOptions.mReaderProtocol = readerProtocol;
            return this;
        }

        public Builder setReadByteOrder(ByteOrder readByteOrder) {
            mOptions.mReadByteOrder = readByteOrder;
            return this;
        }

        public Builder setPulseFrequency(long pulseFrequency) {
            mOptions.mPulseFrequency = pulseFrequency;
            return this;
        }

        public Builder setPulseFeedLoseTimes(int pulseFeedLoseTimes) {
            mOptions.mPulseFeedLoseTimes = pulseFeedLoseTimes;
            return this;
        }

        public Builder setConnectTimeoutSecond(int connectTimeoutSecond) {
            mOptions.mConnectTimeoutSecond = connectTimeoutSecond;
            return this;
        }

        public Builder setCallbackThreadModeToken(ThreadModeToken threadModeToken) {
            mOptions.mCallbackThreadModeToken = threadModeToken;
            return this;
        }

        public OkSocketOptions build() {
            return mOptions;
        }
    }
}
