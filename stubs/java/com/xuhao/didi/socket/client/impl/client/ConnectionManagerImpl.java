// Stand-in for OkSocket (com.xuhao.didi, not served by a registry): a small working TCP client. A reader
// thread cuts frames with the options' IReaderProtocol, a writer thread writes what send() queues, and
// every event reaches the listeners through ActionDispatcher.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.ISocketActionListener;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Unlike OkSocket, whose default options carry a reconnection manager that connects again after a
 * failed connection or a disconnection caused by an error, this stub never reconnects by itself;
 * after a failure or a close, connect() must be called again.
 */
public class ConnectionManagerImpl implements IConnectionManager {

    public static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    public static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    public static final String ACTION_DISCONNECTION = "action_disconnection";
    public static final String ACTION_READ_COMPLETE = "action_read_complete";
    public static final String ACTION_WRITE_COMPLETE = "action_write_complete";

    /** Marks the end of the write queue: what comes before it is written, then the socket closes. */
    private static final ISendable CLOSE = new ISendable() {
        @Override
        public byte[] parse() {
            return new byte[0];
        }
    };

    private final List<ISocketActionListener> mListeners = new CopyOnWriteArrayList<>();
    private final PulseManager mPulseManager = new PulseManager(this);
    private volatile ConnectionInfo mInfo;
    private volatile OkSocketOptions mOptions = OkSocketOptions.getDefault();
    private Socket mSocket;
    private LinkedBlockingQueue<ISendable> mQueue;
    private boolean mConnecting;
    private volatile boolean mOpen;

    public ConnectionManagerImpl(ConnectionInfo info) {
        mInfo = info;
    }

    @Override
    public OkSocketOptions getOption() {
        return mOptions;
    }

    @Override
    public IConnectionManager option(OkSocketOptions okOptions) {
        if (okOptions != null) {
            mOptions = okOptions;
        }
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(ISocketActionListener listener) {
        mListeners.remove(listener);
        return this;
    }

    @Override
    public synchronized void connect() {
        if (mConnecting || mSocket != null) {
            return;
        }
        mConnecting = true;
        final ConnectionInfo info = mInfo;
        Thread thread = new Thread("OkSocket-connect") {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(info.getIp(), info.getPort()), mOptions.getConnectTimeoutSecond() * 1000);
                } catch (final IOException e) {
                    synchronized (ConnectionManagerImpl.this) {
                        mConnecting = false;
                    }
                    dispatch(new Event() {
                        @Override
                        public void to(ISocketActionListener l) {
                            l.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e);
                        }
                    });
                    return;
                }
                LinkedBlockingQueue<ISendable> queue = new LinkedBlockingQueue<>();
                synchronized (ConnectionManagerImpl.this) {
                    mConnecting = false;
                    mSocket = socket;
                    mQueue = queue;
                    mOpen = true;
                }
                startWriter(socket, queue, info);
                startReader(socket, info);
                dispatch(new Event() {
                    @Override
                    public void to(ISocketActionListener l) {
                        l.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS);
                    }
                });
            }
        };
        thread.setDaemon(true);
        thread.start();
    }

    private void startReader(final Socket socket, final ConnectionInfo info) {
        Thread reader = new Thread("OkSocket-reader") {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    while (true) {
                        IReaderProtocol protocol = mOptions.getReaderProtocol();
                        byte[] head = new byte[protocol.getHeaderLength()];
                        in.readFully(head);
                        int length = protocol.getBodyLength(head, mOptions.getReadByteOrder());
                        // OkSocket also rejects a body larger than its maximum read size option;
                        // this stub has no such cap and allocates whatever non-negative length the
                        // header gives.
                        if (length < 0) {
                            throw new IOException("bad body length " + length);
                        }
                        byte[] body = new byte[length];
                        in.readFully(body);
                        final OriginalData data = new OriginalData();
                        data.setHeadBytes(head);
                        data.setBodyBytes(body);
                        dispatch(new Event() {
                            @Override
                            public void to(ISocketActionListener l) {
                                l.onSocketReadResponse(info, ACTION_READ_COMPLETE, data);
                            }
                        });
                    }
                } catch (EOFException e) {
                    close(socket, new IOException("the server closed the connection"));
                } catch (IOException e) {
                    close(socket, e);
                }
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private void startWriter(final Socket socket, final LinkedBlockingQueue<ISendable> queue, final ConnectionInfo info) {
        Thread writer = new Thread("OkSocket-writer") {
            @Override
            public void run() {
                try {
                    OutputStream out = socket.getOutputStream();
                    while (true) {
                        final ISendable sendable = queue.take();
                        if (sendable == CLOSE) {
                            close(socket, null);
                            return;
                        }
                        out.write(sendable.parse());
                        out.flush();
                        dispatch(new Event() {
                            @Override
                            public void to(ISocketActionListener l) {
                                if (sendable instanceof IPulseSendable) {
                                    l.onPulseSend(info, (IPulseSendable) sendable);
                                } else {
                                    l.onSocketWriteResponse(info, ACTION_WRITE_COMPLETE, sendable);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    close(socket, null);
                } catch (IOException e) {
                    close(socket, e);
                }
            }
        };
        writer.setDaemon(true);
        writer.start();
    }

    /** Closes socket if it is still this manager's, once; e is null for a wanted close. */
    private void close(Socket socket, final Exception e) {
        synchronized (this) {
            if (mSocket != socket) {
                return;
            }
            mSocket = null;
            mOpen = false;
            mQueue = null;
        }
        mPulseManager.dead();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        final ConnectionInfo info = mInfo;
        dispatch(new Event() {
            @Override
            public void to(ISocketActionListener l) {
                l.onSocketDisconnection(info, ACTION_DISCONNECTION, e);
            }
        });
    }

    @Override
    public void disconnect() {
        LinkedBlockingQueue<ISendable> queue;
        synchronized (this) {
            queue = mQueue;
            mOpen = false;
        }
        if (queue != null) {
            queue.offer(CLOSE);
        }
    }

    @Override
    public void disconnect(Exception e) {
        Socket socket;
        synchronized (this) {
            socket = mSocket;
        }
        if (socket != null) {
            close(socket, e);
        }
    }

    @Override
    public boolean isConnect() {
        return mOpen;
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        LinkedBlockingQueue<ISendable> queue;
        synchronized (this) {
            queue = mOpen ? mQueue : null;
        }
        if (queue != null && sendable != null) {
            queue.offer(sendable);
        }
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return mPulseManager;
    }

    @Override
    public void switchConnectionInfo(ConnectionInfo info) {
        if (info != null) {
            mInfo = info;
        }
    }

    @Override
    public ConnectionInfo getRemoteConnectionInfo() {
        return mInfo;
    }

    private interface Event {
        void to(ISocketActionListener listener);
    }

    private void dispatch(final Event event) {
        ActionDispatcher.dispatch(mOptions, new Runnable() {
            @Override
            public void run() {
                for (ISocketActionListener l : mListeners) {
                    event.to(l);
                }
            }
        });
    }
}
