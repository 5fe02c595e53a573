/*
 * Runs a single socket connection to the chat server through the OkSocket library and relays its
 * events to the rest of the app. A caller stores the Application with init, then calls connect,
 * which sets up framing (a six-byte header whose bytes 2 to 5 hold the body length), a 15-second
 * heartbeat and main-thread callbacks. Once connected, the listener registers the user and starts
 * the heartbeat. Each received body is handed to the IMMessageHandler queue, and connection state
 * changes go out on the RxBus tag UPDATE_IM_TITLEBAR. Outgoing packets pass through send, which
 * drops them while disconnected.
 */
package com.aldemex.weexframe.oksocket;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.LogUtils;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.lornelor.entity.user.AldemexUserLoginEntity;
import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.impl.client.action.ActionDispatcher;
import com.xuhao.didi.socket.client.sdk.OkSocket;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Arrays;

public class IMMaster {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    private static final String TAG = IMMaster.class.getSimpleName();

    @SuppressLint("StaticFieldLeak")
    private static IMMaster sInstance;

    private IMMessageHandler messageHandler;
    /**
     * Connection target built in connect and reused by disconnect2 to look the manager up again.
     */
    private ConnectionInfo connectionInfo;
    /**
     * Null until connect runs, so isConnected and send check it first; sendRegister and the
     * listener callbacks use it without a check.
     */
    private IConnectionManager connectionManager;


    public static Application getApplication() {
        return application;
    }

    private IMMaster() {
    }

    public static IMMaster getInstance() {
        if (sInstance == null) {
            synchronized (IMMaster.class) {
                if (sInstance == null) {
                    sInstance = new IMMaster();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stores the Application and returns the singleton; it is meant to run before connect, which
     * reads the stored value.
     */
    public static IMMaster init(Application context) {
        application = context;
        return getInstance();
    }

    /**
     * Opens a connection manager for the given address, replaces its options, registers the shared
     * listener and starts connecting. Calling it again replaces connectionInfo and
     * connectionManager and registers the same listener object on the new manager.
     */
    public void connect(String ip, int portStr) {
        messageHandler = IMMessageHandler.getInstanceWithContext(application);
        // Callbacks are posted through this Handler, so every socket event below runs on the main
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        connectionInfo = new ConnectionInfo(ip, portStr);
        connectionManager = OkSocket.open(connectionInfo);

        // Starts from the manager's current options and overrides only the reader protocol, the
        // pulse interval of 15 * 1000 ms = 15 s, and the callback thread.
        OkSocketOptions okOptions = new OkSocketOptions.Builder(connectionManager.getOption())
                //通过OkSocketOptions.Builder构造器来构造配置参数
                .setReaderProtocol(new IReaderProtocol() {
                    @Override
                    public int getHeaderLength() {
                        return 6;//返回自定义的包头长度,框架会解析该长度的包头
                    }

                    @Override
                    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                        ByteBuffer bb = ByteBuffer.wrap(header);
                        bb.order(byteOrder);
                        // Reads the four bytes at offsets 2 to 5 as an int in the configured
                        // order; for example, in big-endian order the bytes 00 00 00 0C there give
                        // a 12-byte body. Bytes 0 and 1 are not read.
                        int bodySize = bb.getInt(2);//返回bodyLength
                        return bodySize;
                    }

                }).setPulseFrequency(15 * 1000L).setCallbackThreadModeToken(new OkSocketOptions.ThreadModeToken() {
                    @Override
                    public void handleCallbackEvent(ActionDispatcher.ActionRunnable runnable) {
                        handler.post(runnable);
                    }
                }).build();

        connectionManager.option(okOptions);
        // The listener is registered before connect so that the success callback, which sends the
        // registration, is not missed.
        connectionManager.registerReceiver(socketActionAdapter);
        connectionManager.connect();

    }

    /**
     * Shared listener for all connection events; it reads connectionManager at call time, so it
     * acts on whichever manager connect created last.
     */
    SocketActionAdapter socketActionAdapter = new SocketActionAdapter() {

        @Override
        public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
            if (e != null) {
                LogUtils.iTag(TAG, "异常断开onSocketDisconnection(Disconnected with exception):" + e.getMessage());
                // A RedirectException carries the new target, and switching the manager to it and
                // reconnecting follows the redirect without another connect call.
                if (e instanceof RedirectException) {
                    connectionManager.switchConnectionInfo(((RedirectException) e).redirectInfo);
                    connectionManager.connect();
                }
            } else {
                LogUtils.iTag(TAG, "异常断开onSocketDisconnection正常断开(Disconnect Manually)");
            }
            // Posted for both manual and error disconnects; because it is sticky, a subscriber
            // that registers later still receives the latest value.
            RxBus.getDefault().postSticky("2", "UPDATE_IM_TITLEBAR");
        }

        @Override
        public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
            super.onSocketConnectionFailed(info, action, e);
            // A failed connection attempt posts the same "2" value as a disconnect.
            RxBus.getDefault().postSticky("2", "UPDATE_IM_TITLEBAR");
            LogUtils.iTag(TAG, "发起连接失败（onSocketConnectionFailed）" + e.toString());
        }

        @Override
        public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
            // Decodes the body with the platform default charset, the same one MessagesPacket uses
            // to encode.
            String s = new String(data.getBodyBytes(), Charset.defaultCharset());
            if (!TextUtils.isEmpty(s)) {
                // Empty bodies are not queued; non-empty ones go to IMMessageHandler, which
                // processes them on its own Handler.
                messageHandler.enqueueMessage(s);
            }

            // The null check covers a null parse result before messageType is read; the
            // registration reply is also handled again inside IMMessageHandler.
            JSONObject json = JSONObject.parseObject(s);
            String msg = json == null ? null : json.getString("messageType");

            if ("socketRegisterReply".equals(msg)) {
                RxBus.getDefault().postSticky("1", "UPDATE_IM_TITLEBAR");
                LogUtils.iTag(TAG, "接收到消息了，注册成功。(onSocketReadResponse)" + s);
            }
        }

        @Override
        public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable data) {
            // Skips the first six bytes, the frame header, leaving the JSON body for the log;
            // parse() is called twice, so the frame is built twice.
            String gg = new String(Arrays.copyOfRange(data.parse(), 6, data.parse().length), Charset.defaultCharset());
            LogUtils.iTag(TAG, "写给服务器的数据(onSocketWriteResponse)" + JSONObject.parse(gg).toString());
        }

        @Override
        public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
            // Registration is sent first, then the heartbeat packet is installed and sent once;
            // later pulses come from the pulse manager at the 15 s interval.
            sendRegister();
            sendHeartBeat();
        }

        @Override
        public void onPulseSend(ConnectionInfo info, IPulseSendable pulseSendable) {
            // A pulse that fires after the connection dropped is only logged.
            if (!connectionManager.isConnect()) {
                LogUtils.iTag(TAG, "Socket is not connected now.");
                return;
            }
            // The cast expects the pulse sendable to be the PulsePacket installed in
            // sendHeartBeat.
            PulsePacket pulsePacket = (PulsePacket) pulseSendable;
            if (pulsePacket != null) {
                LogUtils.iTag(TAG, "发送了心跳包=====>" + pulsePacket.getStr());
                // Feeding right after each send, instead of waiting for a server reply, keeps the
                // pulse manager's lost-pulse count from growing.
                connectionManager.getPulseManager().feed();
            }
        }
    };

    /**
     * Builds a packet with messageType heartBit, installs it as the manager's pulse payload and
     * sends it at once; it does nothing before connect.
     */
    private void sendHeartBeat() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("messageType", "heartBit");
            if (connectionManager != null) {
                PulsePacket pp = new PulsePacket(jsonObject.toString());
                connectionManager.getPulseManager().setPulseSendable(pp).pulse();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends socketRegister with app ID "001", the stored user ID, and the logged-in user's name
     * and photo (an empty string when the photo is blank). The packet is dropped when not
     * connected; the server answers with socketRegisterReply.
     */
    public void sendRegister() {
        AldemexUserLoginEntity userEntity = UserInfoDBUtils.getLoggedInUser();
        JSONObject json = new JSONObject();
        json.put("appID", "001");
        json.put("userID", MMKVHelper.getUserId());
        json.put("userName", userEntity.getUserName());
        json.put("userIcon", TextUtils.isEmpty(userEntity.getPhoto()) ? "" : userEntity.getPhoto());
        json.put("messageType", "socketRegister");
        if (connectionManager.isConnect()) {
            connectionManager.send(new MessagesPacket(json.toJSONString()));
        }
    }

    /**
     * Sends only while connected; otherwise the packet is discarded, with no queue or retry.
     */
    public void send(ISendable sendable) {
        if (connectionManager != null && connectionManager.isConnect()) {
            connectionManager.send(sendable);
        }
    }

    public boolean isConnected() {
        if (connectionManager != null) {
            return connectionManager.isConnect();
        } else {
            return false;
        }
    }

    /**
     * Tells the server with a socketClose packet before disconnecting; if already disconnected,
     * only the disconnect runs.
     */
    public void closeConnection() {
        JSONObject json = new JSONObject();
        json.put("messageType", "socketClose");
        send(new MessagesPacket(json.toJSONString()));
        disconnect2();
    }

    /**
     * Same as closeConnection, then drops any messages still waiting in IMMessageHandler's queue.
     */
    public void closeAndRelease() {
        JSONObject json = new JSONObject();
        json.put("messageType", "socketClose");
        send(new MessagesPacket(json.toJSONString()));
        disconnect2();
        IMMessageHandler.getInstance().release();
    }

    /**
     * Looks up the manager for the stored connectionInfo through OkSocket.open and disconnects it
     * only when it reports a non-empty remote IP. A NullPointerException along that chain is
     * logged instead of thrown.
     */
    public void disconnect2() {
        try {
            String testInfo = OkSocket.open(connectionInfo).getRemoteConnectionInfo().getIp(); //通过KEY获取连接通道
            if (!TextUtils.isEmpty(testInfo)) {
                OkSocket.open(connectionInfo).disconnect(); //通过KEY断开连接
            }
        } catch (NullPointerException e) {
            LogUtils.e("Socket disconnect failed！" + e.toString());
        }

    }

    /**
     * Sends an acknowledgement that carries the server's message ID and a reply messageType, for
     * example chatReply for a stored chat message.
     */
    public void sendSystemMessage(String systemMessageId, String messageType) {
        try {
            JSONObject replyMessage = new JSONObject();
            replyMessage.put("systemMessageID", systemMessageId);
            replyMessage.put("messageType", messageType);
            MessagesPacket mp = new MessagesPacket(replyMessage.toJSONString());
            send(mp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
