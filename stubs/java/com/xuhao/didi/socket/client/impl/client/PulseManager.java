// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): the heartbeat of a connection. It
// sends the pulse packet at once and then every pulse frequency; each pulse must be answered by feed()
// before the options' pulseFeedLoseTimes more pulses are sent, or the connection is closed.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class PulseManager {

    private final IConnectionManager mManager;
    private final AtomicInteger mLoseTimes = new AtomicInteger();
    private volatile IPulseSendable mSendable;
    private Thread mThread;

    public PulseManager(IConnectionManager manager) {
        mManager = manager;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        mSendable = sendable;
        return this;
    }

    public IPulseSendable getPulseSendable() {
        return mSendable;
    }

    /** Starts (or restarts) the heartbeat. */
    public synchronized void pulse() {
        dead();
        final Thread thread = new Thread("OkSocket-pulse") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    int lose = mManager.getOption().getPulseFeedLoseTimes();
                    if (lose != -1 && mLoseTimes.get() >= lose) {
                        mManager.disconnect(new IOException("pulse not fed " + lose + " times"));
                        return;
                    }
                    IPulseSendable sendable = mSendable;
                    if (sendable != null && mManager.isConnect()) {
                        mLoseTimes.incrementAndGet();
                        mManager.send(sendable);
                    }
                    try {
                        Thread.sleep(mManager.getOption().getPulseFrequency());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        thread.setDaemon(true);
        mThread = thread;
        thread.start();
    }

    /** Answers the last pulse. */
    public void feed() {
        mLoseTimes.set(0);
    }

    /** Stops the heartbeat. */
    public synchronized void dead() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        mLoseTimes.set(0);
    }
}
