/*
 * Maps AldemexIMMessageEntity objects to rows of a 37-column SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long id. createTable and dropTable build DDL text and pass it
 * to a helper that sends a raw SQLiteDatabase to the NBS instrumentation's execSQL and any other
 * Database to its own execSQL. On writes the base class calls bindValues, which puts each field at
 * its property ordinal plus one; on reads readEntity takes each column from the cursor at offset
 * plus ordinal. The Properties ordinals, the DDL column order, the bind indices and the cursor
 * offsets must all agree, so a change to one needs the same change in the others. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, and from then on getKey and hasKey
 * report it.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AldemexIMMessage".
 * DbUtils also pages through this table by name in raw SQL, through the column names below.
 */
@NBSInstrumented
public class AldemexIMMessageEntityDao extends AbstractDao<AldemexIMMessageEntity, Long> {

    /**
     * The DDL in createTable and the DROP in dropTable write this name in their own string
     * literals instead of reading this constant, so renaming the table means changing all three
     * places.
     */
    public static final String TABLENAME = "AldemexIMMessage";

    /**
     * Properties of entity AldemexIMMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which is both the cursor distance from
         * the id column and one less than the SQLite bind index; for example Timestamp, ordinal
         * 20, is bound at index 21 and read at offset + 20. Only Id has the primary-key flag set
         * to true, and its column is "_id" rather than an upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property AppID = new Property(2, String.class, "appID", false, "APP_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property UserIcon = new Property(4, String.class, "userIcon", false, "USER_ICON");
        public final static Property FUserID = new Property(5, String.class, "fUserID", false, "F_USER_ID");
        public final static Property FAppID = new Property(6, String.class, "fAppID", false, "F_APP_ID");
        public final static Property FUserName = new Property(7, String.class, "fUserName", false, "F_USER_NAME");
        public final static Property FUserIcon = new Property(8, String.class, "fUserIcon", false, "F_USER_ICON");
        public final static Property ContentType = new Property(9, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property VoiceAndVideoUrl = new Property(11, String.class, "voiceAndVideoUrl", false, "VOICE_AND_VIDEO_URL");
        public final static Property GroupID = new Property(12, String.class, "groupID", false, "GROUP_ID");
        public final static Property WechatID = new Property(13, String.class, "wechatID", false, "WECHAT_ID");
        /**
         * The type is the primitive int, so this field can never be null; it maps to an INTEGER
         * NOT NULL column and is bound and read without a null check.
         */
        public final static Property IsSend = new Property(14, int.class, "isSend", false, "IS_SEND");
        public final static Property MessageID = new Property(15, String.class, "messageID", false, "MESSAGE_ID");
        public final static Property SystemMessageID = new Property(16, String.class, "systemMessageID", false, "SYSTEM_MESSAGE_ID");
        public final static Property MessageType = new Property(17, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property WechatType = new Property(18, String.class, "wechatType", false, "WECHAT_TYPE");
        public final static Property Title = new Property(19, String.class, "title", false, "TITLE");
        /**
         * A primitive long, stored in an INTEGER NOT NULL column; like the other primitive
         * properties it is always bound, so a default 0 is written when the entity never set it.
         */
        public final static Property Timestamp = new Property(20, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property State = new Property(21, int.class, "state", false, "STATE");
        public final static Property IsClaim = new Property(22, String.class, "isClaim", false, "IS_CLAIM");
        public final static Property RangeType = new Property(23, String.class, "rangeType", false, "RANGE_TYPE");
        public final static Property VoiceLength = new Property(24, String.class, "voiceLength", false, "VOICE_LENGTH");
        public final static Property ImgHeight = new Property(25, String.class, "imgHeight", false, "IMG_HEIGHT");
        public final static Property ImgWidth = new Property(26, String.class, "imgWidth", false, "IMG_WIDTH");
        public final static Property VoiceIsRead = new Property(27, int.class, "voiceIsRead", false, "VOICE_IS_READ");
        public final static Property TipType = new Property(28, String.class, "tipType", false, "TIP_TYPE");
        public final static Property TipContent = new Property(29, String.class, "tipContent", false, "TIP_CONTENT");
        /**
         * The last of the five primitive properties (IsSend, Timestamp, State, VoiceIsRead,
         * IsRead); every other property after Id is a nullable String stored as TEXT.
         */
        public final static Property IsRead = new Property(30, int.class, "isRead", false, "IS_READ");
        public final static Property InitiatorId = new Property(31, String.class, "initiatorId", false, "INITIATOR_ID");
        public final static Property InitiatorName = new Property(32, String.class, "initiatorName", false, "INITIATOR_NAME");
        public final static Property OldContent = new Property(33, String.class, "oldContent", false, "OLD_CONTENT");
        public final static Property IsCollected = new Property(34, String.class, "isCollected", false, "IS_COLLECTED");
        public final static Property VisibleStatus = new Property(35, String.class, "visibleStatus", false, "VISIBLE_STATUS");
        /**
         * Highest ordinal, 36, so the highest bind index is 37 and the last column read is offset
         * + 36; a new property would take ordinal 37, bind index 38, cursor offset + 37, and a new
         * column at the end of the DDL.
         */
        public final static Property Users = new Property(36, String.class, "users", false, "USERS");
    }

    /**
     * The DaoConfig passed to AbstractDao supplies the table's metadata; with no session, features
     * that go through a DaoSession are unavailable to this instance.
     */
    public AldemexIMMessageEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also registers the owning DaoSession with the base class.
     */
    public AldemexIMMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS " is inserted, so calling this on a database that
        // already has the table does nothing instead of failing; with false, a second call raises
        // an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" is declared INTEGER PRIMARY KEY, which in SQLite makes it an alias for the row id,
        // so an insert that leaves _id unbound gets a new id from SQLite. The five primitive
        // fields are the only NOT NULL columns, which matches the unconditional binds and the
        // unchecked reads further down.
        String sql = "CREATE TABLE " + constraint + "\"AldemexIMMessage\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"APP_ID\" TEXT," + // 2: appID
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"USER_ICON\" TEXT," + // 4: userIcon
                "\"F_USER_ID\" TEXT," + // 5: fUserID
                "\"F_APP_ID\" TEXT," + // 6: fAppID
                "\"F_USER_NAME\" TEXT," + // 7: fUserName
                "\"F_USER_ICON\" TEXT," + // 8: fUserIcon
                "\"CONTENT_TYPE\" TEXT," + // 9: contentType
                "\"CONTENT\" TEXT," + // 10: content
                "\"VOICE_AND_VIDEO_URL\" TEXT," + // 11: voiceAndVideoUrl
                "\"GROUP_ID\" TEXT," + // 12: groupID
                "\"WECHAT_ID\" TEXT," + // 13: wechatID
                "\"IS_SEND\" INTEGER NOT NULL ," + // 14: isSend
                "\"MESSAGE_ID\" TEXT," + // 15: messageID
                "\"SYSTEM_MESSAGE_ID\" TEXT," + // 16: systemMessageID
                "\"MESSAGE_TYPE\" TEXT," + // 17: messageType
                "\"WECHAT_TYPE\" TEXT," + // 18: wechatType
                "\"TITLE\" TEXT," + // 19: title
                "\"TIMESTAMP\" INTEGER NOT NULL ," + // 20: timestamp
                "\"STATE\" INTEGER NOT NULL ," + // 21: state
                "\"IS_CLAIM\" TEXT," + // 22: isClaim
                "\"RANGE_TYPE\" TEXT," + // 23: rangeType
                "\"VOICE_LENGTH\" TEXT," + // 24: voiceLength
                "\"IMG_HEIGHT\" TEXT," + // 25: imgHeight
                "\"IMG_WIDTH\" TEXT," + // 26: imgWidth
                "\"VOICE_IS_READ\" INTEGER NOT NULL ," + // 27: voiceIsRead
                "\"TIP_TYPE\" TEXT," + // 28: tipType
                "\"TIP_CONTENT\" TEXT," + // 29: tipContent
                "\"IS_READ\" INTEGER NOT NULL ," + // 30: isRead
                "\"INITIATOR_ID\" TEXT," + // 31: initiatorId
                "\"INITIATOR_NAME\" TEXT," + // 32: initiatorName
                "\"OLD_CONTENT\" TEXT," + // 33: oldContent
                "\"IS_COLLECTED\" TEXT," + // 34: isCollected
                "\"VISIBLE_STATUS\" TEXT," + // 35: visibleStatus
                "\"USERS\" TEXT);"; // 36: users
        // Goes through the private helper so the instrumentation check applies to table creation.
        execSQL(db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op; with false, it raises an error.
        // Every stored message is lost either way, so callers would have to run createTable again
        // before any further use.
        execSQL(db, "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexIMMessage\"");
    }

    /** Raw SQLiteDatabase instances are routed through the NBS agent, as in the other DAOs. */
    private static void execSQL(Database db, String sql) {
        // Database is greenDAO's own type, so the check goes through Object; it asks whether the
        // object passed in is itself an Android SQLiteDatabase.
        if ((Object) db instanceof SQLiteDatabase) {
            // The cast is valid only because the instanceof test above succeeded.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            // Any other Database implementation runs the statement through its own execSQL, with
            // no instrumentation call.
            db.execSQL(sql);
        }
    }

    /**
     * Fills a greenDAO DatabaseStatement from one entity for insert or update. Bind indices are
     * 1-based, so index n holds the property with ordinal n - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AldemexIMMessageEntity entity) {
        // Clears every parameter to NULL first, because null fields below are skipped rather than
        // bound; if the statement is reused for another entity, a skipped index would otherwise
        // keep the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the new _id; a non-null
        // id writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String appID = entity.getAppID();
        if (appID != null) {
            stmt.bindString(3, appID);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(5, userIcon);
        }

        String fUserID = entity.getFUserID();
        if (fUserID != null) {
            stmt.bindString(6, fUserID);
        }

        String fAppID = entity.getFAppID();
        if (fAppID != null) {
            stmt.bindString(7, fAppID);
        }

        String fUserName = entity.getFUserName();
        if (fUserName != null) {
            stmt.bindString(8, fUserName);
        }

        String fUserIcon = entity.getFUserIcon();
        if (fUserIcon != null) {
            stmt.bindString(9, fUserIcon);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(10, contentType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }

        String voiceAndVideoUrl = entity.getVoiceAndVideoUrl();
        if (voiceAndVideoUrl != null) {
            stmt.bindString(12, voiceAndVideoUrl);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(13, groupID);
        }

        String wechatID = entity.getWechatID();
        if (wechatID != null) {
            stmt.bindString(14, wechatID);
        }
        // Bound with no null check because the getter returns a primitive; this fills the NOT NULL
        // IS_SEND column at index 15 (ordinal 14).
        stmt.bindLong(15, entity.getIsSend());

        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(16, messageID);
        }

        String systemMessageID = entity.getSystemMessageID();
        if (systemMessageID != null) {
            stmt.bindString(17, systemMessageID);
        }

        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(18, messageType);
        }

        String wechatType = entity.getWechatType();
        if (wechatType != null) {
            stmt.bindString(19, wechatType);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(20, title);
        }
        // Index 21 is Timestamp (ordinal 20) and index 22 is State (ordinal 21); both are
        // primitive and fill NOT NULL columns, so they are always bound.
        stmt.bindLong(21, entity.getTimestamp());
        stmt.bindLong(22, entity.getState());

        String isClaim = entity.getIsClaim();
        if (isClaim != null) {
            stmt.bindString(23, isClaim);
        }

        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(24, rangeType);
        }

        String voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindString(25, voiceLength);
        }

        String imgHeight = entity.getImgHeight();
        if (imgHeight != null) {
            stmt.bindString(26, imgHeight);
        }

        String imgWidth = entity.getImgWidth();
        if (imgWidth != null) {
            stmt.bindString(27, imgWidth);
        }
        // VoiceIsRead, ordinal 27, bound at 28; it is primitive, so it is never skipped.
        stmt.bindLong(28, entity.getVoiceIsRead());

        String tipType = entity.getTipType();
        if (tipType != null) {
            stmt.bindString(29, tipType);
        }

        String tipContent = entity.getTipContent();
        if (tipContent != null) {
            stmt.bindString(30, tipContent);
        }
        // IsRead, ordinal 30, bound at 31; it is the last unconditional bind.
        stmt.bindLong(31, entity.getIsRead());

        String initiatorId = entity.getInitiatorId();
        if (initiatorId != null) {
            stmt.bindString(32, initiatorId);
        }

        String initiatorName = entity.getInitiatorName();
        if (initiatorName != null) {
            stmt.bindString(33, initiatorName);
        }

        String oldContent = entity.getOldContent();
        if (oldContent != null) {
            stmt.bindString(34, oldContent);
        }

        String isCollected = entity.getIsCollected();
        if (isCollected != null) {
            stmt.bindString(35, isCollected);
        }

        String visibleStatus = entity.getVisibleStatus();
        if (visibleStatus != null) {
            stmt.bindString(36, visibleStatus);
        }

        // Users is the last column; index 37 must stay equal to its ordinal 36 plus one.
        String users = entity.getUsers();
        if (users != null) {
            stmt.bindString(37, users);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two bodies must keep the same indices and null rules, or rows written through one path would
     * read back differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AldemexIMMessageEntity entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must reach
        // SQLite as NULL.
        stmt.clearBindings();

        // A null id again leaves index 1 unbound so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(2, userID);
        }

        String appID = entity.getAppID();
        if (appID != null) {
            stmt.bindString(3, appID);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }

        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(5, userIcon);
        }

        String fUserID = entity.getFUserID();
        if (fUserID != null) {
            stmt.bindString(6, fUserID);
        }

        String fAppID = entity.getFAppID();
        if (fAppID != null) {
            stmt.bindString(7, fAppID);
        }

        String fUserName = entity.getFUserName();
        if (fUserName != null) {
            stmt.bindString(8, fUserName);
        }

        String fUserIcon = entity.getFUserIcon();
        if (fUserIcon != null) {
            stmt.bindString(9, fUserIcon);
        }

        String contentType = entity.getContentType();
        if (contentType != null) {
            stmt.bindString(10, contentType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(11, content);
        }

        String voiceAndVideoUrl = entity.getVoiceAndVideoUrl();
        if (voiceAndVideoUrl != null) {
            stmt.bindString(12, voiceAndVideoUrl);
        }

        String groupID = entity.getGroupID();
        if (groupID != null) {
            stmt.bindString(13, groupID);
        }

        String wechatID = entity.getWechatID();
        if (wechatID != null) {
            stmt.bindString(14, wechatID);
        }
        // IsSend is primitive and always bound at index 15 here too.
        stmt.bindLong(15, entity.getIsSend());

        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(16, messageID);
        }

        String systemMessageID = entity.getSystemMessageID();
        if (systemMessageID != null) {
            stmt.bindString(17, systemMessageID);
        }

        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(18, messageType);
        }

        String wechatType = entity.getWechatType();
        if (wechatType != null) {
            stmt.bindString(19, wechatType);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(20, title);
        }
        // Timestamp at 21 and State at 22, matching the other overload.
        stmt.bindLong(21, entity.getTimestamp());
        stmt.bindLong(22, entity.getState());

        String isClaim = entity.getIsClaim();
        if (isClaim != null) {
            stmt.bindString(23, isClaim);
        }

        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(24, rangeType);
        }

        String voiceLength = entity.getVoiceLength();
        if (voiceLength != null) {
            stmt.bindString(25, voiceLength);
        }

        String imgHeight = entity.getImgHeight();
        if (imgHeight != null) {
            stmt.bindString(26, imgHeight);
        }

        String imgWidth = entity.getImgWidth();
        if (imgWidth != null) {
            stmt.bindString(27, imgWidth);
        }
        stmt.bindLong(28, entity.getVoiceIsRead());

        String tipType = entity.getTipType();
        if (tipType != null) {
            stmt.bindString(29, tipType);
        }

        String tipContent = entity.getTipContent();
        if (tipContent != null) {
            stmt.bindString(30, tipContent);
        }
        stmt.bindLong(31, entity.getIsRead());

        String initiatorId = entity.getInitiatorId();
        if (initiatorId != null) {
            stmt.bindString(32, initiatorId);
        }

        String initiatorName = entity.getInitiatorName();
        if (initiatorName != null) {
            stmt.bindString(33, initiatorName);
        }

        String oldContent = entity.getOldContent();
        if (oldContent != null) {
            stmt.bindString(34, oldContent);
        }

        String isCollected = entity.getIsCollected();
        if (isCollected != null) {
            stmt.bindString(35, isCollected);
        }

        String visibleStatus = entity.getVisibleStatus();
        if (visibleStatus != null) {
            stmt.bindString(36, visibleStatus);
        }

        // Final bind, at index 37, mirrors the DatabaseStatement version.
        String users = entity.getUsers();
        if (users != null) {
            stmt.bindString(37, users);
        }
    }

    /**
     * Reads only the primary key. The id column sits at offset + 0, and a NULL there comes back as
     * a null Long rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a fresh entity and fills it through the three-argument overload, so all column
     * mapping lives in one place.
     */
    @Override
    public AldemexIMMessageEntity readEntity(Cursor cursor, int offset) {
        AldemexIMMessageEntity entity = new AldemexIMMessageEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is the cursor index of this entity's id column; every field is read at a fixed
     * distance from it. With offset 0, content comes from column 10; if the entity's columns
     * started at cursor index 5, content would come from column 15.
     */
    @Override
    public void readEntity(Cursor cursor, AldemexIMMessageEntity entity, int offset) {
        // Each nullable column is tested with isNull first, so SQL NULL becomes Java null rather
        // than 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFUserID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFAppID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFUserIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setContentType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVoiceAndVideoUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setGroupID(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWechatID(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // There is no isNull check here; this relies on the NOT NULL constraint on IS_SEND, so
        // rows created by this DDL always hold a value.
        entity.setIsSend(cursor.getInt(offset + 14));
        entity.setMessageID(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSystemMessageID(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMessageType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setWechatType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setTitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Timestamp is read as a long at offset + 20 and State as an int at offset + 21; both
        // columns are NOT NULL, so neither is checked.
        entity.setTimestamp(cursor.getLong(offset + 20));
        entity.setState(cursor.getInt(offset + 21));
        entity.setIsClaim(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRangeType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVoiceLength(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setImgHeight(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setImgWidth(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // VoiceIsRead at offset + 27 and, below, IsRead at offset + 30 follow the same unchecked
        // rule as the other primitive fields.
        entity.setVoiceIsRead(cursor.getInt(offset + 27));
        entity.setTipType(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setTipContent(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIsRead(cursor.getInt(offset + 30));
        entity.setInitiatorId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setInitiatorName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setOldContent(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIsCollected(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setVisibleStatus(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // Last column, at offset + 36; a row whose entity columns start at offset needs at least
        // offset + 37 columns in the cursor.
        entity.setUsers(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    /**
     * Called after a successful insert with the row id SQLite returned; because _id is INTEGER
     * PRIMARY KEY, that row id is the _id value.
     */
    @Override
    protected final Long updateKeyAfterInsert(AldemexIMMessageEntity entity, long rowId) {
        // Writes the key back so the in-memory entity matches its row; for example, a rowId of 42
        // makes getId() return 42 and hasKey return true from here on.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Tolerates a null entity and returns null in that case; otherwise it returns the id, which is
     * itself null until the entity has been inserted or given a key.
     */
    @Override
    public Long getKey(AldemexIMMessageEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
     * entity; it is false only while the id is still null.
     */
    @Override
    public boolean hasKey(AldemexIMMessageEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returns a constant true, so every entity of this DAO is reported to AbstractDao as
     * updateable, whatever its field values.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
