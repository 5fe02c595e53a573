package com.aldemex.weexframe.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.aldemex.weexframe.app.JXApplication;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexGroupMemberEntity;
import com.lornelor.entity.im.AldemexIMConversationEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.user.AldemexUserLoginEntity;
import com.lornelor.greendao.AldemexGroupEntityDao;
import com.lornelor.greendao.AldemexIMConversationEntityDao;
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
 * the way DbUtils and ObserverDBUtils do it, and the upgrade of an older database.
 */
@RunWith(RobolectricTestRunner.class)
public class IMDatabaseTest {

    @Test
    public void conversationsMessagesUsersGroupsAndObserversAreSavedAndQueried() {
        DaoSession session = JXApplication.getDaoSession();
        Database db = session.getDatabase();

        // users, scoped to the admin that saved them (DbUtils.saveUserForAdmin / findUser / searchUsers)
        session.getAldemexIMUserEntityDao().insert(user("u1", "我"));
        session.getAldemexIMUserEntityDao().insert(user("u2", "张三"));
        assertEquals("我", session.getAldemexIMUserEntityDao().queryBuilder()
                .where(AldemexIMUserEntityDao.Properties.UserID.eq("u1"), AldemexIMUserEntityDao.Properties.AppID.eq("001"))
                .build().unique().getUserName());
        List<AldemexIMUserEntity> found = session.getAldemexIMUserEntityDao().queryBuilder()
                .where(AldemexIMUserEntityDao.Properties.UserID.notEq("u1"), AldemexIMUserEntityDao.Properties.UserName.like("%张%"),
                        AldemexIMUserEntityDao.Properties.AdminUserId.eq("u1")).build().list();
        assertEquals(1, found.size());

        // a group arriving twice keeps one row (IMMessageHandler: insertOrReplace), members included
        session.getAldemexGroupEntityDao().insertOrReplace(group("g1", "项目群"));
        session.getAldemexGroupEntityDao().insertOrReplace(group("g1", "项目一群"));
        List<AldemexGroupEntity> groups = session.getAldemexGroupEntityDao().queryBuilder()
                .where(AldemexGroupEntityDao.Properties.GroupID.in(new String[]{"g1", "g9"})).list();
        assertEquals(1, groups.size());
        assertEquals("项目一群", groups.get(0).getGroupName());
        assertEquals("u2", groups.get(0).getMembers().get(0).getUserID());

        // a conversation row inserted by DbUtils' raw SQL, read through the DAO
        AldemexIMMessageEntity message = message("m1", "s1", 1000L, "你好");
        String insert = "insert into AldemexIMConversation ( "
                + AldemexIMConversationEntityDao.Properties.ConversationUserID.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.ConversationID.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.ConversationMsgID.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.ConversationMsgSystemID.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.ConversationMsgCon.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.ConversationMsgUnReadNum.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.ConversationMsgTime.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.RangeType.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.ConversationIsTop.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.ConversationTopTime.columnName + " , "
                + AldemexIMConversationEntityDao.Properties.WechatType.columnName
                + ") values(?,?,?,?,?,?,?,?,?,?,?)";
        db.execSQL(insert, new Object[]{"u1", "u2u1", "m1", "s1", JSONObject.toJSONString(message), 1, 1000L, "person", 0, "", ""});
        Cursor exists = db.rawQuery("select * from AldemexIMConversation where "
                + AldemexIMConversationEntityDao.Properties.ConversationUserID.columnName + "= ? and "
                + AldemexIMConversationEntityDao.Properties.ConversationID.columnName + "= ?", new String[]{"u1", "u2u1"});
        assertTrue(exists.moveToNext());
        assertEquals(1, exists.getInt(exists.getColumnIndex(AldemexIMConversationEntityDao.Properties.ConversationMsgUnReadNum.columnName)));
        exists.close();
        AldemexIMConversationEntity conversation = session.getAldemexIMConversationEntityDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq("u1"),
                        AldemexIMConversationEntityDao.Properties.ConversationIsTop.eq(0))
                .orderDesc(AldemexIMConversationEntityDao.Properties.ConversationMsgTime).list().get(0);
        assertEquals(1, Integer.parseInt(conversation.getConversationMsgUnReadNum()));
        assertEquals("你好", JSONObject.parseObject(conversation.getConversationMsgCon(), AldemexIMMessageEntity.class).getContent());

        // messages: saved through the DAO, paged by DbUtils' raw SQL, found by system ids
        session.getAldemexIMMessageEntityDao().insertOrReplace(message);
        session.getAldemexIMMessageEntityDao().insertOrReplace(message("m2", "s2", 2000L, "在吗"));
        session.getAldemexIMMessageEntityDao().insertOrReplace(message("m3", "s3", 3000L, "收到"));
        String page = "select a.* from ( select * from AldemexIMMessage where "
                + AldemexIMMessageEntityDao.Properties.UserID.columnName + "= ? and "
                + AldemexIMMessageEntityDao.Properties.FUserID.columnName + "= ? and "
                + AldemexIMMessageEntityDao.Properties.RangeType.columnName + "= ? and "
                + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + "< " + 3000L + " ORDER BY "
                + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " DESC limit " + 10 + " ) a  ORDER BY "
                + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " ASC";
        Cursor paged = db.rawQuery(page, new String[]{"u1", "u2", "person"});
        assertEquals(2, paged.getCount());
        paged.moveToFirst();
        assertEquals("m1", paged.getString(paged.getColumnIndex(AldemexIMMessageEntityDao.Properties.MessageID.columnName)));
        paged.close();
        List<AldemexIMMessageEntity> bySystemId = session.getAldemexIMMessageEntityDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.UserID.eq("u1"),
                        AldemexIMMessageEntityDao.Properties.SystemMessageID.in(Arrays.asList("s3", "s2")))
                .orderAsc(AldemexIMMessageEntityDao.Properties.Timestamp).list();
        assertEquals("在吗", bySystemId.get(0).getContent());
        assertEquals(3000L, bySystemId.get(1).getTimestamp());

        // the logged-in user, keyed by its user id, positions kept through ProjectPropertyConverter
        AldemexUserLoginEntity login = new AldemexUserLoginEntity();
        login.setId("u1");
        login.setUserId("u1");
        login.setUserName("我");
        AldemexUserLoginEntity.ProjectPositionListBean position = new AldemexUserLoginEntity.ProjectPositionListBean();
        position.setPositionName("项目经理");
        login.setOriginalPositionList(Collections.singletonList(position));
        session.getAldemexUserLoginEntityDao().insertOrReplace(login);
        session.clear();
        assertEquals("项目经理", session.getAldemexUserLoginEntityDao().load("u1").getOriginalPositionList().get(0).getPositionName());

        // observer records (ObserverDBUtils)
        ObserverDBUtils.insertObservers(Arrays.asList(observer("sub1", "工程助手"), observer("sub2", "质量巡检")));
        assertEquals(2, ObserverDBUtils.getObserversByUser("u1").size());
        assertEquals("质量巡检", ObserverDBUtils.getObserverByUserAndSubscription("u1", "sub2").getSubscriptionName());
        assertEquals(1, ObserverDBUtils.searchObserversByName("u1", "工程").size());
        ObserverDBUtils.deleteObserver("u1", "sub1");
        assertNull(ObserverDBUtils.getObserverByUserAndSubscription("u1", "sub1"));
        ObserverDBUtils.deleteObserversByUserAndApp("u1", "001");
        assertTrue(ObserverDBUtils.getObserversByUser("u1").isEmpty());
    }

    @Test
    public void upgradeFromSchema2KeepsData() {
        Context context = RuntimeEnvironment.getApplication();
        String name = "schema2.db";
        // A schema 2 database: a message table without the columns added later, no @-me table yet.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        old.execSQL("CREATE TABLE \"AldemexIMMessage\" (\"_id\" INTEGER PRIMARY KEY, \"USER_ID\" TEXT, \"F_USER_ID\" TEXT, "
                + "\"CONTENT\" TEXT, \"MESSAGE_ID\" TEXT, \"TIMESTAMP\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO AldemexIMMessage (USER_ID, F_USER_ID, CONTENT, MESSAGE_ID, TIMESTAMP) VALUES (?, ?, ?, ?, ?)",
                new Object[]{"u1", "u2", "旧消息", "m1", 1000L});
        old.execSQL("CREATE TABLE \"AldemexIMUser\" (\"_id\" INTEGER PRIMARY KEY, \"USER_ID\" TEXT, \"APP_ID\" TEXT, \"USER_NAME\" TEXT)");
        old.execSQL("INSERT INTO AldemexIMUser (USER_ID, APP_ID, USER_NAME) VALUES (?, ?, ?)", new Object[]{"u2", "001", "张三"});
        old.setVersion(2);
        old.close();

        DaoSession session = new DaoMaster(new DBUpgradeHelper(context, name).getWritableDb()).newSession();
        AldemexIMMessageEntity kept = session.getAldemexIMMessageEntityDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.MessageID.eq("m1")).unique();
        assertEquals("旧消息", kept.getContent());
        assertEquals(1000L, kept.getTimestamp());
        assertEquals(0, kept.getIsSend());
        assertEquals("张三", session.getAldemexIMUserEntityDao().queryBuilder()
                .where(AldemexIMUserEntityDao.Properties.UserID.eq("u2")).unique().getUserName());
        // tables new in schema 3 exist and take rows
        session.getAldemexGroupEntityDao().insert(group("g1", "新群"));
        assertNotNull(session.getAldemexGroupEntityDao().queryBuilder().where(AldemexGroupEntityDao.Properties.GroupID.eq("g1")).unique());
        assertEquals(DaoMaster.SCHEMA_VERSION, readVersion(session.getDatabase()));
    }

    private static int readVersion(Database db) {
        Cursor cursor = db.rawQuery("PRAGMA user_version", null);
        cursor.moveToFirst();
        int version = cursor.getInt(0);
        cursor.close();
        return version;
    }

    private static AldemexIMUserEntity user(String id, String name) {
        AldemexIMUserEntity user = new AldemexIMUserEntity();
        user.setUserID(id);
        user.setAppID("001");
        user.setUserName(name);
        user.setAdminUserId("u1");
        user.setAdminAppId("001");
        return user;
    }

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

    private static AldemexIMMessageEntity message(String messageId, String systemId, long time, String content) {
        AldemexIMMessageEntity message = new AldemexIMMessageEntity();
        message.setUserID("u1");
        message.setAppID("001");
        message.setFUserID("u2");
        message.setRangeType("person");
        message.setContentType("text");
        message.setMessageType("chat");
        message.setMessageID(messageId);
        message.setSystemMessageID(systemId);
        message.setTimestamp(time);
        message.setContent(content);
        return message;
    }

    private static ObserverInfoEntity observer(String subscriptionId, String name) {
        ObserverInfoEntity observer = new ObserverInfoEntity();
        observer.setUserID("u1");
        observer.setAppID("001");
        observer.setSubscriptionID(subscriptionId);
        observer.setSubscriptionName(name);
        return observer;
    }
}
