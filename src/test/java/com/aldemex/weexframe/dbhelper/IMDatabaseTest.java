/*
 * Saves and reads back users, groups, conversations, messages, the login record and observer rows
 * through the program's helpers. All of them work on the DaoSession the Application opened for the
 * signed-in user u1. The second test builds a schema 2 database by hand with raw SQL, opens it
 * through DBUpgradeHelper, and checks that old rows survive and that the user_version reaches
 * DaoMaster.SCHEMA_VERSION. The private builders fix the owner to u1, the app to "001" and the
 * peer to u2, and the assertions rely on those values.
 */
package com.aldemex.weexframe.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.aldemex.weexframe.app.JXApplication;
import com.aldemex.weexframe.app.MMKVHelper;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexGroupMemberEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.user.AldemexUserLoginEntity;
import com.lornelor.greendao.AldemexGroupEntityDao;
import com.lornelor.greendao.AldemexIMMessageEntityDao;
import com.lornelor.greendao.AldemexIMUserEntityDao;
import com.lornelor.greendao.DaoMaster;
import com.lornelor.greendao.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The IM database the program opens at start (JXApplication.getDaoSession): rows saved and read back
 * through DbUtils, UserInfoDBUtils and ObserverDBUtils, and the upgrade of an older database.
 */
@RunWith(RobolectricTestRunner.class)
public class IMDatabaseTest {

    @Test
    public void conversationsMessagesUsersGroupsAndObserversAreSavedAndQueried() {
        // u1 is the signed-in user and is also the owner and admin set by every builder below.
        MMKVHelper.saveUserId("u1");

        // users, scoped to the admin that saved them; an empty name keeps the stored one
        DbUtils.saveUserForAdmin(user("u2", "张三"), "u1", "001");
        DbUtils.saveUserForAdmin(user("u2", ""), "u1", "001");
        // The lookup is by user id and app id, and the non-empty name from the first save is the
        // one kept.
        assertEquals("张三", DbUtils.findUser("u2", "001").getUserName());
        // The search is limited to admin u1 and app "001" and matches part of the name.
        assertEquals(1, DbUtils.searchUsers("u1", "001", "张").size());
        assertTrue(DbUtils.searchUsers("u1", "001", "李").isEmpty());

        // a group arriving twice keeps one row (IMMessageHandler: insertOrReplace), members included
        DbUtils.getGroupDao().insertOrReplace(group("g1", "项目群"));
        // Same group id, so the row is replaced and its name becomes the one checked below.
        DbUtils.getGroupDao().insertOrReplace(group("g1", "项目一群"));
        assertEquals(1, DbUtils.loadAllGroups().size());
        // Members are stored with the group and come back when it is read again.
        assertEquals("u2", DbUtils.findGroup("g1").getMembers().get(0).getUserID());
        assertEquals("项目一群", DbUtils.searchGroups("一群").get(0).getGroupName());

        // a conversation: incoming messages count as unread, the recall of the latest one takes it back
        DbUtils.saveConversation("u1", "u2", message("m1", "s1", 1000L, "你好"));
        // After two incoming messages from u2, the unread count is 2.
        DbUtils.saveConversation("u1", "u2", message("m2", "s2", 2000L, "在吗"));
        assertEquals(2, DbUtils.countUnread("u1"));
        // A recall is a tip whose tipContent names the systemMessageID of the message it takes
        // back, here s2.
        AldemexIMMessageEntity recall = message("R-s2", "s9", 2500L, "张三撤回了一条消息");
        recall.setContentType("tip");
        recall.setTipType("messageRecall");
        recall.setTipContent("s2");
        DbUtils.saveConversation("u1", "u2", recall);
        // Recalling m2 (s2) takes its unread back, so 2 drops to 1, and the tip becomes the
        // conversation's last message.
        assertEquals(1, DbUtils.countUnread("u1"));
        assertEquals("张三撤回了一条消息", DbUtils.getLastMessage("u1", "u2").getContent());
        // Timestamp 500 is older than every other message, so only pinning can put this
        // conversation first.
        DbUtils.saveConversation("u1", "g1", groupMessage("m4", "s4", 500L));
        DbUtils.setConversationTop("u1", "g1", 1);
        List<AldemexIMMessageEntity> conversations = DbUtils.listConversationMessages("u1");
        // The pinned group conversation comes first despite its oldest timestamp.
        assertEquals("g1", conversations.get(0).getGroupID());
        assertEquals(1, DbUtils.findConversation("u1", "g1").getConversationIsTop());
        // The group message brought the total to 2. Clearing the u2 conversation leaves only g1's
        // 1.
        DbUtils.clearUnreadCount("u1", "u2");
        assertEquals(1, DbUtils.countUnread("u1"));

        // messages: stored, paged, found by system ids, turned into a recall tip
        DbUtils.saveMessage(message("m1", "s1", 1000L, "你好"), false);
        DbUtils.saveMessage(message("m2", "s2", 2000L, "在吗"), false);
        // The true flag is stored as isSend 1, checked below through system id s3.
        DbUtils.saveMessage(message("m3", "s3", 3000L, "收到"), true);
        List<AldemexIMMessageEntity> page = DbUtils.queryMessagePage("person", "u1", "u2", 10, 0, 3000L);
        // m1 and m2 head the page in timestamp order.
        assertEquals(Arrays.asList("m1", "m2"), Arrays.asList(page.get(0).getMessageID(), page.get(1).getMessageID()));
        assertEquals(1, DbUtils.findMessageBySystemId("s3").getIsSend());
        // Rewrites the stored message with system id s2 into a tip carrying the given text.
        DbUtils.markSystemMessageTip("s2", "张三撤回了一条消息");
        assertEquals("tip", DbUtils.findMessageBySystemId("s2").getContentType());
        assertEquals(2, DbUtils.findMessagesBySystemIds(new String[]{"s1", "s3"}).size());

        // the signed-in user's login record, positions kept through ProjectPropertyConverter
        AldemexUserLoginEntity login = new AldemexUserLoginEntity();
        login.setUserId("u1");
        login.setUserName("我");
        AldemexUserLoginEntity.ProjectPositionListBean position = new AldemexUserLoginEntity.ProjectPositionListBean();
        position.setPositionName("项目经理");
        login.setOriginalPositionList(Collections.singletonList(position));
        UserInfoDBUtils.saveUserLogin(login);
        // Clearing the session drops the cached entity, so the next read rebuilds the position
        // list from the column through the converter.
        JXApplication.getDaoSession().clear();
        assertEquals("项目经理", UserInfoDBUtils.getLoggedInUser().getOriginalPositionList().get(0).getPositionName());

        // observer records (ObserverDBUtils)
        ObserverDBUtils.insertObservers(Arrays.asList(observer("sub1", "工程助手"), observer("sub2", "质量巡检")));
        // Both observers belong to u1, as the observer builder sets.
        assertEquals(2, ObserverDBUtils.getObserversByUser("u1").size());
        assertEquals("质量巡检", ObserverDBUtils.getObserverByUserAndSubscription("u1", "sub2").getSubscriptionName());
        // Only "工程助手" contains "工程", so one row matches.
        assertEquals(1, ObserverDBUtils.searchObserversByName("u1", "工程").size());
        ObserverDBUtils.deleteObserver("u1", "sub1");
        assertNull(ObserverDBUtils.getObserverByUserAndSubscription("u1", "sub1"));
        // The remaining sub2 row belongs to u1 and app "001", so this removes the last observer.
        ObserverDBUtils.deleteObserversByUserAndApp("u1", "001");
        assertTrue(ObserverDBUtils.getObserversByUser("u1").isEmpty());
    }

    @Test
    public void upgradeFromSchema2KeepsData() {
        Context context = RuntimeEnvironment.getApplication();
        String name = "schema2.db";
        // A schema 2 database: a message table without the columns added later, no @-me table yet.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        // The message table has only six columns, so every column added later must come from the
        // upgrade.
        old.execSQL("CREATE TABLE \"AldemexIMMessage\" (\"_id\" INTEGER PRIMARY KEY, \"USER_ID\" TEXT, \"F_USER_ID\" TEXT, "
                + "\"CONTENT\" TEXT, \"MESSAGE_ID\" TEXT, \"TIMESTAMP\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO AldemexIMMessage (USER_ID, F_USER_ID, CONTENT, MESSAGE_ID, TIMESTAMP) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"u1", "u2", "旧消息", "m1", 1000L});
        old.execSQL("CREATE TABLE \"AldemexIMUser\" (\"_id\" INTEGER PRIMARY KEY, \"USER_ID\" TEXT, \"APP_ID\" TEXT, \"USER_NAME\" TEXT)");
        old.execSQL("INSERT INTO AldemexIMUser (USER_ID, APP_ID, USER_NAME) VALUES (?, ?, ?)", new Object[]{"u2", "001", "张三"});
        // user_version 2 is what the upgrade helper compares with the current schema version.
        old.setVersion(2);
        old.close();

        // Opening the same file name through DBUpgradeHelper runs the upgrade from 2 up to
        // DaoMaster.SCHEMA_VERSION.
        DaoSession session = new DaoMaster(new DBUpgradeHelper(context, name).getWritableDb()).newSession();
        AldemexIMMessageEntity kept = session.getAldemexIMMessageEntityDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.MessageID.eq("m1")).unique();
        assertEquals("旧消息", kept.getContent());
        assertEquals(1000L, kept.getTimestamp());
        // IsSend did not exist in schema 2; the migrated row reads it as 0.
        assertEquals(0, kept.getIsSend());
        assertEquals("张三", session.getAldemexIMUserEntityDao().queryBuilder()
                .where(AldemexIMUserEntityDao.Properties.UserID.eq("u2")).unique().getUserName());
        // tables new in schema 3 exist and take rows
        session.getAldemexGroupEntityDao().insert(group("g1", "新群"));
        assertNotNull(session.getAldemexGroupEntityDao().queryBuilder().where(AldemexGroupEntityDao.Properties.GroupID.eq("g1")).unique());
        // After the upgrade, the stored version equals the schema version, so a reopen does not
        // upgrade again.
        assertEquals(DaoMaster.SCHEMA_VERSION, readVersion(session.getDatabase()));
    }

    private static int readVersion(Database db) {
        Cursor cursor = db.rawQuery("PRAGMA user_version", null);
        cursor.moveToFirst();
        int version = cursor.getInt(0);
        cursor.close();
        return version;
    }

    /**
     * Scoped to admin u1 and app "001", which the admin-scoped search above relies on.
     */
    private static AldemexIMUserEntity user(String id, String name) {
        AldemexIMUserEntity user = new AldemexIMUserEntity();
        user.setUserID(id);
        user.setAppID("001");
        user.setUserName(name);
        user.setAdminUserId("u1");
        user.setAdminAppId("001");
        return user;
    }

    /**
     * Every group built here has one member, u2, which the member assertion reads.
     */
    private static AldemexGroupEntity group(String id, String name) {
        AldemexGroupMemberEntity member = new AldemexGroupMemberEntity();
        member.setUserID("u2");
        member.setUserName("张三");
        AldemexGroupEntity group = new AldemexGroupEntity();
        group.setGroupID(id);
        group.setGroupName(name);
        group.setMembers(Collections.singletonList(member));
        return group;
    }

    /**
     * Same as a person message but with group range and group g1, so it is filed under the g1
     * conversation.
     */
    private static AldemexIMMessageEntity groupMessage(String messageId, String systemId, long time) {
        AldemexIMMessageEntity message = message(messageId, systemId, time, "大家好");
        message.setRangeType("group");
        message.setGroupID("g1");
        return message;
    }

    /**
     * Always a text chat message from u2 to u1 in app "001". Tip and wechat types are empty
     * strings rather than null, and callers change fields afterwards for recalls and groups.
     */
    private static AldemexIMMessageEntity message(String messageId, String systemId, long time, String content) {
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID("u1");
        message.setAppID("001");
        message.setFUserID("u2");
        message.setRangeType("person");
        message.setContentType("text");
        message.setMessageType("chat");
        message.setTipType("");
        message.setWechatType("");
        message.setMessageID(messageId);
        message.setSystemMessageID(systemId);
        message.setTimestamp(time);
        message.setContent(content);
        return message;
    }

    /**
     * Owned by u1 in app "001", which both the per-user queries and the delete by user and app
     * depend on.
     */
    private static ObserverInfoEntity observer(String subscriptionId, String name) {
        ObserverInfoEntity observer = new ObserverInfoEntity();
        observer.setUserID("u1");
        observer.setAppID("001");
        observer.setSubscriptionID(subscriptionId);
        observer.setSubscriptionName(name);
        return observer;
    }
}
