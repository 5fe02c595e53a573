/*
 * Maps AldemexOBClaimEntity objects to the five-column AldemexOBClaim table for greenDAO's
 * AbstractDao. Properties, CREATE TABLE, both bindValues overloads and readEntity use the same
 * column order, so ordinal n is bound at parameter n + 1 and read from offset + n. The Long _id is
 * the rowid; the other four columns are TEXT held as Strings, and an insert without an id takes
 * the rowid SQLite assigns.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.entity.observer.AldemexOBClaimEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AldemexOBClaim".
 */
@NBSInstrumented
public class AldemexOBClaimEntityDao extends AbstractDao<AldemexOBClaimEntity, Long> {

    /**
     * Same name as the quoted table in createTable and dropTable; keep them equal.
     */
    public static final String TABLENAME = "AldemexOBClaim";

    /**
     * Properties of entity AldemexOBClaimEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The single key property, mapped to _id; the other four are String columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateQAUserID = new Property(1, String.class, "createQAUserID", false, "CREATE_QA_USER_ID");
        public final static Property WechatID = new Property(2, String.class, "wechatID", false, "WECHAT_ID");
        public final static Property QaStatus = new Property(3, String.class, "qaStatus", false, "QA_STATUS");
        public final static Property ClaimQAUserID = new Property(4, String.class, "claimQAUserID", false, "CLAIM_QA_USER_ID");
    }

    public AldemexOBClaimEntityDao(DaoConfig config) {
        super(config);
    }

    public AldemexOBClaimEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Chooses between CREATE TABLE IF NOT EXISTS, a no-op when the table exists, and plain
        // CREATE TABLE, which fails then.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Five columns in Properties order; _id as INTEGER PRIMARY KEY is the rowid, so inserting
        // it as NULL makes SQLite assign it.
        String sql = "CREATE TABLE " + constraint + "\"AldemexOBClaim\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATE_QA_USER_ID\" TEXT," + // 1: createQAUserID
                "\"WECHAT_ID\" TEXT," + // 2: wechatID
                "\"QA_STATUS\" TEXT," + // 3: qaStatus
                "\"CLAIM_QA_USER_ID\" TEXT);"; // 4: claimQAUserID
        execSQL(db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        execSQL(db, "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexOBClaim\"");
    }

    /** Raw SQLiteDatabase instances are routed through the NBS agent, as in the other DAOs. */
    private static void execSQL(Database db, String sql) {
        // The Object cast makes the instanceof test between the two unrelated database types
        // compile.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AldemexOBClaimEntity entity) {
        // Null fields are skipped, so clearing first stops a previous entity's value from staying
        // bound in their parameters.
        stmt.clearBindings();

        // A missing id stays NULL and SQLite assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String createQAUserID = entity.getCreateQAUserID();
        if (createQAUserID != null) {
            stmt.bindString(2, createQAUserID);
        }

        String wechatID = entity.getWechatID();
        if (wechatID != null) {
            stmt.bindString(3, wechatID);
        }

        String qaStatus = entity.getQaStatus();
        if (qaStatus != null) {
            stmt.bindString(4, qaStatus);
        }

        // Ordinal 4, the last column, binds at parameter 5.
        String claimQAUserID = entity.getClaimQAUserID();
        if (claimQAUserID != null) {
            stmt.bindString(5, claimQAUserID);
        }
    }

    /**
     * Same parameters as the DatabaseStatement overload, for an Android SQLiteStatement; keep the
     * two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AldemexOBClaimEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String createQAUserID = entity.getCreateQAUserID();
        if (createQAUserID != null) {
            stmt.bindString(2, createQAUserID);
        }

        String wechatID = entity.getWechatID();
        if (wechatID != null) {
            stmt.bindString(3, wechatID);
        }

        String qaStatus = entity.getQaStatus();
        if (qaStatus != null) {
            stmt.bindString(4, qaStatus);
        }

        String claimQAUserID = entity.getClaimQAUserID();
        if (claimQAUserID != null) {
            stmt.bindString(5, claimQAUserID);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AldemexOBClaimEntity readEntity(Cursor cursor, int offset) {
        AldemexOBClaimEntity entity = new AldemexOBClaimEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AldemexOBClaimEntity entity, int offset) {
        // Each setter reads column offset + ordinal, e.g. claimQAUserID from offset + 4, with NULL
        // giving null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateQAUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWechatID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQaStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClaimQAUserID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * The rowid from the insert is the _id key, so it is set on the entity and returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(AldemexOBClaimEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AldemexOBClaimEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * getId() is called without a null check, so the entity must not be null.
     */
    @Override
    public boolean hasKey(AldemexOBClaimEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
