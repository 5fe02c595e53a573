/*
 * Maps AldemexAtMeEntity objects to rows of the AldemexAtMe table for greenDAO's AbstractDao.
 * createTable and dropTable build and remove the schema; bindValues writes an entity's five fields
 * into statement slots 1 to 5, and readEntity reads them back from cursor columns offset to
 * offset+4. The Properties ordinals, the CREATE TABLE column order, the bind slots and the cursor
 * offsets must all stay in step, slot being ordinal plus one. The Long id is the row key, which
 * updateKeyAfterInsert stores back into the entity after each insert.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.entity.im.AldemexAtMeEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AldemexAtMe".
 */
@NBSInstrumented
public class AldemexAtMeEntityDao extends AbstractDao<AldemexAtMeEntity, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable; change all three
     * together.
     */
    public static final String TABLENAME = "AldemexAtMe";

    /**
     * Properties of entity AldemexAtMeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key mapped to _id; ordinals 0 to 4 match the column order in
         * createTable, e.g. Status has ordinal 4 and bind slot 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property MessageID = new Property(2, String.class, "messageID", false, "MESSAGE_ID");
        public final static Property UserID = new Property(3, String.class, "userID", false, "USER_ID");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
    }

    public AldemexAtMeEntityDao(DaoConfig config) {
        super(config);
    }

    public AldemexAtMeEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there; with false a second call fails because the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns the row id when slot 1 is left unbound;
        // the other four columns are nullable TEXT.
        String sql = "CREATE TABLE " + constraint + "\"AldemexAtMe\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: conversationID
                "\"MESSAGE_ID\" TEXT," + // 2: messageID
                "\"USER_ID\" TEXT," + // 3: userID
                "\"STATUS\" TEXT);"; // 4: status
        execSQL(db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        execSQL(db, "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexAtMe\"");
    }

    /** Raw SQLiteDatabase instances are routed through the NBS agent, as in the other DAOs. */
    private static void execSQL(Database db, String sql) {
        // The cast through Object is needed for the instanceof to compile, since SQLiteDatabase
        // does not implement Database; a raw SQLiteDatabase goes through the instrumentation call,
        // and anything else runs its own execSQL.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AldemexAtMeEntity entity) {
        // The statement is reused across entities and a null field skips its bind, so without this
        // clear the previous entity's value would stay in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, i.e. NULL, so the insert gets a fresh row id from
        // SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }

        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(3, messageID);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(4, userID);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    /**
     * Same bindings as the DatabaseStatement version, for a raw SQLiteStatement; a column change
     * must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AldemexAtMeEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }

        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(3, messageID);
        }

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(4, userID);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull first so a NULL _id yields null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AldemexAtMeEntity readEntity(Cursor cursor, int offset) {
        AldemexAtMeEntity entity = new AldemexAtMeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AldemexAtMeEntity entity, int offset) {
        // Each column is read at offset plus the property ordinal, so this entity's columns can
        // follow another's in one cursor; e.g. with offset 3, status comes from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(AldemexAtMeEntity entity, long rowId) {
        // Writes SQLite's new row id back so the entity holds its key; e.g. an insert that got row
        // 42 leaves getId() at 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AldemexAtMeEntity entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AldemexAtMeEntity entity) {
        // Expects a non-null entity; a null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update calls write this entity's row in place.
        return true;
    }

}
