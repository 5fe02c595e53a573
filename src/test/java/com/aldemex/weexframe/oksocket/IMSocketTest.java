/*
 * Runs the IM socket end to end against the local back end. The presenter fetches the server
 * address, IMMaster connects and registers, and the test then pushes frames from the server side.
 * For each frame it checks the local database, the server's list of unacknowledged frames and the
 * collected events. The single test is one ordered scenario: each step waits until nothing is left
 * unacknowledged for the user before moving on, so frames are checked one at a time. The kick-out
 * comes last because it closes the connection.
 */
package com.aldemex.weexframe.oksocket;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.Backend;
import com.aldemex.weexframe.api.IMApiService;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.dbhelper.ObserverDBUtils;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.presenters.im.IMPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.jx.library.RxHttpUtils;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The IM socket as the IM screen starts it: the server's address from the back end, connect and
 * register, then what the server sends is stored, acknowledged and posted; heartbeat; kick-out.
 */
@RunWith(RobolectricTestRunner.class)
public class IMSocketTest {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void connectRegisterReceiveAcknowledgeHeartbeatAndKickOut() throws Exception {
        final String me = Backend.signIn("13900000001", "陈工");
        final String other = server.addUser("13900000002", "secret1", "周工");
        AldemexUserLoginEntity login = new AldemexUserLoginEntity();
        login.setUserId(me);
        login.setUserName("陈工");
        // A login record and a local IM user for the signed-in id are stored before connecting;
        // the other user is never saved locally.
        UserInfoDBUtils.saveUserLogin(login);
        AldemexIMUserEntity self = new AldemexIMUserEntity();
        self.setUserID(me);
        self.setAppID("001");
        self.setUserName("陈工");
        DbUtils.saveUser(self);
        // All event lists are registered before connecting, so nothing posted during connect or
        // receipt is lost.
        List<Object> title = Backend.events("UPDATE_IM_TITLEBAR");
        List<Object> conversations = Backend.events("REFRESH_CONVERSATIONS_LIST");
        List<Object> frames = Backend.events("HANDLE_CHAT_MESSAGE");
        List<Object> kicked = Backend.events("KICKOUT");

        // the address comes from the back end, as IMFragment asks for it
        Backend.View<ViewContracts.IIMServer> view = new Backend.View<>(ViewContracts.IIMServer.class);
        IMPresenter presenter = new IMPresenter();
        presenter.attachView(Robolectric.buildActivity(Activity.class).setup().get(), view.view);
        presenter.loadImServer(me);
        Object[] address = view.await("showMessageWithCode");
        // Host and port are taken from slots 1 and 2 of showMessageWithCode, so the address used
        // is the one the back end returned.
        IMMaster.getInstance().connect((String) address[1], (Integer) address[2]);
        // Registration counts as done once the title-bar event carries "1" and the server lists
        // the user as online; heartbeats are awaited separately after that.
        Backend.await(() -> title.contains("1") && server.isOnline(me));
        Backend.await(() -> server.heartbeats(me) > 0);

        // a chat message: stored with its conversation and sender, acknowledged, posted
        String chat = send(other, me, "android", "c1", "你好").getString("systemMessageID");
        // The message is injected through the server as if sent from another user's android
        // device. Handling counts as complete when it is stored under its systemMessageID and the
        // server holds no unacknowledged frame for the user.
        Backend.await(() -> DbUtils.findMessageBySystemId(chat) != null && server.unacknowledged(me).isEmpty());
        assertEquals("你好", DbUtils.getLastMessage(me, other).getContent());
        // One unread, since this is the only incoming message so far.
        assertEquals(1, DbUtils.countUnread(me));
        // other was never saved locally, so this name was stored from the incoming frame.
        assertEquals("周工", DbUtils.findUser(other, "001").getUserName());
        assertFalse(conversations.isEmpty());
        assertTrue(frames.toString().contains("c1"));

        // a group notice
        String group = server.createGroup(other, "协调群", me);
        // Creating a group with the user as a member pushes a notice, and handling it stores the
        // group locally.
        Backend.await(() -> DbUtils.findGroup(group) != null && server.unacknowledged(me).isEmpty());
        assertEquals("协调群", DbUtils.findGroup(group).getGroupName());

        // a subscription account's new settings reach the stored record
        String account = server.addSubscription("通知", null);
        server.subscribe(account, me, 3);
        ObserverInfoEntity followed = new ObserverInfoEntity();
        followed.setUserID(me);
        followed.setAppID("001");
        followed.setSubscriptionID(account);
        followed.setIsForwardAllowed(1);
        // The local observer record starts with forwarding allowed (1); the server-side update to
        // 0 must reach this stored record through a pushed frame.
        ObserverDBUtils.insertObserver(followed);
        server.updateSubscription(account, Collections.singletonMap("isForwardAllowed", 0));
        Backend.await(() -> ObserverDBUtils.getObserverByUserAndSubscription(me, account).getIsForwardAllowed() == 0
                && server.unacknowledged(me).isEmpty());

        // the user's own message from another device, then its recall there
        String own = send(me, other, "ios", "c2", "收到").getString("systemMessageID");
        Backend.await(() -> DbUtils.findMessageBySystemId(own) != null && server.unacknowledged(me).isEmpty());
        // Sent as the user from an ios device, so it is stored here with isSend 1 as the user's
        // own message.
        assertEquals(1, DbUtils.findMessageBySystemId(own).getIsSend());
        recall(me, "ios", own);
        Backend.await(() -> "tip".equals(DbUtils.findMessageBySystemId(own).getContentType()) && server.unacknowledged(me).isEmpty());
        // After the user's own recall the message becomes a tip in the first-person form, whereas
        // the recall by the other side below names the sender.
        assertEquals("你撤回了一条消息", DbUtils.findMessageBySystemId(own).getContent());

        // the other side recalls its message
        recall(other, "android", chat);
        Backend.await(() -> "tip".equals(DbUtils.findMessageBySystemId(chat).getContentType()) && server.unacknowledged(me).isEmpty());
        assertEquals("周工撤回了一条消息", DbUtils.findMessageBySystemId(chat).getContent());

        // signed in elsewhere: kicked out
        server.kickOut(me);
        // The kick-out must both post KICKOUT and leave IMMaster disconnected.
        Backend.await(() -> !kicked.isEmpty() && !IMMaster.getInstance().isConnected());
    }

    /**
     * Builds the parameters for the server's sendMessage and returns its JSON answer, from which
     * callers take systemMessageID.
     */
    private static com.alibaba.fastjson.JSONObject send(String from, String to, String os, String messageId, String content) {
        Map<String, String> p = new HashMap<>();
        p.put("appID", "001");
        p.put("userID", from);
        p.put("os", os);
        p.put("rangeType", "person");
        p.put("personID", to);
        p.put("personAppID", "001");
        p.put("messageType", "chat");
        p.put("contentType", "text");
        p.put("messageID", messageId);
        p.put("content", content);
        return server.sendMessage(p);
    }

    /** A recall as the sender's device makes it (IMApiService.messageRecall). */
    private static void recall(String userId, String os, String systemMessageId) {
        ArrayMap<String, String> p = new ArrayMap<>();
        p.put("appID", "001");
        p.put("userID", userId);
        p.put("systemMessageID", systemMessageId);
        p.put("os", os);
        // blockingFirst waits for the HTTP reply; a reply without "success" fails the test at
        // once.
        assertTrue(RxHttpUtils.createApi(IMApiService.class).messageRecall(p).blockingFirst().contains("success"));
    }
}
