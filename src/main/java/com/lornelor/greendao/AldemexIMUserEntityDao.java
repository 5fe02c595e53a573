/*
 * Persists AldemexIMUserEntity objects in the AldemexIMUser table through greenDAO's AbstractDao,
 * which invokes these overrides to create the schema, bind statements and rebuild entities from
 * cursors. Thirteen columns share one order across Properties, CREATE TABLE, both bindValues
 * overloads and readEntity, with ordinal n at parameter n + 1 and cursor column offset + n. All
 * columns except _id are TEXT, so login time, server address and port are kept as strings exactly
 * as set. The Long _id is the rowid; when an entity is inserted without it, SQLite assigns one and
 * updateKeyAfterInsert copies it into the entity.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.entity.im.AldemexIMUserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AldemexIMUser".
 */
@NBSInstrumented
public class AldemexIMUserEntityDao extends AbstractDao<AldemexIMUserEntity, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "AldemexIMUser";

    /**
     * Properties of entity AldemexIMUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in the _id column; all other properties are plain
         * String columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserID = new Property(1, String.class, "userID", false, "USER_ID");
        public final static Property AppID = new Property(2, String.class, "appID", false, "APP_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property UserIcon = new Property(4, String.class, "userIcon", false, "USER_ICON");
        public final static Property UserSign = new Property(5, String.class, "userSign", false, "USER_SIGN");
        public final static Property AdminUserId = new Property(6, String.class, "adminUserId", false, "ADMIN_USER_ID");
        public final static Property AdminAppId = new Property(7, String.class, "adminAppId", false, "ADMIN_APP_ID");
        public final static Property LoginTime = new Property(8, String.class, "loginTime", false, "LOGIN_TIME");
        public final static Property ServerIP = new Property(9, String.class, "serverIP", false, "SERVER_IP");
        /**
         * The port is a String column, so it is stored and returned as text with no numeric check
         * on the way in or out.
         */
        public final static Property ServerPort = new Property(10, String.class, "serverPort", false, "SERVER_PORT");
        public final static Property SubscriptionName = new Property(11, String.class, "subscriptionName", false, "SUBSCRIPTION_NAME");
        public final static Property SubscriptionIcon = new Property(12, String.class, "subscriptionIcon", false, "SUBSCRIPTION_ICON");
    }

    /**
     * Session-less constructor; the other form also passes the DaoSession to the base class.
     */
    public AldemexIMUserEntityDao(DaoConfig config) {
        super(config);
    }

    public AldemexIMUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, which leaves an existing table untouched; false
        // makes SQLite fail if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Thirteen columns, from _id at ordinal 0 to SUBSCRIPTION_ICON at 12; adding one needs a
        // matching Property, a bind at ordinal + 1 in both bindValues overloads and a read in
        // readEntity.
        String sql = "CREATE TABLE " + constraint + "\"AldemexIMUser\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userID
                "\"APP_ID\" TEXT," + // 2: appID
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"USER_ICON\" TEXT," + // 4: userIcon
                "\"USER_SIGN\" TEXT," + // 5: userSign
                "\"ADMIN_USER_ID\" TEXT," + // 6: adminUserId
                "\"ADMIN_APP_ID\" TEXT," + // 7: adminAppId
                "\"LOGIN_TIME\" TEXT," + // 8: loginTime
                "\"SERVER_IP\" TEXT," + // 9: serverIP
                "\"SERVER_PORT\" TEXT," + // 10: serverPort
                "\"SUBSCRIPTION_NAME\" TEXT," + // 11: subscriptionName
                "\"SUBSCRIPTION_ICON\" TEXT);"; // 12: subscriptionIcon
        execSQL(db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there is an SQLite error.
        execSQL(db, "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexIMUser\"");
    }

    /** Raw SQLiteDatabase instances are routed through the NBS agent, as in the other DAOs. */
    private static void execSQL(Database db, String sql) {
        // The detour through Object is what lets this instanceof test compile, since Database and
        // SQLiteDatabase are unrelated types.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            // Non-SQLiteDatabase implementations execute the SQL themselves.
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AldemexIMUserEntity entity) {
        // Fields that are null are not bound at all, so clearing first guarantees their parameters
        // are NULL rather than left over from the statement's previous use.
        stmt.clearBindings();

        // Leaving parameter 1 NULL for a new entity lets SQLite pick the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Parameter index is ordinal + 1: userID is ordinal 1 and binds at 2.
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

        String userSign = entity.getUserSign();
        if (userSign != null) {
            stmt.bindString(6, userSign);
        }

        String adminUserId = entity.getAdminUserId();
        if (adminUserId != null) {
            stmt.bindString(7, adminUserId);
        }

        String adminAppId = entity.getAdminAppId();
        if (adminAppId != null) {
            stmt.bindString(8, adminAppId);
        }

        String loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindString(9, loginTime);
        }

        String serverIP = entity.getServerIP();
        if (serverIP != null) {
            stmt.bindString(10, serverIP);
        }

        String serverPort = entity.getServerPort();
        if (serverPort != null) {
            stmt.bindString(11, serverPort);
        }

        String subscriptionName = entity.getSubscriptionName();
        if (subscriptionName != null) {
            stmt.bindString(12, subscriptionName);
        }

        // Last column: ordinal 12, so parameter 13.
        String subscriptionIcon = entity.getSubscriptionIcon();
        if (subscriptionIcon != null) {
            stmt.bindString(13, subscriptionIcon);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for an Android SQLiteStatement; both must bind the
     * same parameters in the same positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AldemexIMUserEntity entity) {
        stmt.clearBindings();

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

        String userSign = entity.getUserSign();
        if (userSign != null) {
            stmt.bindString(6, userSign);
        }

        String adminUserId = entity.getAdminUserId();
        if (adminUserId != null) {
            stmt.bindString(7, adminUserId);
        }

        String adminAppId = entity.getAdminAppId();
        if (adminAppId != null) {
            stmt.bindString(8, adminAppId);
        }

        String loginTime = entity.getLoginTime();
        if (loginTime != null) {
            stmt.bindString(9, loginTime);
        }

        String serverIP = entity.getServerIP();
        if (serverIP != null) {
            stmt.bindString(10, serverIP);
        }

        String serverPort = entity.getServerPort();
        if (serverPort != null) {
            stmt.bindString(11, serverPort);
        }

        String subscriptionName = entity.getSubscriptionName();
        if (subscriptionName != null) {
            stmt.bindString(12, subscriptionName);
        }

        String subscriptionIcon = entity.getSubscriptionIcon();
        if (subscriptionIcon != null) {
            stmt.bindString(13, subscriptionIcon);
        }
    }

    /**
     * Reads the key from the first column of this entity's block; the isNull check keeps a NULL
     * key as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Allocates a new entity and delegates the column reads, so there is only one place that maps
     * columns to setters.
     */
    @Override
    public AldemexIMUserEntity readEntity(Cursor cursor, int offset) {
        AldemexIMUserEntity entity = new AldemexIMUserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AldemexIMUserEntity entity, int offset) {
        // Values come from offset + ordinal, e.g. with offset 0 serverPort is column 10 and
        // subscriptionIcon column 12; a NULL column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserSign(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdminUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdminAppId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLoginTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setServerIP(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setServerPort(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubscriptionName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSubscriptionIcon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /**
     * _id is the rowid, so the rowid returned by the insert is the new key; it is set on the
     * entity and returned for the base class.
     */
    @Override
    protected final Long updateKeyAfterInsert(AldemexIMUserEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Tolerates a null entity by returning a null key.
     */
    @Override
    public Long getKey(AldemexIMUserEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity directly, so a null argument throws.
     */
    @Override
    public boolean hasKey(AldemexIMUserEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Constant true, reported to the greenDAO base class for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
