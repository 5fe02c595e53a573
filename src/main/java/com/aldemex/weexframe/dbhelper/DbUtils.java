package com.aldemex.weexframe.dbhelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.aldemex.weexframe.app.JXApplication;
import com.aldemex.weexframe.app.MMKVHelper;
import com.lornelor.entity.im.AldemexAtMeEntity;
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexIMConversationEntity;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMOBConversationEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;
import com.lornelor.entity.observer.AldemexOBClaimEntity;
import com.lornelor.entity.user.CountryInnerListEntity;
import com.lornelor.greendao.CountryInnerListEntityDao;
import com.lornelor.greendao.AldemexAtMeEntityDao;
import com.lornelor.greendao.AldemexGroupEntityDao;
import com.lornelor.greendao.AldemexIMConversationEntityDao;
import com.lornelor.greendao.AldemexIMMessageEntityDao;
import com.lornelor.greendao.AldemexIMOBConversationEntityDao;
import com.lornelor.greendao.AldemexIMUserEntityDao;
import com.lornelor.greendao.AldemexOBClaimEntityDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * db
 */
@NBSInstrumented
public class DbUtils {

    /**
     * 获取im用户dao管理对象
     *
     * @return
     */
    public static AldemexIMUserEntityDao getUserDao() {
        AldemexIMUserEntityDao userDao = JXApplication.getDaoSession().getAldemexIMUserEntityDao();
        return userDao;
    }

    /**
     * 存在则更新，不存在则插入
     *
     * @param user
     * @param adminUserId
     * @param adminAppId
     */
    public static void saveUserForAdmin(AldemexIMUserEntity user, String adminUserId, String adminAppId) {
        // Rows are scoped per admin. The same user and app pair can appear once for each
        // (adminUserId, adminAppId).
        AldemexIMUserEntity aldemexIMUserEntity = getUserDao().queryBuilder()
                .where(AldemexIMUserEntityDao.Properties.UserID.eq(user.getUserID())
                        , AldemexIMUserEntityDao.Properties.AppID.eq(user.getAppID())
                        , AldemexIMUserEntityDao.Properties.AdminUserId.eq(adminUserId)
                        , AldemexIMUserEntityDao.Properties.AdminAppId.eq(adminAppId)
                ).build()
                .unique();
        // New users get the admin ids and a login time in epoch milliseconds before being stored.
        if (aldemexIMUserEntity == null) {
            user.setAdminUserId(adminUserId);
            user.setAdminAppId(adminAppId);
            user.setLoginTime(String.valueOf(System.currentTimeMillis()));
            getUserDao().insertOrReplace(user);
        } else {
            // An empty incoming name keeps the stored one. The icon is always taken from the
            // incoming user, even when null. Other stored fields stay as they were.
            aldemexIMUserEntity.setUserName(TextUtils.isEmpty(user.getUserName()) ? aldemexIMUserEntity.getUserName() : user.getUserName());
            aldemexIMUserEntity.setLoginTime(String.valueOf(System.currentTimeMillis()));
            aldemexIMUserEntity.setUserIcon(user.getUserIcon());
            getUserDao().update(aldemexIMUserEntity);
        }
    }

    /**
     * 保存人员信息
     *
     * @param user
     */
    public static void saveUser(AldemexIMUserEntity user) {
        // Writes the entity as given, without the admin scoping or login time that
        // saveUserForAdmin adds.
        getUserDao().insertOrReplace(user);
    }

    /**
     * 按userId和appId查询用户信息
     *
     * @param userId
     * @param appId
     * @return
     */
    public static AldemexIMUserEntity findUser(String userId, String appId) {
        // Matches on user and app id only, regardless of admin scoping.
        AldemexIMUserEntity aldemexIMUserEntity = getUserDao().queryBuilder()
                .where(AldemexIMUserEntityDao.Properties.UserID.eq(userId)
                        , AldemexIMUserEntityDao.Properties.AppID.eq(appId)
                ).build()
                .unique();
        return aldemexIMUserEntity;
    }

    /**
     * 按管理员id查询人员列表
     *
     * @param adminUserId
     * @param adminAppId
     * @return
     */
    public static List<AldemexIMUserEntity> listUsersByAdmin(String adminUserId, String adminAppId) {
        List<AldemexIMUserEntity> aldemexIMUserEntities = getUserDao().queryBuilder()
                .where(AldemexIMUserEntityDao.Properties.UserID.notEq(adminUserId)
                        , AldemexIMUserEntityDao.Properties.AdminUserId.eq(adminUserId)
                        , AldemexIMUserEntityDao.Properties.AdminAppId.eq(adminAppId)
                ).build()
                .list();
        return aldemexIMUserEntities;
    }

    /**
     * 关键字搜索人员
     *
     * @param adminUserId
     * @param adminAppId
     * @param keywords
     * @return
     */
    public static List<AldemexIMUserEntity> searchUsers(String adminUserId, String adminAppId, String keywords) {
        // keywords is wrapped in % on both sides. A null keyword becomes the literal text "null"
        // through string concatenation.
        List<AldemexIMUserEntity> aldemexIMUserEntities = getUserDao().queryBuilder()
                .where(AldemexIMUserEntityDao.Properties.UserID.notEq(adminUserId)
                        , AldemexIMUserEntityDao.Properties.UserName.like("%" + keywords + "%")
                        , AldemexIMUserEntityDao.Properties.AdminUserId.eq(adminUserId)
                        , AldemexIMUserEntityDao.Properties.AdminAppId.eq(adminAppId)
                ).build()
                .list();
        return aldemexIMUserEntities;
    }

    /**
     * 获取im群组dao管理对象
     *
     * @return
     */
    public static AldemexGroupEntityDao getGroupDao() {
        AldemexGroupEntityDao aldemexGroupEntityDao = JXApplication.getDaoSession().getAldemexGroupEntityDao();
        return aldemexGroupEntityDao;
    }

    /**
     * 关键字搜索
     *
     * @param keywords
     * @return
     */
    public static List<AldemexGroupEntity> searchGroups(String keywords) {
        List<AldemexGroupEntity> aldemexGroupEntities = new ArrayList<>();
        // Null or empty keywords return an empty list instead of every group.
        if (!TextUtils.isEmpty(keywords)) {
            aldemexGroupEntities = getGroupDao().queryBuilder()
                    .where(AldemexGroupEntityDao.Properties.GroupName.like("%" + keywords + "%")
                    ).list();
        }
        return aldemexGroupEntities;
    }

    /**
     * 加载所有群组
     *
     * @return
     */
    public static List<AldemexGroupEntity> loadAllGroups() {
        List<AldemexGroupEntity> aldemexGroupEntities = getGroupDao().queryBuilder()
                .list();
        return aldemexGroupEntities;
    }

    public static void deleteGroup(String groupID) {
        AldemexGroupEntity aldemexGroupEntity = getGroupDao().queryBuilder().where(AldemexGroupEntityDao.Properties.GroupID.eq(groupID)).build().unique();
        if (aldemexGroupEntity != null) {
            getGroupDao().delete(aldemexGroupEntity);
        }
    }

    public static AldemexGroupEntity findGroup(String groupId) {
        return getGroupDao().queryBuilder().where(AldemexGroupEntityDao.Properties.GroupID.eq(groupId)).build().unique();
    }

    /**
     * 获取im单聊会话dao管理对象
     *
     * @return
     */
    public static AldemexIMConversationEntityDao getConversationDao() {
        AldemexIMConversationEntityDao aldemexIMConversationEntityDao = JXApplication.getDaoSession().getAldemexIMConversationEntityDao();
        return aldemexIMConversationEntityDao;
    }


    /**
     * 保存单聊会话数据
     *
     * @param chatUserId
     * @param conversation
     * @param message
     */
    public static void saveConversation(String chatUserId, String conversation, AldemexIMMessageEntity message) {

        String sqlExist = "select * from AldemexIMConversation"
                + " where " + AldemexIMConversationEntityDao.Properties.ConversationUserID.columnName + "= ? and "
                + AldemexIMConversationEntityDao.Properties.ConversationID.columnName + "= ?";
        Database db = JXApplication.getDaoSession().getDatabase();
        // Conversation ids are stored with the logged-in user id appended. For example,
        // conversation "c9" for user "u1" is stored as "c9u1". Every conversation and @-me lookup
        // in this class appends the same suffix, so callers pass the bare id.
        String[] selectionArgs = new String[]{chatUserId, conversation + MMKVHelper.getUserId()};
        Cursor cursor;
        // 原生 SQLiteDatabase 经 NBS 监控执行
        if (!((Object) db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sqlExist, selectionArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sqlExist, selectionArgs);
        }

        // No row for (chatUserId, scoped conversation id) means this is the first message of the
        // conversation, so a row is inserted. Otherwise the existing row is updated.
        if (!cursor.moveToNext()) {
            // Column list, placeholders and the objects array are positional: eleven of each in
            // the same order. Adding a column means editing all three together.
            String sql = "insert into AldemexIMConversation ( "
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
                    + ") "
                    + "values(?,?,?,?,?,?,?,?,?,?,?)";

            // A new conversation starts with one unread message when its first message is incoming
            // (isSend 0), and with none when it was sent.
            int unReadNum = 0;
            if (message.getIsSend() == 0) {
                unReadNum = 1;
            }
            try {
                Database insertDb = JXApplication.getDaoSession().getDatabase();
                // The top flag starts at 0 and the top time at "", the same unpinned state
                // setConversationTop writes.
                Object[] objects = new Object[]{
                        chatUserId,
                        conversation + MMKVHelper.getUserId(),
                        message.getMessageID(),
                        message.getSystemMessageID(),
                        JSONObject.toJSONString(message),
                        unReadNum,
                        message.getTimestamp(),
                        message.getRangeType(),
                        0,
                        "",
                        message.getWechatType()
                };
                if (!((Object) insertDb instanceof SQLiteDatabase)) {
                    insertDb.execSQL(sql, objects);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) insertDb, sql, objects);
                }
            } catch (RuntimeException exp) {
                // Insert failures are only logged. The method returns normally and no conversation
                // row exists afterwards.
                LogUtils.e(exp.toString());
            }
        } else {

            // The unread count is recomputed from the stored value. An outgoing message resets it
            // to 0. An incoming recall tip lowers it by one, but only when it recalls the message
            // currently stored as the latest. Any other incoming message raises it by one.
            // Starting from 3: a recall of the latest message gives 2, a recall of an older one
            // keeps 3, and a normal incoming message gives 4.
            int unReadNum = cursor.getInt(cursor.getColumnIndex(AldemexIMConversationEntityDao.Properties.ConversationMsgUnReadNum.columnName));
            if (message.getIsSend() == 0) {
                if (message.getContentType().equals("tip")) {
                    if (message.getTipType().equals("messageRecall")) {
                        String currentContent = cursor.getString(cursor.getColumnIndex(AldemexIMConversationEntityDao.Properties.ConversationMsgCon.columnName));
                        AldemexIMMessageEntity currentMessage = JSONObject.parseObject(currentContent, AldemexIMMessageEntity.class);
                        // TipContent of the recall tip is compared with the system id inside the
                        // stored JSON snapshot of the latest message.
                        if (message.getTipContent().equals(currentMessage.getSystemMessageID())) {
                            unReadNum--;
                            // Clamped so repeated recalls never push the count below zero.
                            if (unReadNum < 0) {
                                unReadNum = 0;
                            }
                        }
                    } else {
                        unReadNum++;
                    }
                } else {
                    unReadNum++;
                }
            } else {
                unReadNum = 0;
            }
            // The row is loaded through the DAO for the update. Preview, ids, count, time, range
            // type and wechat type are replaced, while the top flag and top time keep their stored
            // values.
            AldemexIMConversationEntity entity = getConversationDao().queryBuilder()
                    .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(chatUserId)
                            , AldemexIMConversationEntityDao.Properties.ConversationID.eq((conversation + MMKVHelper.getUserId()))
                    ).build()
                    .unique();
            if (entity != null) {
                // The whole message is stored as JSON. getLastMessage and the list methods rebuild
                // the preview entity from this snapshot.
                entity.setConversationMsgCon(JSONObject.toJSONString(message));
                entity.setConversationMsgID(message.getMessageID());
                entity.setConversationMsgSystemID(message.getSystemMessageID());
                entity.setConversationMsgUnReadNum(String.valueOf(unReadNum));
                entity.setConversationMsgTime(String.valueOf(message.getTimestamp()));
                entity.setRangeType(message.getRangeType());
                entity.setWechatType(message.getWechatType());
                getConversationDao().update(entity);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 清除未读消息
     *
     * @param chatUserId
     * @param conversationID
     */
    public static void clearUnreadCount(String chatUserId, String conversationID) {
        AldemexIMConversationEntity aldemexIMConversationEntity = getConversationDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(chatUserId)
                        , AldemexIMConversationEntityDao.Properties.ConversationID.eq((conversationID + MMKVHelper.getUserId()))
                ).build()
                .unique();
        if (aldemexIMConversationEntity != null) {
            // Stored as the string "0" because the count column is read back with
            // Integer.parseInt.
            aldemexIMConversationEntity.setConversationMsgUnReadNum("0");
            getConversationDao().update(aldemexIMConversationEntity);
        }
    }

    /**
     * 计算单聊未读消息数量
     *
     * @param chatUserId
     */
    public static int countUnread(String chatUserId) {
        // Total across all conversations of chatUserId. For example, rows with counts 2, 0 and 5
        // give 7.
        int unReadCount = 0;
        List<AldemexIMMessageEntity> aldemexIMMessageEntities = DbUtils.listConversationMessages(chatUserId);
        for (AldemexIMMessageEntity aldemexIMMessageEntity : aldemexIMMessageEntities) {
            unReadCount += aldemexIMMessageEntity.getUnReadNum();
        }
        return unReadCount;
    }

    /**
     * 删除会话
     *
     * @param userId       聊天用户ID
     * @param id           会话窗口ID
     * @param rangeType    会话类型
     */
    public static void deleteConversation(String userId, String id, String rangeType) {
        // Deletes the conversation row, then the messages of that window. The two steps are
        // independent, so messages are removed even when no conversation row matched.
        AldemexIMConversationEntity aldemexIMConversationEntity = getConversationDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(userId)
                        , AldemexIMConversationEntityDao.Properties.ConversationID.eq((id + MMKVHelper.getUserId()))
                ).build()
                .unique();
        if (aldemexIMConversationEntity != null) {
            getConversationDao().delete(aldemexIMConversationEntity);
        }
        List<AldemexIMMessageEntity> entities = null;
        // rangeType must be non-null. For "group", "person" and "wechat" the target column is
        // GroupID, FUserID or WechatID, compared with the id plus the current user id suffix. Any
        // other range type deletes only the conversation row.
        if(rangeType.equals("group")){
            entities = DbUtils.getMessageDao().queryBuilder()
                    .where(AldemexIMMessageEntityDao.Properties.UserID.eq(userId)
                            , AldemexIMMessageEntityDao.Properties.GroupID.eq((id + MMKVHelper.getUserId()))
                            , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                    .build()
                    .list();
        }else if(rangeType.equals("person")){
            entities = DbUtils.getMessageDao().queryBuilder()
                    .where(AldemexIMMessageEntityDao.Properties.UserID.eq(userId)
                            , AldemexIMMessageEntityDao.Properties.FUserID.eq((id + MMKVHelper.getUserId()))
                            , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                    .build()
                    .list();
        } else if (rangeType.equals("wechat")) {
            entities = DbUtils.getMessageDao().queryBuilder()
                    .where(AldemexIMMessageEntityDao.Properties.UserID.eq(userId)
                            , AldemexIMMessageEntityDao.Properties.WechatID.eq((id + MMKVHelper.getUserId()))
                            , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                    .build()
                    .list();
        }
        if (entities != null && !entities.isEmpty()) {
            // All matched messages are removed in a single transaction.
            getMessageDao().deleteInTx(entities);
        }
    }

    /**
     * 按会话id获取最后一条消息
     *
     * @param userId
     * @param id            会话窗口ID
     * @return
     */
    public static AldemexIMMessageEntity getLastMessage(String userId, String id) {
        AldemexIMConversationEntity aldemexIMConversationEntity = getConversationDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(userId)
                        , AldemexIMConversationEntityDao.Properties.ConversationID.eq((id + MMKVHelper.getUserId()))
                ).build()
                .unique();
        if (aldemexIMConversationEntity != null) {
            // Rebuilt from the JSON snapshot on the conversation row, not read from the message
            // table. Returns null when no row matches.
            AldemexIMMessageEntity entity = JSONObject.parseObject(aldemexIMConversationEntity.getConversationMsgCon(), AldemexIMMessageEntity.class);

            return entity;
        }
        return null;
    }

    /**
     * 会话置顶
     *
     * @param chatUserId
     * @param conversation
     * @param isTop
     * @return
     */
    public static boolean setConversationTop(String chatUserId, String conversation, int isTop) {
        boolean flag = false;
        AldemexIMConversationEntity aldemexIMConversationEntity = getConversationDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(chatUserId)
                        , AldemexIMConversationEntityDao.Properties.ConversationID.eq((conversation + MMKVHelper.getUserId()))
                ).build()
                .unique();
        if (aldemexIMConversationEntity != null) {
            aldemexIMConversationEntity.setConversationIsTop(isTop);
            // 0 unpins and clears the top time to "". Any other value pins and stores a new top
            // time. The method returns false, after logging, when no conversation row matches.
            if (isTop == 0) {
                aldemexIMConversationEntity.setConversationTopTime("");
            } else {
                aldemexIMConversationEntity.setConversationTopTime(String.valueOf(TimeUtils.getNowMills()));
            }
            getConversationDao().update(aldemexIMConversationEntity);
            flag = true;
        } else {
            LogUtils.e("Update the conversation isTop failed.");
        }
        return flag;
    }

    /**
     * 查询单聊会话消息
     *
     * @param chatUserId
     * @param conversation
     * @return
     */
    public static AldemexIMConversationEntity findConversation(String chatUserId, String conversation) {
        AldemexIMConversationEntity entity = getConversationDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(chatUserId)
                        , AldemexIMConversationEntityDao.Properties.ConversationID.eq((conversation + MMKVHelper.getUserId()))
                ).build()
                .unique();

        return entity;
    }

    /**
     * 更新单聊会话中的消息
     *
     * @param chatUserId
     * @param conversationId
     * @param message
     */
    public static void updateConversation(String chatUserId, String conversationId, AldemexIMMessageEntity message) {
        AldemexIMConversationEntity aldemexIMConversationEntity = getConversationDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(chatUserId)
                        , AldemexIMConversationEntityDao.Properties.ConversationID.eq((conversationId + MMKVHelper.getUserId()))
                ).build()
                .unique();
        if (aldemexIMConversationEntity != null) {

            // 如果更新的消息为未读，则会话中的未读数减1
            if (message.getIsRead() == 0) {
                // The count is stored as a string, so a non-numeric value makes parseInt throw.
                // The result is clamped at 0, so a stored "0" stays "0".
                int sentNum = Integer.parseInt(aldemexIMConversationEntity.getConversationMsgUnReadNum()) - 1;
                if (sentNum < 0) {
                    sentNum = 0;
                }
                aldemexIMConversationEntity.setConversationMsgUnReadNum(String.valueOf(sentNum));
            }
            // 如果更新的消息为会话中的最新消息，则会话列表中的最新消息也需要更新
            if (aldemexIMConversationEntity.getConversationMsgSystemID().equals(message.getSystemMessageID())) {
                // Reached only when the stored ConversationMsgSystemID equals the updated
                // message's system id, and that stored value must be non-null for the comparison.
                // The message id columns keep their stored values.
                aldemexIMConversationEntity.setConversationMsgCon(JSONObject.toJSONString(message));
                aldemexIMConversationEntity.setConversationMsgTime(String.valueOf(message.getTimestamp()));
            }

            getConversationDao().update(aldemexIMConversationEntity);


            int result = -1;

            LogUtils.d("聊天数据更新@updateConversationDatasToDb，result==" + result);
        }
    }

    /**
     * 会话中的消息列表
     *
     * @param chatUserId
     * @return
     */
    public static List<AldemexIMMessageEntity> listConversationMessages(String chatUserId) {
        List<AldemexIMMessageEntity> resultList = new ArrayList<>();
        List<AldemexIMConversationEntity> conversations = null;

        // 置顶的
        List<AldemexIMConversationEntity> topConversations = getConversationDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(chatUserId)
                        , AldemexIMConversationEntityDao.Properties.ConversationIsTop.eq(1))
                .orderAsc(AldemexIMConversationEntityDao.Properties.ConversationTopTime).list();
        //非置顶的
        List<AldemexIMConversationEntity> normalConversations = getConversationDao().queryBuilder()
                .where(AldemexIMConversationEntityDao.Properties.ConversationUserID.eq(chatUserId)
                        , AldemexIMConversationEntityDao.Properties.ConversationIsTop.eq(0))
                .orderDesc(AldemexIMConversationEntityDao.Properties.ConversationMsgTime)
                .list();

        // 置顶的排在前面
        conversations = new ArrayList<>();
        // This is concatenation, not a merge. A pinned row always precedes an unpinned one,
        // whatever their message times.
        if (topConversations != null) {
            conversations.addAll(topConversations);
        }
        if (normalConversations != null) {
            conversations.addAll(normalConversations);
        }
        if (conversations != null) {
            for (AldemexIMConversationEntity aldemexIMConversationEntity : conversations) {
                // The unread string is parsed before the null check, so a non-numeric value throws
                // even for a row whose JSON is unusable. Rows whose snapshot parses to null are
                // skipped, so the result can be shorter than the row count.
                AldemexIMMessageEntity aldemexIMMessageEntity = JSONObject.parseObject(aldemexIMConversationEntity.getConversationMsgCon(), AldemexIMMessageEntity.class);
                int unReadNum = Integer.parseInt(aldemexIMConversationEntity.getConversationMsgUnReadNum());
                if (aldemexIMMessageEntity != null) {
                    // The unread count lives on the conversation row, not in the snapshot, so it
                    // is copied onto the parsed entity. countUnread sums exactly these values.
                    aldemexIMMessageEntity.setUnReadNum(unReadNum);

                    resultList.add(aldemexIMMessageEntity);
                }
            }
        }

        return resultList;
    }

    // ***** OB会话表相关start

    /**
     * 获取im OB会话dao管理对象
     *
     * @return
     */
    public static AldemexIMOBConversationEntityDao getObConversationDao() {
        AldemexIMOBConversationEntityDao aldemexIMOBConversationEntityDao = JXApplication.getDaoSession().getAldemexIMOBConversationEntityDao();
        return aldemexIMOBConversationEntityDao;
    }

    /**
     * OB会话中的消息再次插入表时做更新
     *
     * @param chatUserId
     * @param conversation
     * @param message
     */
    public static void saveObConversation(String chatUserId, String conversation, AldemexIMMessageEntity message) {

        Cursor cursor = null;
        try {
            String sqlExist = "select * from AldemexIMOBConversation"
                    + " where " + AldemexIMOBConversationEntityDao.Properties.ConversatioinUserID.columnName + "= ? and "
                    + AldemexIMOBConversationEntityDao.Properties.ConversationID.columnName + "= ? and "
                    + AldemexIMOBConversationEntityDao.Properties.ConversationWeChatID.columnName + "= ?";
            Database db = JXApplication.getDaoSession().getDatabase();
            // OB conversations are also keyed by wechat id. The same chat user and conversation
            // can therefore have one row per wechat id.
            String[] selectionArgs = new String[]{chatUserId, conversation + MMKVHelper.getUserId(), message.getWechatID()};
            if (!((Object) db instanceof SQLiteDatabase)) {
                cursor = db.rawQuery(sqlExist, selectionArgs);
            } else {
                cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sqlExist, selectionArgs);
            }
            // Same unread rules as saveConversation. The differences are the wechat id key and
            // IsClaim, which is written on insert and refreshed on every update.
            if (!cursor.moveToNext()) {
                String sql = "insert into AldemexIMOBConversation ( "
                        + AldemexIMOBConversationEntityDao.Properties.ConversatioinUserID.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.ConversationID.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.ConversationWeChatID.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.ConversationMsgID.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.ConversationMsgSystemID.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.ConversationMsgCon.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.ConversationMsgUnReadNum.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.ConversationMsgTime.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.RangeType.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.IsClaim.columnName + " , "
                        + AldemexIMOBConversationEntityDao.Properties.WechatType.columnName
                        + ") "
                        + "values(?,?,?,?,?,?,?,?,?,?,?)";

                int unReadNum = 0;
                if (message.getIsSend() == 0) {
                    unReadNum = 1;
                }

                Database insertDb = JXApplication.getDaoSession().getDatabase();
                // Values follow the eleven-column list above in order, so a column change must
                // edit both.
                Object[] objects = new Object[]{
                        chatUserId,
                        conversation + MMKVHelper.getUserId(),
                        message.getWechatID(),
                        message.getMessageID(),
                        message.getSystemMessageID(),
                        JSONObject.toJSONString(message),
                        unReadNum,
                        message.getTimestamp(),
                        message.getRangeType(),
                        message.getIsClaim(),
                        message.getWechatType()
                };
                if (!((Object) insertDb instanceof SQLiteDatabase)) {
                    insertDb.execSQL(sql, objects);
                } else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) insertDb, sql, objects);
                }
            } else {
                int unReadNum = cursor.getInt(cursor.getColumnIndex(AldemexIMOBConversationEntityDao.Properties.ConversationMsgUnReadNum.columnName));
                if (message.getIsSend() == 0) {
                    if (message.getContentType().equals("tip")) {
                        if (message.getTipType().equals("messageRecall")) {
                            String currentContent = cursor.getString(cursor.getColumnIndex(AldemexIMOBConversationEntityDao.Properties.ConversationMsgCon.columnName));
                            AldemexIMMessageEntity currentMessage = JSONObject.parseObject(currentContent, AldemexIMMessageEntity.class);
                            if (message.getTipContent().equals(currentMessage.getSystemMessageID())) {
                                unReadNum--;
                                if (unReadNum < 0) {
                                    unReadNum = 0;
                                }
                            }
                        } else {
                            unReadNum++;
                        }
                    } else {
                        unReadNum++;
                    }

                } else {
                    unReadNum = 0;
                }


                AldemexIMOBConversationEntity entity = getObConversationDao().queryBuilder()
                        .where(AldemexIMOBConversationEntityDao.Properties.ConversatioinUserID.eq(chatUserId)
                                , AldemexIMOBConversationEntityDao.Properties.ConversationID.eq((conversation + MMKVHelper.getUserId()))
                                , AldemexIMOBConversationEntityDao.Properties.ConversationWeChatID.eq(message.getWechatID())
                        ).build()
                        .unique();
                if (entity != null) {
                    entity.setConversationMsgCon(JSONObject.toJSONString(message));
                    entity.setConversationMsgID(message.getMessageID());
                    entity.setConversationMsgSystemID(message.getSystemMessageID());
                    entity.setConversationMsgUnReadNum(String.valueOf(unReadNum));
                    entity.setConversationMsgTime(String.valueOf(message.getTimestamp()));
                    entity.setRangeType(message.getRangeType());
                    entity.setWechatType(message.getWechatType());
                    entity.setIsClaim(message.getIsClaim());
                    getObConversationDao().update(entity);
                }
            }
        } catch (Exception exp) {
            // Any exception here, including a failed insert or update, is logged and swallowed.
            // The finally block still closes the cursor.
            LogUtils.e(exp.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 清除未读消息
     *
     * @param chatUserId
     * @param conversationID
     */
    public static void clearObUnreadCount(String chatUserId, String conversationID, String wxID) {
        AldemexIMOBConversationEntity aldemexIMOBConversationEntity = getObConversationDao().queryBuilder()
                .where(AldemexIMOBConversationEntityDao.Properties.ConversatioinUserID.eq(chatUserId)
                        , AldemexIMOBConversationEntityDao.Properties.ConversationID.eq((conversationID + MMKVHelper.getUserId()))
                        , AldemexIMOBConversationEntityDao.Properties.ConversationWeChatID.eq(wxID)
                ).build()
                .unique();
        if (aldemexIMOBConversationEntity != null) {
            aldemexIMOBConversationEntity.setConversationMsgUnReadNum("0");
            getObConversationDao().update(aldemexIMOBConversationEntity);
        }
    }

    /**
     * 计算OB所有未读消息数量
     */
    public static int countObUnread(String chatUserId) {
        // Sums only the rows that listObMessages returns, so conversations with WechatType
        // "manual" are not counted.
        int unReadCount = 0;
        List<AldemexIMMessageEntity> aldemexIMMessageEntities = DbUtils.listObMessages(chatUserId);
        for (AldemexIMMessageEntity aldemexIMMessageEntity : aldemexIMMessageEntities) {
            unReadCount += aldemexIMMessageEntity.getUnReadNum();
        }
        return unReadCount;
    }

    /**
     * 计算微信的未读消息数量
     */
    public static int countWechatUnread(String chatUserId, String claimAdminId, String wechatId, String claim) {
        // Counts only rows that pass all four filters of listWechatMessages.
        int unReadCount = 0;
        List<AldemexIMMessageEntity> aldemexIMMessageEntities = DbUtils.listWechatMessages(chatUserId, claimAdminId, wechatId, claim);
        for (AldemexIMMessageEntity aldemexIMMessageEntity : aldemexIMMessageEntities) {
            unReadCount += aldemexIMMessageEntity.getUnReadNum();
        }
        return unReadCount;
    }

    /**
     * 删除OB会话
     *
     * @param userId
     * @param chatAppId
     * @param wxID      微信id
     */
    public static void deleteObConversation(String userId, String chatAppId, String wxID) {
        AldemexIMOBConversationEntity obConversationEntity = getObConversationDao().queryBuilder()
                .where(AldemexIMOBConversationEntityDao.Properties.ConversatioinUserID.eq(userId)
                        , AldemexIMOBConversationEntityDao.Properties.ConversationID.eq((chatAppId + MMKVHelper.getUserId()))
                        , AldemexIMOBConversationEntityDao.Properties.ConversationWeChatID.eq(wxID)
                ).build()
                .unique();
        if (obConversationEntity != null) {
            getObConversationDao().delete(obConversationEntity);
        }

        // Messages are matched by UserID and scoped FUserID only. Every such message is removed,
        // whatever its wechat id or range type.
        List<AldemexIMMessageEntity> messages = DbUtils.getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.UserID.eq(userId)
                        , AldemexIMMessageEntityDao.Properties.FUserID.eq((chatAppId + MMKVHelper.getUserId())))
                .build()
                .list();
        if (messages != null && !messages.isEmpty()) {
            getMessageDao().deleteInTx(messages);
        }
    }

    /**
     * 更新OB会话的认领状态
     */
    public static void setObClaim(String chatUserId, String aldemexUserId, String wId, String claim) {
        AldemexIMOBConversationEntity aldemexIMOBConversationEntity = getObConversationDao().queryBuilder()
                .where(AldemexIMOBConversationEntityDao.Properties.ConversatioinUserID.eq(chatUserId)
                        , AldemexIMOBConversationEntityDao.Properties.ConversationID.eq((aldemexUserId + MMKVHelper.getUserId()))
                        , AldemexIMOBConversationEntityDao.Properties.ConversationWeChatID.eq(wId)
                ).build()
                .unique();
        if (aldemexIMOBConversationEntity != null) {
            aldemexIMOBConversationEntity.setIsClaim(claim);
            // insertOrReplace on the loaded row writes the new claim value over the stored row.
            getObConversationDao().insertOrReplace(aldemexIMOBConversationEntity);
        }
    }


    /**
     * OB会话中的消息列表，不含WechatType为manual的会话
     *
     * @param chatUserId
     * @return
     */
    public static List<AldemexIMMessageEntity> listObMessages(String chatUserId) {
        List<AldemexIMMessageEntity> resultList = new ArrayList<>();
        List<AldemexIMOBConversationEntity> conversations = null;


        conversations = getObConversationDao().queryBuilder()
                .where(AldemexIMOBConversationEntityDao.Properties.ConversatioinUserID.eq(chatUserId))
                .where(AldemexIMOBConversationEntityDao.Properties.WechatType.notEq("manual"))
                .orderDesc(AldemexIMOBConversationEntityDao.Properties.ConversationMsgTime)
                .list();


        if (conversations != null) {
            for (AldemexIMOBConversationEntity aldemexIMOBConversationEntity : conversations) {
                // Same parsing rules as listConversationMessages: the count is parsed for every
                // row, and null snapshots are skipped.
                AldemexIMMessageEntity aldemexIMMessageEntity = JSONObject.parseObject(aldemexIMOBConversationEntity.getConversationMsgCon(), AldemexIMMessageEntity.class);
                int unReadNum = Integer.parseInt(aldemexIMOBConversationEntity.getConversationMsgUnReadNum());
                if (aldemexIMMessageEntity != null) {
                    aldemexIMMessageEntity.setUnReadNum(unReadNum);

                    resultList.add(aldemexIMMessageEntity);
                }
            }
        }

        return resultList;
    }

    /**
     * 微信会话中的消息列表
     *
     * @param chatUserId
     * @return
     */
    public static List<AldemexIMMessageEntity> listWechatMessages(String chatUserId, String claimAdminId, String wechatId, String claim) {
        List<AldemexIMMessageEntity> resultList = new ArrayList<>();
        List<AldemexIMOBConversationEntity> conversations = null;
        // Four filters: chat user, WechatType equal to claimAdminId, IsClaim equal to claim, and
        // wechat id.
        conversations = getObConversationDao().queryBuilder()
                .where(AldemexIMOBConversationEntityDao.Properties.ConversatioinUserID.eq(chatUserId))
                .where(AldemexIMOBConversationEntityDao.Properties.WechatType.eq(claimAdminId))
                .where(AldemexIMOBConversationEntityDao.Properties.IsClaim.eq(claim))
                .where(AldemexIMOBConversationEntityDao.Properties.ConversationWeChatID.eq(wechatId))
                .orderDesc(AldemexIMOBConversationEntityDao.Properties.ConversationMsgTime)
                .list();


        if (conversations != null) {
            for (AldemexIMOBConversationEntity aldemexIMOBConversationEntity : conversations) {
                AldemexIMMessageEntity aldemexIMMessageEntity = JSONObject.parseObject(aldemexIMOBConversationEntity.getConversationMsgCon(), AldemexIMMessageEntity.class);
                int unReadNum = Integer.parseInt(aldemexIMOBConversationEntity.getConversationMsgUnReadNum());
                if (aldemexIMMessageEntity != null) {
                    aldemexIMMessageEntity.setUnReadNum(unReadNum);

                    resultList.add(aldemexIMMessageEntity);
                }
            }
        }

        return resultList;
    }


    // ***** OB会话表相关end


    /**
     * 获取im消息dao管理对象
     *
     * @return
     */
    public static AldemexIMMessageEntityDao getMessageDao() {
        AldemexIMMessageEntityDao aldemexIMMessageEntityDao = JXApplication.getDaoSession().getAldemexIMMessageEntityDao();
        return aldemexIMMessageEntityDao;
    }

    public static List<AldemexIMMessageEntity> searchMessages(String keywords) {
        // Scoped to the current user and AppID "001", with keywords wrapped in % on both sides.
        List<AldemexIMMessageEntity> aldemexIMMessageEntities = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.UserID.eq(MMKVHelper.getUserId())
                        , AldemexIMMessageEntityDao.Properties.AppID.eq("001")
                        , AldemexIMMessageEntityDao.Properties.Content.like("%" + keywords + "%"))
                .list();

        return aldemexIMMessageEntities;
    }

    public static List<AldemexIMMessageEntity> searchGroupMessages(String keywords, String groupId) {
        List<AldemexIMMessageEntity> aldemexIMMessageEntities = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.UserID.eq(MMKVHelper.getUserId())
                        , AldemexIMMessageEntityDao.Properties.AppID.eq("001")
                        , AldemexIMMessageEntityDao.Properties.GroupID.eq(groupId)
                        , AldemexIMMessageEntityDao.Properties.Content.like("%" + keywords + "%"))
                .list();

        return aldemexIMMessageEntities;
    }

    //返回所有已收藏消息
    public static List<AldemexIMMessageEntity> listCollectedMessages() {
        List<AldemexIMMessageEntity> aldemexIMMessageEntities = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.UserID.eq(MMKVHelper.getUserId())
                        , AldemexIMMessageEntityDao.Properties.AppID.eq("001")
                        , AldemexIMMessageEntityDao.Properties.IsCollected.eq("true"))
                .list();

        return aldemexIMMessageEntities;
    }

    //按关键字搜索已收藏消息
    public static List<AldemexIMMessageEntity> searchCollectedMessages(String keywords) {
        List<AldemexIMMessageEntity> aldemexIMMessageEntities = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.UserID.eq(MMKVHelper.getUserId())
                        , AldemexIMMessageEntityDao.Properties.AppID.eq("001")
                        , AldemexIMMessageEntityDao.Properties.IsCollected.eq("true")
                        , AldemexIMMessageEntityDao.Properties.Content.like("%" + keywords + "%"))
                .list();

        return aldemexIMMessageEntities;
    }

    /**
     * 按群组id查询群组列表
     *
     * @param groupIDs
     * @return
     */
    public static List<AldemexGroupEntity> findGroupsByIds(String[] groupIDs) {
        List<AldemexGroupEntity> aldemexGroupEntities = new ArrayList<>();
        // Null or empty input returns before any query is built.
        if (groupIDs == null || groupIDs.length == 0) {
            return aldemexGroupEntities;
        }

        aldemexGroupEntities = getGroupDao().queryBuilder()
                .where(AldemexGroupEntityDao.Properties.GroupID.in(groupIDs))
                .list();
        return aldemexGroupEntities;
    }

    /**
     * 更新单聊语音状态
     *
     * @param message
     * @param ifNotify 是否通知聊天界面刷新
     */
    public static void updateVoiceRead(AldemexIMMessageEntity message, boolean ifNotify) {
        AldemexIMMessageEntity aldemexIMMessageEntity = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.MessageID.eq(message.getMessageID()))
                .build()
                .unique();
        if (aldemexIMMessageEntity != null) {
            // Only the voice read flag is copied; every other stored field is kept.
            aldemexIMMessageEntity.setVoiceIsRead(message.getVoiceIsRead());
            getMessageDao().update(aldemexIMMessageEntity);
        }
    }

    public static void markSystemMessageTip(String systemMessageId, String messageTip) {
        AldemexIMMessageEntity aldemexIMMessageEntity = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.SystemMessageID.eq(systemMessageId))
                .build()
                .unique();
        if (aldemexIMMessageEntity != null) {
            // Turns the stored message into a tip in place, replacing its content with messageTip.
            // Nothing happens when the system id is unknown.
            aldemexIMMessageEntity.setContentType("tip");
            aldemexIMMessageEntity.setContent(messageTip);
            getMessageDao().update(aldemexIMMessageEntity);
        }
    }

    /**
     * 更新单聊消息状态
     *
     * @param message
     * @param ifNotify 是否通知聊天界面刷新
     */
    public static void updateMessage(AldemexIMMessageEntity message, boolean ifNotify) {
        AldemexIMMessageEntity aldemexIMMessageEntity = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.MessageID.eq(message.getMessageID()))
                .build()
                .unique();
        if (aldemexIMMessageEntity != null) {
            // The row is found by MessageID, and only the fields below are copied. IsRead,
            // VoiceIsRead and the sender fields keep their stored values.
            aldemexIMMessageEntity.setVoiceAndVideoUrl(message.getVoiceAndVideoUrl());
            aldemexIMMessageEntity.setSystemMessageID(message.getSystemMessageID());
            aldemexIMMessageEntity.setState(message.getState());
            aldemexIMMessageEntity.setTimestamp(message.getTimestamp());
            aldemexIMMessageEntity.setIsCollected(message.getIsCollected());
            aldemexIMMessageEntity.setContentType(message.getContentType());
            aldemexIMMessageEntity.setContent(message.getContent());
            aldemexIMMessageEntity.setMsgStatus(message.getMsgStatus());
            aldemexIMMessageEntity.setTipContent(message.getTipContent());

            getMessageDao().update(aldemexIMMessageEntity);
        }
    }

    /**
     * 将一个会话中的消息置为已读
     *
     * @param rangeType
     * @param chatUserId 聊天用户ID
     * @param targetId   会话窗口ID
     */
    public static void markMessagesRead(String rangeType, String chatUserId, String targetId) {
        try {
            List<AldemexIMMessageEntity> entities = null;
            // targetId is compared as passed. No user-id suffix is appended here, unlike in
            // deleteConversation.
            if (rangeType.equals("person")) {
                entities = getMessageDao().queryBuilder()
                        .where(AldemexIMMessageEntityDao.Properties.UserID.eq(chatUserId)
                                , AldemexIMMessageEntityDao.Properties.FUserID.eq(targetId)
                                , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                        .build()
                        .list();
            }else if(rangeType.equals("group")){
                entities = getMessageDao().queryBuilder()
                        .where(AldemexIMMessageEntityDao.Properties.UserID.eq(chatUserId)
                                , AldemexIMMessageEntityDao.Properties.GroupID.eq(targetId)
                                , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                        .build()
                        .list();
            }else if (rangeType.equals("wechat")) {
                entities = getMessageDao().queryBuilder()
                        .where(AldemexIMMessageEntityDao.Properties.UserID.eq(chatUserId)
                                , AldemexIMMessageEntityDao.Properties.WechatID.eq(targetId)
                                , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                        .build()
                        .list();
            }
            if (entities != null) {
                for (AldemexIMMessageEntity aldemexIMMessageEntity : entities) {
                    // Rows are updated one at a time, not in one transaction. An exception stops
                    // the loop with earlier rows already written, and is only logged.
                    aldemexIMMessageEntity.setIsRead(0);
                    getMessageDao().update(aldemexIMMessageEntity);
                }
            }
        } catch (Exception e) {
            e.toString();
            LogUtils.i(e.toString());
        }
    }

    /**
     * 按SystemMessageId查询消息
     *
     * @param systemMessageID
     * @return
     */
    public static AldemexIMMessageEntity findMessageBySystemId(String systemMessageID) {
        AldemexIMMessageEntity aldemexIMMessageEntity = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.SystemMessageID.eq(systemMessageID))
                .build()
                .unique();
        return aldemexIMMessageEntity;
    }

    /**
     * 保存单聊消息数据
     *
     * @param message
     * @param isSend  是否已发送
     */
    public static void saveMessage(AldemexIMMessageEntity message, boolean isSend) {
        // isSend is stored as 1 or 0. Other methods treat 1 as sent and look such messages up by
        // MessageID, and 0 as received, looked up by SystemMessageID.
        message.setIsSend(isSend ? 1 : 0);
        getMessageDao().insertOrReplace(message);
    }

    // 删除单聊消息，若为会话最新消息则刷新会话
    public static void deleteMessageAndRefresh(AldemexIMMessageEntity message, String chatUserId) {
        AldemexIMMessageEntity aldemexIMMessageEntity = null;
        // Sent messages (isSend 1) are located by MessageID and received ones by SystemMessageID.
        // The same rule picks the id compared against the conversation's latest message below.
        if (message.getIsSend() == 1) {
            aldemexIMMessageEntity = getMessageDao().queryBuilder()
                    .where(AldemexIMMessageEntityDao.Properties.MessageID.eq(message.getMessageID()))
                    .build()
                    .unique();
        } else {
            aldemexIMMessageEntity = getMessageDao().queryBuilder()
                    .where(AldemexIMMessageEntityDao.Properties.SystemMessageID.eq(message.getSystemMessageID()))
                    .build()
                    .unique();
        }
        String currentMessageId = message.getIsSend() == 1 ? message.getMessageID() : message.getSystemMessageID();
        if (aldemexIMMessageEntity != null) {
            getMessageDao().delete(aldemexIMMessageEntity);
        }

        // Requires an existing conversation row for (message.getUserID(), chatUserId); its stored
        // snapshot becomes lastMsg.
        AldemexIMMessageEntity lastMsg = getLastMessage(message.getUserID(), chatUserId);
        String latestMessageId = lastMsg.getIsSend() == 1 ? lastMsg.getMessageID() : lastMsg.getSystemMessageID();
        // 如果删除的消息为最新消息，则用剩余消息中的最后一条更新会话
        if (currentMessageId.equals(latestMessageId)) {
            // The message was already deleted above, so this list holds only the remaining
            // messages of the window.
            List<AldemexIMMessageEntity> aldemexIMMessageEntities = DbUtils.listMessagesForRange(message.getRangeType(), message.getUserID(), chatUserId);
            // When no messages remain, the conversation keeps the deleted message as its preview.
            if (aldemexIMMessageEntities.size() > 0) {
                AldemexIMMessageEntity resLatestMsg = aldemexIMMessageEntities.get(aldemexIMMessageEntities.size() - 1);
                // Marking the replacement as sent makes saveConversation take its outgoing branch,
                // which sets the unread count to 0. Both flags change only the in-memory copy,
                // which saveConversation serialises as the new snapshot.
                resLatestMsg.setIsRead(0);
                resLatestMsg.setIsSend(1);
                saveConversation(message.getUserID(), chatUserId, resLatestMsg);
            }
        }
    }

    /**
     * 获取某一会话窗口下的消息
     *
     * @param rangeType
     * @param chatUserId 聊天用户ID
     * @param targetId   会话窗口ID
     * @return
     */
    public static List<AldemexIMMessageEntity> listMessagesForRange(String rangeType, String chatUserId, String targetId) {
        List<AldemexIMMessageEntity> resultList = new ArrayList<>();
        List<AldemexIMMessageEntity> entities = null;
        // rangeType must be non-null. Values other than the three handled ones return an empty
        // list, never null.
        if (rangeType.equals("person")) {
            entities = getMessageDao().queryBuilder()
                    .where(AldemexIMMessageEntityDao.Properties.UserID.eq(chatUserId)
                            , AldemexIMMessageEntityDao.Properties.FUserID.eq(targetId)
                            , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                    .orderAsc(AldemexIMMessageEntityDao.Properties.Timestamp).list();
        } else if(rangeType.equals("group")){
            entities = getMessageDao().queryBuilder()
                    .where(AldemexIMMessageEntityDao.Properties.UserID.eq(chatUserId)
                            , AldemexIMMessageEntityDao.Properties.GroupID.eq(targetId)
                            , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                    .orderAsc(AldemexIMMessageEntityDao.Properties.Timestamp).list();
        }else if (rangeType.equals("wechat")) {
            entities = getMessageDao().queryBuilder()
                    .where(AldemexIMMessageEntityDao.Properties.UserID.eq(chatUserId)
                            , AldemexIMMessageEntityDao.Properties.WechatID.eq(targetId)
                            , AldemexIMMessageEntityDao.Properties.RangeType.eq(rangeType))
                    .orderAsc(AldemexIMMessageEntityDao.Properties.Timestamp).list();
        }

        if (entities != null) {
            resultList = entities;
        }

        return resultList;
    }

    /**
     * 分页查询
     *
     * @param rangeType
     * @param chatUserId  用户id
     * @param targetId    目标用户id
     * @param pageSize    size
     * @param pageIndex   pageindex
     * @param currentTime 时间戳
     * @return
     */
    public static List<AldemexIMMessageEntity> queryMessagePage(String rangeType, String chatUserId, String targetId, int pageSize, int pageIndex, long currentTime) {

        List<AldemexIMMessageEntity> resultList = new ArrayList<>();

        // Only "person", "group" and "wechat" build a statement. Any other rangeType leaves sql
        // null and the query below fails, so callers must pass one of these three.
        String sql = null;

        // Each page holds up to pageSize rows strictly older than currentTime. The inner query
        // takes the newest of them and the outer query re-sorts them oldest first. With timestamps
        // 100 to 105, currentTime 104 and pageSize 2, the inner query picks 103 and 102 and the
        // result is [102, 103]. The next page passes 102 as currentTime.
        if (rangeType.equals("person")) {
            sql = "select a.* from ( select * from AldemexIMMessage"
                    + " where " + AldemexIMMessageEntityDao.Properties.UserID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.FUserID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.RangeType.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + "< " + currentTime + " ORDER BY " + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " DESC limit " + pageSize + " ) a "
                    + " ORDER BY " + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " ASC";
        } else if(rangeType.equals("group")) {
            sql = "select a.* from ( select * from AldemexIMMessage"
                    + " where " + AldemexIMMessageEntityDao.Properties.UserID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.GroupID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.RangeType.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + "< " + currentTime + " ORDER BY " + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " DESC limit " + pageSize + " ) a "
                    + " ORDER BY " + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " ASC";
        } else if (rangeType.equals("wechat")) {
            sql = "select a.* from ( select * from AldemexIMMessage"
                    + " where " + AldemexIMMessageEntityDao.Properties.UserID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.WechatID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.RangeType.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + "< " + currentTime + " ORDER BY " + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " DESC limit " + pageSize + " ) a "
                    + " ORDER BY " + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " ASC";

        }
        Database db = JXApplication.getDaoSession().getDatabase();
        // Bound in placeholder order: user id, then the range-specific target column, then range
        // type. currentTime and pageSize are concatenated into the SQL text as numbers, not bound.
        String[] selectionArgs = new String[]{chatUserId, targetId, rangeType};
        Cursor cursor;
        if (!((Object) db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, selectionArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArgs);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Every column read below must exist in AldemexIMMessage. getColumnIndex returns -1
                // for an unknown name, and the get call that follows then fails.
                AldemexIMMessageEntity aldemexIMMessageEntity = new AldemexIMMessageEntity();
                aldemexIMMessageEntity.setUserID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.UserID.columnName)));
                aldemexIMMessageEntity.setAppID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.AppID.columnName)));
                aldemexIMMessageEntity.setUserName(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.UserName.columnName)));
                aldemexIMMessageEntity.setUserIcon(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.UserIcon.columnName)));
                aldemexIMMessageEntity.setFUserID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.FUserID.columnName)));
                aldemexIMMessageEntity.setFAppID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.FAppID.columnName)));
                aldemexIMMessageEntity.setFUserName(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.FUserName.columnName)));
                aldemexIMMessageEntity.setFUserIcon(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.FUserIcon.columnName)));
                aldemexIMMessageEntity.setContentType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.ContentType.columnName)));
                aldemexIMMessageEntity.setContent(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.Content.columnName)));
                aldemexIMMessageEntity.setVoiceAndVideoUrl(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.VoiceAndVideoUrl.columnName)));
                aldemexIMMessageEntity.setGroupID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.GroupID.columnName)));
                aldemexIMMessageEntity.setWechatID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.WechatID.columnName)));
                aldemexIMMessageEntity.setIsSend(cursor.getInt(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.IsSend.columnName)));
                aldemexIMMessageEntity.setMessageID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.MessageID.columnName)));
                aldemexIMMessageEntity.setSystemMessageID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.SystemMessageID.columnName)));
                aldemexIMMessageEntity.setMessageType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.MessageType.columnName)));
                aldemexIMMessageEntity.setWechatType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.WechatType.columnName)));
                aldemexIMMessageEntity.setTitle(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.Title.columnName)));
                aldemexIMMessageEntity.setTimestamp(cursor.getLong(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.Timestamp.columnName)));
                aldemexIMMessageEntity.setState(cursor.getInt(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.State.columnName)));
                aldemexIMMessageEntity.setIsClaim(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.IsClaim.columnName)));
                aldemexIMMessageEntity.setRangeType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.RangeType.columnName)));
                aldemexIMMessageEntity.setVoiceLength(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.VoiceLength.columnName)));
                aldemexIMMessageEntity.setImgHeight(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.ImgHeight.columnName)));
                aldemexIMMessageEntity.setImgWidth(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.ImgWidth.columnName)));
                aldemexIMMessageEntity.setVoiceIsRead(cursor.getInt(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.VoiceIsRead.columnName)));

                aldemexIMMessageEntity.setTipType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.TipType.columnName)));
                aldemexIMMessageEntity.setTipContent(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.TipContent.columnName)));
                aldemexIMMessageEntity.setIsRead(cursor.getInt(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.IsRead.columnName)));
                aldemexIMMessageEntity.setInitiatorId(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.InitiatorId.columnName)));
                aldemexIMMessageEntity.setInitiatorName(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.InitiatorName.columnName)));
                aldemexIMMessageEntity.setOldContent(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.OldContent.columnName)));
                aldemexIMMessageEntity.setIsCollected(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.IsCollected.columnName)));

                resultList.add(aldemexIMMessageEntity);
            }

        }
        cursor.close();
        return resultList;
    }

    /**
     * 微信历史记录分页查询，只查可见消息
     *
     * @param rangeType
     * @param chatUserId  用户id
     * @param targetId    目标用户id
     * @param pageSize    size
     * @param wechatId    微信id
     * @param currentTime 时间戳
     * @return
     */
    public static List<AldemexIMMessageEntity> queryWechatMessagePage(String rangeType, String chatUserId, String targetId, int pageSize, String wechatId, long currentTime) {

        List<AldemexIMMessageEntity> resultList = new ArrayList<>();

        String sql = null;

         // Only "wechat" builds a statement. For any other range type sql stays null and the query
         // below fails.
         if (rangeType.equals("wechat")) {
            // Same paging scheme as queryMessagePage: the newest pageSize rows before currentTime,
            // returned oldest first.
            sql = "select a.* from ( select * from AldemexIMMessage"
                    + " where " + AldemexIMMessageEntityDao.Properties.UserID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.FUserID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.WechatID.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.VisibleStatus.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.RangeType.columnName + "= ? and "
                    + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + "< " + currentTime + " ORDER BY " + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " DESC limit " + pageSize + " ) a "
                    + " ORDER BY " + AldemexIMMessageEntityDao.Properties.Timestamp.columnName + " ASC";

        }
        Database db = JXApplication.getDaoSession().getDatabase();
        // Five values for the five placeholders, in the order UserID, FUserID, WechatID,
        // VisibleStatus, RangeType. Only rows whose VisibleStatus is "VISIBLE" are returned.
        String[] selectionArgs = new String[]{chatUserId, targetId, wechatId, "VISIBLE", rangeType};
        Cursor cursor;
        if (!((Object) db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, selectionArgs);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArgs);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Unlike queryMessagePage, OldContent and IsCollected are not copied, so they keep
                // the new entity's defaults.
                AldemexIMMessageEntity aldemexIMMessageEntity = new AldemexIMMessageEntity();
                aldemexIMMessageEntity.setUserID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.UserID.columnName)));
                aldemexIMMessageEntity.setAppID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.AppID.columnName)));
                aldemexIMMessageEntity.setUserName(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.UserName.columnName)));
                aldemexIMMessageEntity.setUserIcon(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.UserIcon.columnName)));
                aldemexIMMessageEntity.setFUserID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.FUserID.columnName)));
                aldemexIMMessageEntity.setFAppID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.FAppID.columnName)));
                aldemexIMMessageEntity.setFUserName(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.FUserName.columnName)));
                aldemexIMMessageEntity.setFUserIcon(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.FUserIcon.columnName)));
                aldemexIMMessageEntity.setContentType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.ContentType.columnName)));
                aldemexIMMessageEntity.setContent(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.Content.columnName)));
                aldemexIMMessageEntity.setVoiceAndVideoUrl(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.VoiceAndVideoUrl.columnName)));
                aldemexIMMessageEntity.setGroupID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.GroupID.columnName)));
                aldemexIMMessageEntity.setWechatID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.WechatID.columnName)));
                aldemexIMMessageEntity.setIsSend(cursor.getInt(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.IsSend.columnName)));
                aldemexIMMessageEntity.setMessageID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.MessageID.columnName)));
                aldemexIMMessageEntity.setSystemMessageID(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.SystemMessageID.columnName)));
                aldemexIMMessageEntity.setMessageType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.MessageType.columnName)));
                aldemexIMMessageEntity.setWechatType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.WechatType.columnName)));
                aldemexIMMessageEntity.setTitle(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.Title.columnName)));
                aldemexIMMessageEntity.setTimestamp(cursor.getLong(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.Timestamp.columnName)));
                aldemexIMMessageEntity.setState(cursor.getInt(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.State.columnName)));
                aldemexIMMessageEntity.setIsClaim(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.IsClaim.columnName)));
                aldemexIMMessageEntity.setRangeType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.RangeType.columnName)));
                aldemexIMMessageEntity.setVoiceLength(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.VoiceLength.columnName)));
                aldemexIMMessageEntity.setImgHeight(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.ImgHeight.columnName)));
                aldemexIMMessageEntity.setImgWidth(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.ImgWidth.columnName)));
                aldemexIMMessageEntity.setVoiceIsRead(cursor.getInt(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.VoiceIsRead.columnName)));

                aldemexIMMessageEntity.setTipType(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.TipType.columnName)));
                aldemexIMMessageEntity.setTipContent(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.TipContent.columnName)));
                aldemexIMMessageEntity.setIsRead(cursor.getInt(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.IsRead.columnName)));
                aldemexIMMessageEntity.setInitiatorId(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.InitiatorId.columnName)));
                aldemexIMMessageEntity.setInitiatorName(cursor.getString(cursor.getColumnIndex(AldemexIMMessageEntityDao.Properties.InitiatorName.columnName)));

                resultList.add(aldemexIMMessageEntity);
            }

        }
        cursor.close();
        return resultList;
    }

    /**
     * 查询IM本地消息id最大值
     *
     * @return
     */
    public static String queryMaxMessageId() {


        // Returns the largest Id as a decimal string read through getInt. MAX over an empty table
        // yields NULL.
        String sql = "SELECT MAX(" + AldemexIMMessageEntityDao.Properties.Id.columnName + ") FROM AldemexIMMessage";
        Database db = JXApplication.getDaoSession().getDatabase();
        Cursor cursor;
        if (!((Object) db instanceof SQLiteDatabase)) {
            cursor = db.rawQuery(sql, null);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, null);
        }
        cursor.moveToFirst();
        String id = "";
        int idVal = 0;

        idVal = cursor.getInt(0);
        LogUtils.i("ID=======" + idVal);
        id = String.valueOf(idVal);

        cursor.close();

        return id;
    }

    /**
     * 获取国家或地区dao管理对象
     *
     * @return
     */
    public static CountryInnerListEntityDao getCountryDao() {
        CountryInnerListEntityDao countryDao = JXApplication.getDaoSession().getCountryInnerListEntityDao();
        return countryDao;
    }

    /**
     * 国家或地区搜索
     *
     * @param keywords
     * @return
     */
    public static List<CountryInnerListEntity> searchCountries(String keywords) {
        // A match on any one of the four fields is enough. An empty result comes back as a new
        // empty list, never null.
        QueryBuilder<CountryInnerListEntity> queryBuilder = getCountryDao().queryBuilder()
                .whereOr(CountryInnerListEntityDao.Properties.CountryRegionCn.like("%" + keywords + "%")
                        , CountryInnerListEntityDao.Properties.TelephoneCode.like("%" + keywords + "%")
                        , CountryInnerListEntityDao.Properties.Pinyin.like("%" + keywords + "%")
                        , CountryInnerListEntityDao.Properties.PinyinFirst.like("%" + keywords + "%")
                ).distinct();

        List<CountryInnerListEntity> countryInnerListEntities = null;
        if (queryBuilder.list().size() > 0) {
            countryInnerListEntities = queryBuilder.list();
        } else {
            countryInnerListEntities = new ArrayList<>();
        }
        return countryInnerListEntities;
    }

    /**
     * 保存国家或地区
     *
     * @param countryInnerListEntities
     */
    public static void saveCountries(List<CountryInnerListEntity> countryInnerListEntities) {
        // Writes all rows in one transaction; rows with an existing key are replaced.
        getCountryDao().insertOrReplaceInTx(countryInnerListEntities);
    }

    /**
     * 获取dao管理对象
     *
     * @return
     */
    public static AldemexOBClaimEntityDao getClaimDao() {
        AldemexOBClaimEntityDao claimDao = JXApplication.getDaoSession().getAldemexOBClaimEntityDao();
        return claimDao;
    }

    // OB认领信息保存
    public static void saveClaim(String chatUserId, String claimAdminId, String currentAdminId, String claim) {
        // Looked up by creating admin and wechat id, where chatUserId is the value stored in
        // WechatID.
        AldemexOBClaimEntity aldemexOBClaimEntity = findClaim(claimAdminId, chatUserId);
        // 第一次check
        if (null == aldemexOBClaimEntity) {
            AldemexOBClaimEntity claimEntity = new AldemexOBClaimEntity();
            claimEntity.setClaimQAUserID(currentAdminId);
            claimEntity.setCreateQAUserID(claimAdminId);
            claimEntity.setWechatID(chatUserId);
            claimEntity.setQaStatus(claim);
            getClaimDao().insertOrReplace(claimEntity);
        } else {
            // 不是第一次check
            updateClaimStatus(claimAdminId, chatUserId, currentAdminId, claim);
        }
    }

    // 查询认领信息
    public static AldemexOBClaimEntity findClaim(String claimAdminId, String chatUserId) {
        return getClaimDao().queryBuilder().where(AldemexOBClaimEntityDao.Properties.CreateQAUserID.eq(claimAdminId)).where(AldemexOBClaimEntityDao.Properties.WechatID.eq(chatUserId)).unique();
    }

    // 更新认领信息状态
    public static void updateClaimStatus(String claimAdminId, String chatUserId, String currentAdminId, String claim) {
        // This lookup also requires ClaimQAUserID to equal currentAdminId. When a different admin
        // holds the existing claim, nothing changes.
        AldemexOBClaimEntity aldemexOBClaimEntity = getClaimDao().queryBuilder().where(AldemexOBClaimEntityDao.Properties.CreateQAUserID.eq(claimAdminId)).where(AldemexOBClaimEntityDao.Properties.ClaimQAUserID.eq(currentAdminId)).where(AldemexOBClaimEntityDao.Properties.WechatID.eq(chatUserId)).unique();
        if (aldemexOBClaimEntity != null) {
            aldemexOBClaimEntity.setQaStatus(claim);
            getClaimDao().update(aldemexOBClaimEntity);
        }

    }

    public static AldemexAtMeEntityDao getAtMeDao() {
        return JXApplication.getDaoSession().getAldemexAtMeEntityDao();
    }

    public static AldemexAtMeEntity findAtMe(String conversation, String userId) {
        // Only rows with Status "Y" count as pending mentions.
        return getAtMeDao().queryBuilder()
                .where(AldemexAtMeEntityDao.Properties.ConversationID.eq((conversation + MMKVHelper.getUserId())))
                .where(AldemexAtMeEntityDao.Properties.UserID.eq(userId))
                .where(AldemexAtMeEntityDao.Properties.Status.eq("Y"))
                .unique();
    }

    public static void saveAtMe(String conversation, String messageId, String userId) {
        // Looked up regardless of Status, so a cleared entry is reused and set back to "Y" instead
        // of being duplicated. At most one row per conversation and user is created through this
        // method.
        AldemexAtMeEntity aldemexAtMeEntity = getAtMeDao().queryBuilder()
                .where(AldemexAtMeEntityDao.Properties.ConversationID.eq((conversation + MMKVHelper.getUserId())))
                .where(AldemexAtMeEntityDao.Properties.UserID.eq(userId))
                .unique();
        if (aldemexAtMeEntity != null) {
            aldemexAtMeEntity.setMessageID(messageId);
            aldemexAtMeEntity.setStatus("Y");
            getAtMeDao().insertOrReplace(aldemexAtMeEntity);
        } else {
            AldemexAtMeEntity atMeEntity = new AldemexAtMeEntity();
            atMeEntity.setConversationID(conversation + MMKVHelper.getUserId());
            atMeEntity.setMessageID(messageId);
            atMeEntity.setUserID(userId);
            atMeEntity.setStatus("Y");
            getAtMeDao().insert(atMeEntity);
        }
    }

    // 更新@我的状态
    public static void updateAtMeStatus(String conversation, String userId, String status) {
        // status is written as given, and findAtMe treats only "Y" as active.
        AldemexAtMeEntity aldemexAtMeEntity = getAtMeDao().queryBuilder()
                .where(AldemexAtMeEntityDao.Properties.ConversationID.eq((conversation + MMKVHelper.getUserId())))
                .where(AldemexAtMeEntityDao.Properties.UserID.eq(userId))
                .unique();
        if (aldemexAtMeEntity != null) {
            aldemexAtMeEntity.setStatus(status);
            getAtMeDao().update(aldemexAtMeEntity);
        }
    }

    /**
     * 根据系统messageid列表获取消息列表
     *
     * @param systemMessageIDs
     * @return
     */
    public static List<AldemexIMMessageEntity> findMessagesBySystemIds(String[] systemMessageIDs) {
        // Null and empty arrays both give an empty list without touching the database.
        int num = systemMessageIDs == null ? 0 : systemMessageIDs.length;
        List<AldemexIMMessageEntity> results = new ArrayList<>();
        if (num == 0) {
            return results;
        }
        List<String> systemMessageIdList = Arrays.asList(systemMessageIDs);

        // Restricted to the current user, so messages stored under other accounts are not returned
        // even when their ids match.
        results = getMessageDao().queryBuilder()
                .where(AldemexIMMessageEntityDao.Properties.UserID.eq(MMKVHelper.getUserId())
                        , AldemexIMMessageEntityDao.Properties.SystemMessageID.in(systemMessageIdList))
                .orderAsc(AldemexIMMessageEntityDao.Properties.Timestamp).list();
        return results;
    }
}
