/*
 * Parses each JSON message received from the chat socket, stores it in the local database and
 * acknowledges it to the server. IMMaster hands raw strings to enqueueMessage, which posts them as
 * what 17 to a Handler; the Handler runs processMessage and then republishes the string on the
 * RxBus tag HANDLE_CHAT_MESSAGE. processMessage branches on messageType and then on contentType to
 * update subscriptions, groups, conversations, messages, claims and mention markers. Along the way
 * it replies through IMMaster.sendSystemMessage and posts sticky refresh events. release clears
 * anything still queued.
 */
package com.aldemex.weexframe.oksocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.LogUtils;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.dbhelper.ObserverDBUtils;
import com.lornelor.entity.im.KeyWordObj;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IMMessageHandler {

    @SuppressLint("StaticFieldLeak")
    private static volatile IMMessageHandler sInstance;

    private IMMessageHandler() {
    }

    public static IMMessageHandler getInstance() {
        if (sInstance == null) {
            synchronized (IMMessageHandler.class) {
                if (sInstance == null) {
                    sInstance = new IMMessageHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the same singleton as getInstance; the context is only wrapped in a WeakReference
     * and is not stored.
     */
    public static IMMessageHandler getInstanceWithContext(Context context) {
        Context application = new WeakReference<>(context).get();
        return getInstance();
    }

    public List<KeyWordObj> keyWords = new ArrayList<>();

    private void dispatchChatMessage(String message) {
        RxBus.getDefault().post(message, "HANDLE_CHAT_MESSAGE");
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * first builds the singleton, and all processing runs on that thread in arrival order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 17 carries a message string; other codes, including the 1 sent for empty
            // input, are ignored.
            switch (msg.what) {
                case 17:
                    String mMessageType = (String) msg.obj;
                    LogUtils.i("接收到的消息：" + mMessageType);
                    processMessage(mMessageType);

                    // Dispatched after processMessage, so subscribers see a message that has
                    // already been saved and acknowledged.
                    dispatchChatMessage(mMessageType);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Does nothing for empty text or when MsgUtils cannot parse the message. Otherwise the first
     * matching messageType decides the action; any type not listed is treated as a chat message
     * and sorted further by contentType.
     */
    private void processMessage(String message) {

        if (!TextUtils.isEmpty(message)) {
            AldemexIMMessageEntity entity = MsgUtils.parseMessage(message);
            if (entity != null) {
                if (!entity.getMsgStatus().equals("success")) {

                }
                // Subscription settings are copied to the stored observer record, then
                // acknowledged with subscriptionMessageReply.
                if (entity.getMessageType().equals("subscriptionMessage")) {//订阅消息
                    //处理前端订阅人情况
                    updateObserverInfo(entity);
                    IMMaster.getInstance().sendSystemMessage(entity.getSubscriptionID(), "subscriptionMessageReply");
                } else if (entity.getMessageType().equals("socketRegisterReply")) {//注册返回
                    // Posts "1" to the title bar tag and asks subscribers to fetch offline
                    // messages.
                    RxBus.getDefault().postSticky("1", "UPDATE_IM_TITLEBAR");
                    RxBus.getDefault().post("", "GET_OFFLINEMSG");
                } else if (entity.getMessageType().equals("groupMessage")) {//群组消息
                    // Group messages are parsed into a group entity and inserted or replaced, so a
                    // repeat with the same key overwrites the row instead of adding a second one.
                    AldemexGroupEntity groupEntity = MsgUtils.parseGroupEntity(message);
                    if (groupEntity != null) {
                        DbUtils.getGroupDao().insertOrReplace(groupEntity);
                        IMMaster.getInstance().sendSystemMessage(groupEntity.getMessageID(), "groupMessageReply");
                    }
                } else if (entity.getMessageType().equals("chatMessageSync")) {//服务器同步自身消息
                    // Messages the user sent from elsewhere are saved as state 1 with the
                    // saveMessage flag true, after their conversation is saved, and are
                    // acknowledged with chatMessageSyncReply.
                    AldemexIMMessageEntity entity1 = MsgUtils.parseChatMessage(message);
                    if (entity1 != null) {
                        String targetId = MsgUtils.getChatTargetId(entity1);
                        DbUtils.saveConversation(entity1.getUserID(), targetId, entity1);
                        entity1.setState(1);
                        DbUtils.saveMessage(entity1, true);
                        IMMaster.getInstance().sendSystemMessage(entity1.getMessageID(), "chatMessageSyncReply");
                        RxBus.getDefault().postSticky("", "REFRESH_CONVERSATIONS_LIST");
                    }
                } else if (entity.getMessageType().equals("offlineNotification")) {//被踢
                    // When the server logs this session out, the connection is closed with a
                    // socketClose packet and KICKOUT is posted.
                    IMMaster.getInstance().closeConnection();
                    RxBus.getDefault().post("", "KICKOUT");
                } else {
                    if (entity.getMessageType().equals("messageRecallSync")) {//撤回消息同步回执-对自身
                        // Builds a tip entity from the recall notice; a null result ends
                        // processing without an acknowledgement.
                        AldemexIMMessageEntity entity1 = MsgUtils.buildRecallTip(MMKVHelper.getUserId(), "001", message);
                        if (entity1 == null) {
                            return;
                        }
                        String targetId = MsgUtils.getChatTargetId(entity1);
                        DbUtils.markSystemMessageTip(entity1.getSystemMessageID(), entity1.getContent());
                        // The conversation preview is updated only if the conversation already has
                        // a last message, so a recall never creates a conversation.
                        if (DbUtils.getLastMessage(entity1.getUserID(), targetId) != null) {
                            DbUtils.updateConversation(entity1.getUserID(), targetId, entity1);
                        }
                        // The acknowledgement uses messageRecallSync itself as the reply type.
                        IMMaster.getInstance().sendSystemMessage(entity1.getMessageID(), "messageRecallSync");
                        RxBus.getDefault().postSticky("", "REFRESH_CONVERSATIONS_LIST");
                        return;
                    }
                    // Claim messages only record the claim for the current user; they are not
                    // saved as chat messages and are not acknowledged.
                    if (entity.getContentType().equals("claim")) {//认领消息
                        DbUtils.saveClaim(entity.getWechatID(), MMKVHelper.getUserId(), entity.getFUserID(), "claim");
                    } else {
                        // Close messages record the closing and then continue as ordinary messages
                        // below.
                        if (entity.getContentType().equals("close")) {//关闭对话
                            DbUtils.saveClaim(entity.getWechatID(), MMKVHelper.getUserId(), entity.getFUserID(), "close");
                        }
                        // The message is rewritten to belong to the current user so it is stored
                        // under their account; findUser must return a user here.
                        AldemexIMUserEntity userEntity = DbUtils.findUser(MMKVHelper.getUserId(), "001");
                        entity.setUserID(userEntity.getUserID());
                        entity.setAppID(userEntity.getAppID());
                        entity.setUserName(userEntity.getUserName());
                        entity.setUserIcon(userEntity.getUserIcon());
                        String targetId = MsgUtils.getChatTargetId(entity);
                        // For a recall tip, tipContent holds the system message ID of the recalled
                        // message: that message is marked with the tip text and reloaded so the
                        // conversation preview shows the change.
                        if (entity.getContentType().equals("tip") && entity.getTipType().equals("messageRecall")) {//撤回消息-通用
                            //更新撤回的那条为 “对方撤回了一条消息”
                            DbUtils.markSystemMessageTip(entity.getTipContent(), entity.getContent());
                            //找到被撤回的消息，重点：用于刷新UI
                            AldemexIMMessageEntity oldMsgEntity = DbUtils.findMessageBySystemId(entity.getTipContent());
                            if (oldMsgEntity != null) {
                                DbUtils.updateConversation(entity.getUserID(), targetId, oldMsgEntity);
                            }
                            IMMaster.getInstance().sendSystemMessage(entity.getMessageID(), "chatReply");
                            RxBus.getDefault().postSticky("", "REFRESH_CONVERSATIONS_LIST");

                        } else {
                            if (entity.getContentType().equals("close")) {
                                // Closing removes the stored value keyed by getWechatID().
                                MMKVHelper.removeValue(entity.getWechatID());
                            }
                            DbUtils.saveConversation(userEntity.getUserID(), targetId, entity);
                            // Manual-type messages also go into the observer conversation list,
                            // with isClaim set to "N" when the server leaves it empty.
                            if (entity.getWechatType().equals("manual")) {
                                if (TextUtils.isEmpty(entity.getIsClaim())) {
                                    entity.setIsClaim("N");
                                }
                                DbUtils.saveObConversation(userEntity.getUserID(), entity.getFUserID(), entity);
                            }
                            // State 1 is set before saving; the sender is then cached as a known
                            // user and the message is acknowledged with chatReply.
                            entity.setState(1);
                            DbUtils.saveMessage(entity, false);
                            saveFriendUser(entity);
                            IMMaster.getInstance().sendSystemMessage(entity.getMessageID(), "chatReply");
                            RxBus.getDefault().postSticky("", "REFRESH_OBSERVER_CONVERSATIONS_LIST");
                            // users holds mentioned users as entries joined by "_", each split on
                            // "#" with the user ID first. For "u1#Ann_u2#Bob" and current user u2,
                            // the second entry matches and one mention is saved before the loop
                            // stops; an entry without "#" never matches.
                            if (!TextUtils.isEmpty(entity.getUsers())) {
                                String[] arr = entity.getUsers().split("_");
                                for (String s : arr) {
                                    String[] user = s.split("#");
                                    if (user.length > 1 && user[0].equals(MMKVHelper.getUserId())) {
                                        LogUtils.i("有人@我");
                                        DbUtils.saveAtMe(targetId, entity.getMessageID(), MMKVHelper.getUserId());
                                        break;
                                    }
                                }
                            }
                            // Posted after the observer list refresh, so both lists reload once
                            // the message is stored.
                            RxBus.getDefault().postSticky("", "REFRESH_CONVERSATIONS_LIST");
                        }
                    }
                }
            }
        }
    }

    /**
     * Updates only an observer record that already exists for this user and subscription; unknown
     * subscriptions are ignored. Integer.parseInt throws NumberFormatException if userRole is null
     * or not a number, before the record is saved.
     */
    private void updateObserverInfo(AldemexIMMessageEntity entity) {
        ObserverInfoEntity observerInfoEntity = ObserverDBUtils.getObserverByUserAndSubscription(MMKVHelper.getUserId(), entity.getSubscriptionID());
        if (observerInfoEntity != null) {
            observerInfoEntity.setIsForwardAllowed(entity.getIsForwardAllowed());
            observerInfoEntity.setIsReplyAllowed(entity.getIsReplyAllowed());
            observerInfoEntity.setIslSAllowed(entity.getIslSAllowed());
            observerInfoEntity.setSubscriptionIcon(entity.getSubscriptionIcon());
            observerInfoEntity.setIsInitiative(entity.getIsInitiative());
            observerInfoEntity.setNoPushing(entity.getNoPushing());
            observerInfoEntity.setUserRange(entity.getUserRange());
            observerInfoEntity.setIsDiscussAllowed(entity.getIsDiscussAllowed());
            observerInfoEntity.setIsESAllowed(entity.getIsESAllowed());
            observerInfoEntity.setBelongTo(entity.getBelongTo());
            observerInfoEntity.setUserRole(Integer.parseInt(entity.getUserRole()));
            ObserverDBUtils.insertObserver(observerInfoEntity);
        }

    }

    /**
     * Caches the message sender as a user of app "001" under the current account, with an empty
     * signature; it is skipped when there is no sender ID.
     */
    public void saveFriendUser(AldemexIMMessageEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getFUserID())) {
            return;
        }
        AldemexIMUserEntity userEntity = new AldemexIMUserEntity();
        userEntity.setUserID(entity.getFUserID());
        userEntity.setUserName(entity.getFUserName());
        userEntity.setAppID("001");
        userEntity.setUserIcon(entity.getFUserIcon());
        userEntity.setUserSign("");
        DbUtils.saveUserForAdmin(userEntity, MMKVHelper.getUserId(), "001");
    }

    /**
     * Called from IMMaster's socket callback; an empty string posts what 1, which handleMessage
     * ignores, and any other text is queued as what 17.
     */
    public void enqueueMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            handler.sendEmptyMessage(1);
        } else {
            Message msg = handler.obtainMessage(17, message);
            handler.sendMessage(msg);
        }
    }

    /**
     * Drops every pending message and callback; a message already being handled still finishes.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

}
