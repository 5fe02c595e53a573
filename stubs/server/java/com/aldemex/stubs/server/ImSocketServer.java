package com.aldemex.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM socket of {@link BackendServer} (stand-in for the IM server the OkSocket client of
 * com.aldemex.weexframe.oksocket talks to). Every frame, both ways, is a 6-byte header and a JSON
 * body in UTF-8: header bytes 0-1 are not read (the server writes 0), bytes 2-5 hold the body length
 * as a big-endian int. A connection that sends nothing (no frame, no heartBit) for the idle time is
 * closed.
 */
final class ImSocketServer {

    static final int HEADER_LENGTH = 6;
    private static final int MAX_BODY = 4 * 1024 * 1024;

    interface Listener {
        void onFrame(Session session, JSONObject frame);

        void onClosed(Session session);
    }

    /**
     * One client connection; userId and os are set once it has registered.
     */
    final class Session {
        private final Socket socket;
        private final OutputStream out;
        volatile String userId;
        volatile String os;
        private volatile boolean closed;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        /**
         * Writes one frame; false when the connection is gone.
         */
        boolean send(JSONObject body) {
            byte[] data = frame(JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect));
            synchronized (out) {
                if (closed) {
                    return false;
                }
                try {
                    out.write(data);
                    out.flush();
                    return true;
                } catch (IOException e) {
                    close();
                    return false;
                }
            }
        }

        void close() {
            boolean first;
            synchronized (out) {
                first = !closed;
                closed = true;
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
            if (first) {
                sessions.remove(this);
                listener.onClosed(this);
            }
        }

        boolean isClosed() {
            return closed;
        }
    }

    private final Listener listener;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private ServerSocket serverSocket;
    private volatile int idleTimeoutMillis = 60000;

    ImSocketServer(Listener listener) {
        this.listener = listener;
    }

    static byte[] frame(String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_LENGTH + body.length);
        buffer.put((byte) 0).put((byte) 0).putInt(body.length).put(body);
        return buffer.array();
    }

    /**
     * Reads one frame's body; null at the end of the stream.
     */
    static String readFrame(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] header = new byte[HEADER_LENGTH];
        try {
            data.readFully(header);
        } catch (EOFException e) {
            return null;
        }
        int length = ByteBuffer.wrap(header).getInt(2);
        if (length < 0 || length > MAX_BODY) {
            throw new IOException("bad frame length " + length);
        }
        byte[] body = new byte[length];
        data.readFully(body);
        return new String(body, StandardCharsets.UTF_8);
    }

    void setIdleTimeoutMillis(int idleTimeoutMillis) {
        this.idleTimeoutMillis = idleTimeoutMillis;
    }

    synchronized void start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final ServerSocket listening = serverSocket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!listening.isClosed()) {
                    try {
                        final Socket socket = listening.accept();
                        socket.setSoTimeout(idleTimeoutMillis);
                        final Session session = new Session(socket);
                        sessions.add(session);
                        Thread reader = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                read(session);
                            }
                        }, "im-session");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        // closed while waiting, or one failed accept
                    }
                }
            }
        }, "im-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void read(Session session) {
        try {
            InputStream in = session.socket.getInputStream();
            String body;
            while (!session.isClosed() && (body = readFrame(in)) != null) {
                JSONObject frame;
                try {
                    frame = JSON.parseObject(body);
                } catch (RuntimeException e) {
                    continue;
                }
                if (frame != null) {
                    listener.onFrame(session, frame);
                }
            }
        } catch (SocketTimeoutException e) {
            // idle past the heartbeat time
        } catch (IOException e) {
            // connection lost
        } finally {
            session.close();
        }
    }

    synchronized int getPort() {
        if (serverSocket == null) {
            throw new IllegalStateException("not started");
        }
        return serverSocket.getLocalPort();
    }

    List<Session> sessions() {
        return new ArrayList<>(sessions);
    }

    synchronized void stop() {
        if (serverSocket == null) {
            return;
        }
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        serverSocket = null;
        for (Session session : sessions()) {
            session.close();
        }
    }
}
