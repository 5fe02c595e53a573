/*
 * Maps AldemexIMConversationEntity objects to rows of the AldemexIMConversation table for
 * greenDAO's AbstractDao, one row per stored conversation with twelve columns. bindValues writes
 * the fields into statement slots 1 to 12 and readEntity reads them from cursor columns offset to
 * offset+11, both in the order of the Properties ordinals and the CREATE TABLE text, which must
 * stay aligned. Every column is nullable TEXT except the Long key and CONVERSATION_IS_TOP, an int
 * stored NOT NULL and bound on every write.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.entity.im.AldemexIMConversationEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AldemexIMConversation".
 * DbUtils also reads and writes this table by name in raw SQL, through the column names below.
 */
@NBSInstrumented
public class AldemexIMConversationEntityDao extends AbstractDao<AldemexIMConversationEntity, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "AldemexIMConversation";

    /**
     * Properties of entity AldemexIMConversationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to _id; each bind slot is ordinal plus one, e.g.
         * ConversationIsTop has ordinal 10 and slot 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationUserID = new Property(1, String.class, "conversationUserID", false, "CONVERSATION_USER_ID");
        public final static Property ConversationID = new Property(2, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property ConversationMsgID = new Property(3, String.class, "conversationMsgID", false, "CONVERSATION_MSG_ID");
        public final static Property ConversationMsgSystemID = new Property(4, String.class, "conversationMsgSystemID", false, "CONVERSATION_MSG_SYSTEM_ID");
        public final static Property ConversationMsgCon = new Property(5, String.class, "conversationMsgCon", false, "CONVERSATION_MSG_CON");
        /**
         * The unread count is a String, so arithmetic on it needs parsing, and ORDER BY on this
         * TEXT column sorts as text, putting "10" before "9".
         */
        public final static Property ConversationMsgUnReadNum = new Property(6, String.class, "conversationMsgUnReadNum", false, "CONVERSATION_MSG_UN_READ_NUM");
        /**
         * Also TEXT, so ordering by it is string order, which matches time order only when every
         * value has the same fixed-width layout.
         */
        public final static Property ConversationMsgTime = new Property(7, String.class, "conversationMsgTime", false, "CONVERSATION_MSG_TIME");
        public final static Property RangeType = new Property(8, String.class, "rangeType", false, "RANGE_TYPE");
        public final static Property WechatType = new Property(9, String.class, "wechatType", false, "WECHAT_TYPE");
        /**
         * The only primitive property: int.class cannot be null, so the column is INTEGER NOT
         * NULL.
         */
        public final static Property ConversationIsTop = new Property(10, int.class, "conversationIsTop", false, "CONVERSATION_IS_TOP");
        /**
         * A separate text column, read and written independently of the top flag.
         */
        public final static Property ConversationTopTime = new Property(11, String.class, "conversationTopTime", false, "CONVERSATION_TOP_TIME");
    }

    public AldemexIMConversationEntityDao(DaoConfig config) {
        super(config);
    }

    public AldemexIMConversationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing; with false the call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY takes SQLite's row id when left unbound; CONVERSATION_IS_TOP is
        // the only NOT NULL column.
        String sql = "CREATE TABLE " + constraint + "\"AldemexIMConversation\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONVERSATION_USER_ID\" TEXT," + // 1: conversationUserID
                "\"CONVERSATION_ID\" TEXT," + // 2: conversationID
                "\"CONVERSATION_MSG_ID\" TEXT," + // 3: conversationMsgID
                "\"CONVERSATION_MSG_SYSTEM_ID\" TEXT," + // 4: conversationMsgSystemID
                "\"CONVERSATION_MSG_CON\" TEXT," + // 5: conversationMsgCon
                "\"CONVERSATION_MSG_UN_READ_NUM\" TEXT," + // 6: conversationMsgUnReadNum
                "\"CONVERSATION_MSG_TIME\" TEXT," + // 7: conversationMsgTime
                "\"RANGE_TYPE\" TEXT," + // 8: rangeType
                "\"WECHAT_TYPE\" TEXT," + // 9: wechatType
                "\"CONVERSATION_IS_TOP\" INTEGER NOT NULL ," + // 10: conversationIsTop
                "\"CONVERSATION_TOP_TIME\" TEXT);"; // 11: conversationTopTime
        execSQL(db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes every stored conversation row with the table.
        execSQL(db, "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexIMConversation\"");
    }

    /** Raw SQLiteDatabase instances are routed through the NBS agent, as in the other DAOs. */
    private static void execSQL(Database db, String sql) {
        // The cast through Object is needed for the instanceof to compile, since SQLiteDatabase
        // does not implement Database; other Database types run their own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AldemexIMConversationEntity entity) {
        // The statement is reused and null fields skip their bind, so clearing first stops the
        // previous conversation's values from staying in those slots.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationUserID = entity.getConversationUserID();
        if (conversationUserID != null) {
            stmt.bindString(2, conversationUserID);
        }

        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(3, conversationID);
        }

        String conversationMsgID = entity.getConversationMsgID();
        if (conversationMsgID != null) {
            stmt.bindString(4, conversationMsgID);
        }

        String conversationMsgSystemID = entity.getConversationMsgSystemID();
        if (conversationMsgSystemID != null) {
            stmt.bindString(5, conversationMsgSystemID);
        }

        String conversationMsgCon = entity.getConversationMsgCon();
        if (conversationMsgCon != null) {
            stmt.bindString(6, conversationMsgCon);
        }

        String conversationMsgUnReadNum = entity.getConversationMsgUnReadNum();
        if (conversationMsgUnReadNum != null) {
            stmt.bindString(7, conversationMsgUnReadNum);
        }

        String conversationMsgTime = entity.getConversationMsgTime();
        if (conversationMsgTime != null) {
            stmt.bindString(8, conversationMsgTime);
        }

        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(9, rangeType);
        }

        String wechatType = entity.getWechatType();
        if (wechatType != null) {
            stmt.bindString(10, wechatType);
        }
        // Bound with no null check because the getter returns a primitive int, which widens to
        // long, e.g. 1 is stored as 1; binding it every time keeps the NOT NULL column satisfied.
        stmt.bindLong(11, entity.getConversationIsTop());

        String conversationTopTime = entity.getConversationTopTime();
        if (conversationTopTime != null) {
            stmt.bindString(12, conversationTopTime);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, for a raw SQLiteStatement; a column change
     * must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AldemexIMConversationEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationUserID = entity.getConversationUserID();
        if (conversationUserID != null) {
            stmt.bindString(2, conversationUserID);
        }

        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(3, conversationID);
        }

        String conversationMsgID = entity.getConversationMsgID();
        if (conversationMsgID != null) {
            stmt.bindString(4, conversationMsgID);
        }

        String conversationMsgSystemID = entity.getConversationMsgSystemID();
        if (conversationMsgSystemID != null) {
            stmt.bindString(5, conversationMsgSystemID);
        }

        String conversationMsgCon = entity.getConversationMsgCon();
        if (conversationMsgCon != null) {
            stmt.bindString(6, conversationMsgCon);
        }

        String conversationMsgUnReadNum = entity.getConversationMsgUnReadNum();
        if (conversationMsgUnReadNum != null) {
            stmt.bindString(7, conversationMsgUnReadNum);
        }

        String conversationMsgTime = entity.getConversationMsgTime();
        if (conversationMsgTime != null) {
            stmt.bindString(8, conversationMsgTime);
        }

        String rangeType = entity.getRangeType();
        if (rangeType != null) {
            stmt.bindString(9, rangeType);
        }

        String wechatType = entity.getWechatType();
        if (wechatType != null) {
            stmt.bindString(10, wechatType);
        }
        // Always bound here too, for the same NOT NULL column.
        stmt.bindLong(11, entity.getConversationIsTop());

        String conversationTopTime = entity.getConversationTopTime();
        if (conversationTopTime != null) {
            stmt.bindString(12, conversationTopTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL _id gives a null key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AldemexIMConversationEntity readEntity(Cursor cursor, int offset) {
        AldemexIMConversationEntity entity = new AldemexIMConversationEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AldemexIMConversationEntity entity, int offset) {
        // Each column is read at offset plus its ordinal; e.g. with offset 2, conversationID comes
        // from column 4 and conversationTopTime from column 13.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConversationMsgID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConversationMsgSystemID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConversationMsgCon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConversationMsgUnReadNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConversationMsgTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRangeType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWechatType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // No isNull check: the column is NOT NULL and the field is an int, so getInt reads it
        // directly.
        entity.setConversationIsTop(cursor.getInt(offset + 10));
        entity.setConversationTopTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(AldemexIMConversationEntity entity, long rowId) {
        // Stores SQLite's new row id in the entity, so later updates and deletes address the same
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AldemexIMConversationEntity entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AldemexIMConversationEntity entity) {
        // Expects a non-null entity; a null id means the conversation has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update calls write this conversation's row in place.
        return true;
    }

}
