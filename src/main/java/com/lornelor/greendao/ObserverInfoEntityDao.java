/*
 * Maps ObserverInfoEntity objects to rows of the SQLite table AldemexObserverInfo for greenDAO's
 * AbstractDao, which calls the overrides here when it writes statements and builds entities.
 * Writes go through bindValues, which copies the entity's 26 fields into statement parameters 1 to
 * 26. Reads go through readEntity, which pulls the fields back from cursor columns offset + 0 to
 * offset + 25. Both depend on the column order of the CREATE TABLE statement and the Properties
 * ordinals, so a new column has to be added in all of these places in the same position. One
 * ObserverUserConverter instance, shared by all four mapping methods, turns the subscription
 * member list into a single TEXT value on write and back on read. Schema SQL goes through the NBS
 * instrumentation wrapper when the database object is a raw SQLiteDatabase, and through the
 * Database interface otherwise.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.converter.ObserverUserConverter;
import com.lornelor.entity.observer.ObserverInfoEntity;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The DAO is typed on Long keys, matching the INTEGER PRIMARY KEY _id column. The annotation marks
 * the class for the NBS agent, whose execSQL wrapper the schema methods use.
 */
@NBSInstrumented
public class ObserverInfoEntityDao extends AbstractDao<ObserverInfoEntity, Long> {

    /**
     * createTable, dropTable and the index SQL spell out the quoted table name as a literal
     * instead of reading this constant, so renaming the table means changing all of them together.
     */
    public static final String TABLENAME = "AldemexObserverInfo";

    /**
     * Properties of entity ObserverInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal equals the cursor offset used in readEntity and is one less
         * than the bind index in bindValues: Id has ordinal 0, binds at parameter 1 and reads at
         * offset + 0. Only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppID = new Property(1, String.class, "appID", false, "APP_ID");
        public final static Property SubscriptionID = new Property(2, String.class, "subscriptionID", false, "SUBSCRIPTION_ID");
        public final static Property SubscriptionName = new Property(3, String.class, "subscriptionName", false, "SUBSCRIPTION_NAME");
        public final static Property SubscriptionIcon = new Property(4, String.class, "subscriptionIcon", false, "SUBSCRIPTION_ICON");
        public final static Property UserRange = new Property(5, Integer.class, "userRange", false, "USER_RANGE");
        public final static Property IsInitiative = new Property(6, Integer.class, "isInitiative", false, "IS_INITIATIVE");
        public final static Property IsDiscussAllowed = new Property(7, Integer.class, "isDiscussAllowed", false, "IS_DISCUSS_ALLOWED");
        public final static Property IsReplyAllowed = new Property(8, Integer.class, "isReplyAllowed", false, "IS_REPLY_ALLOWED");
        public final static Property IsForwardAllowed = new Property(9, Integer.class, "isForwardAllowed", false, "IS_FORWARD_ALLOWED");
        public final static Property IsESAllowed = new Property(10, Integer.class, "isESAllowed", false, "IS_ESALLOWED");
        public final static Property IslSAllowed = new Property(11, Integer.class, "islSAllowed", false, "ISL_SALLOWED");
        public final static Property BelongTo = new Property(12, String.class, "belongTo", false, "BELONG_TO");
        public final static Property User = new Property(13, String.class, "user", false, "USER");
        /**
         * SubFlag, SubCount and NoPushing are declared with int.class rather than Integer,
         * matching the three NOT NULL columns. They are bound without a null check and read
         * without an isNull test.
         */
        public final static Property SubFlag = new Property(14, int.class, "subFlag", false, "SUB_FLAG");
        public final static Property UserID = new Property(15, String.class, "userID", false, "USER_ID");
        public final static Property UserName = new Property(16, String.class, "userName", false, "USER_NAME");
        public final static Property UserRole = new Property(17, Integer.class, "userRole", false, "USER_ROLE");
        public final static Property UserIcon = new Property(18, String.class, "userIcon", false, "USER_ICON");
        /**
         * CreateTime is a java.util.Date kept in an INTEGER column as milliseconds since the
         * epoch, written with getTime and read back with new Date(long).
         */
        public final static Property CreateTime = new Property(19, Date.class, "createTime", false, "CREATE_TIME");
        /**
         * Despite its name, this property is a String stored as TEXT and goes through no
         * conversion, unlike CreateTime.
         */
        public final static Property Date = new Property(20, String.class, "Date", false, "DATE");
        public final static Property SubDate = new Property(21, String.class, "subDate", false, "SUB_DATE");
        public final static Property SubCount = new Property(22, int.class, "subCount", false, "SUB_COUNT");
        public final static Property NoPushing = new Property(23, int.class, "noPushing", false, "NO_PUSHING");
        public final static Property SystemTips = new Property(24, Integer.class, "systemTips", false, "SYSTEM_TIPS");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * field itself is a List of SubscriptionMember.
         */
        public final static Property List = new Property(25, String.class, "list", false, "LIST");
    }

    /**
     * A single converter per DAO serves both bindValues overloads and both readEntity overloads,
     * so the format written to LIST and the format parsed from it stay paired.
     */
    private final ObserverUserConverter listConverter = new ObserverUserConverter();

    /**
     * Forwards only the config to AbstractDao, so the base class gets no DaoSession.
     */
    public ObserverInfoEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used when the DAO belongs to a session; the session is passed on to AbstractDao unchanged.
     */
    public ObserverInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins "CREATE TABLE IF NOT EXISTS", so running it against
        // an existing schema does nothing instead of raising an error. The same prefix is reused
        // for the index below.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here fixes the positions the bind and read methods use. SUBSCRIPTION_ID
        // is UNIQUE, so inserting a second row with the same non-null subscription id fails with a
        // constraint error. SQLite still allows several rows with NULL there.
        String createSql = "CREATE TABLE " + constraint + "\"AldemexObserverInfo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appID
                "\"SUBSCRIPTION_ID\" TEXT UNIQUE ," + // 2: subscriptionID
                "\"SUBSCRIPTION_NAME\" TEXT," + // 3: subscriptionName
                "\"SUBSCRIPTION_ICON\" TEXT," + // 4: subscriptionIcon
                "\"USER_RANGE\" INTEGER," + // 5: userRange
                "\"IS_INITIATIVE\" INTEGER," + // 6: isInitiative
                "\"IS_DISCUSS_ALLOWED\" INTEGER," + // 7: isDiscussAllowed
                "\"IS_REPLY_ALLOWED\" INTEGER," + // 8: isReplyAllowed
                "\"IS_FORWARD_ALLOWED\" INTEGER," + // 9: isForwardAllowed
                "\"IS_ESALLOWED\" INTEGER," + // 10: isESAllowed
                "\"ISL_SALLOWED\" INTEGER," + // 11: islSAllowed
                "\"BELONG_TO\" TEXT," + // 12: belongTo
                "\"USER\" TEXT," + // 13: user
                "\"SUB_FLAG\" INTEGER NOT NULL ," + // 14: subFlag
                "\"USER_ID\" TEXT," + // 15: userID
                "\"USER_NAME\" TEXT," + // 16: userName
                "\"USER_ROLE\" INTEGER," + // 17: userRole
                "\"USER_ICON\" TEXT," + // 18: userIcon
                "\"CREATE_TIME\" INTEGER," + // 19: createTime
                "\"DATE\" TEXT," + // 20: Date
                "\"SUB_DATE\" TEXT," + // 21: subDate
                "\"SUB_COUNT\" INTEGER NOT NULL ," + // 22: subCount
                "\"NO_PUSHING\" INTEGER NOT NULL ," + // 23: noPushing
                "\"SYSTEM_TIPS\" INTEGER," + // 24: systemTips
                "\"LIST\" TEXT);"; // 25: list
        // Raw SQLiteDatabase instances are routed through the NBS agent
        if ((Object) db instanceof SQLiteDatabase) {
            // The cast through Object compiles because Database is an interface; the instanceof
            // test decides at run time whether the NBS wrapper executes the statement.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, createSql);
        } else {
            // Any other Database implementation runs the SQL itself.
            db.execSQL(createSql);
        }

        // A unique index on _id is created after the table, which it references. Because the
        // constraint prefix is reused, ifNotExists guards the index as well as the table.
        String indexSql = "CREATE UNIQUE INDEX " + constraint + "IDX_AldemexObserverInfo__id ON \"AldemexObserverInfo\"" +" (\"_id\" ASC);";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, indexSql);
        } else {
            db.execSQL(indexSql);
        }
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error; with true it is a no-op.
        // Execution follows the same instrumented-or-plain routing as createTable.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexObserverInfo\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Fills an insert or update statement for greenDAO's Database abstraction. The SQLiteStatement
     * overload below repeats the same mapping, and the two must stay identical. Parameter n
     * receives the field whose Properties ordinal is n - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ObserverInfoEntity entity) {
        // Resetting every parameter to NULL first means a skipped null field is written as NULL.
        // It cannot keep a value still bound from an earlier entity on the same statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL. On insert, SQLite then assigns a new rowid to the
        // INTEGER PRIMARY KEY column, and updateKeyAfterInsert copies that rowid back into the
        // entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appID = entity.getAppID();
        if (appID != null) {
            stmt.bindString(2, appID);
        }

        String subscriptionID = entity.getSubscriptionID();
        if (subscriptionID != null) {
            stmt.bindString(3, subscriptionID);
        }

        String subscriptionName = entity.getSubscriptionName();
        if (subscriptionName != null) {
            stmt.bindString(4, subscriptionName);
        }

        String subscriptionIcon = entity.getSubscriptionIcon();
        if (subscriptionIcon != null) {
            stmt.bindString(5, subscriptionIcon);
        }

        // Integer fields are unboxed and widened to long for bindLong; null ones stay NULL because
        // of the earlier clearBindings.
        Integer userRange = entity.getUserRange();
        if (userRange != null) {
            stmt.bindLong(6, userRange);
        }

        Integer isInitiative = entity.getIsInitiative();
        if (isInitiative != null) {
            stmt.bindLong(7, isInitiative);
        }

        Integer isDiscussAllowed = entity.getIsDiscussAllowed();
        if (isDiscussAllowed != null) {
            stmt.bindLong(8, isDiscussAllowed);
        }

        Integer isReplyAllowed = entity.getIsReplyAllowed();
        if (isReplyAllowed != null) {
            stmt.bindLong(9, isReplyAllowed);
        }

        Integer isForwardAllowed = entity.getIsForwardAllowed();
        if (isForwardAllowed != null) {
            stmt.bindLong(10, isForwardAllowed);
        }

        Integer isESAllowed = entity.getIsESAllowed();
        if (isESAllowed != null) {
            stmt.bindLong(11, isESAllowed);
        }

        Integer islSAllowed = entity.getIslSAllowed();
        if (islSAllowed != null) {
            stmt.bindLong(12, islSAllowed);
        }

        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(13, belongTo);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(14, user);
        }
        // subFlag is bound unconditionally because it is a primitive int in a NOT NULL column, so
        // there is no null to skip.
        stmt.bindLong(15, entity.getSubFlag());

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(16, userID);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(17, userName);
        }

        Integer userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindLong(18, userRole);
        }

        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(19, userIcon);
        }

        // The Date is stored as epoch milliseconds: a Date one second after the epoch binds 1000,
        // which readEntity turns back into the same instant.
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(20, createTime.getTime());
        }

        String Date = entity.getDate();
        if (Date != null) {
            stmt.bindString(21, Date);
        }

        String subDate = entity.getSubDate();
        if (subDate != null) {
            stmt.bindString(22, subDate);
        }
        stmt.bindLong(23, entity.getSubCount());
        stmt.bindLong(24, entity.getNoPushing());

        Integer systemTips = entity.getSystemTips();
        if (systemTips != null) {
            stmt.bindLong(25, systemTips);
        }

        // The whole member list is encoded by the converter into one string at parameter 26; a
        // null list leaves LIST as NULL.
        List<ObserverInfoEntity.SubscriptionMember> list = entity.getList();
        if (list != null) {
            stmt.bindString(26, listConverter.convertToDatabaseValue(list));
        }
    }

    /**
     * Same mapping for a raw SQLiteStatement: parameter indexes, null skipping and the
     * unconditional int bindings match the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ObserverInfoEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appID = entity.getAppID();
        if (appID != null) {
            stmt.bindString(2, appID);
        }

        String subscriptionID = entity.getSubscriptionID();
        if (subscriptionID != null) {
            stmt.bindString(3, subscriptionID);
        }

        String subscriptionName = entity.getSubscriptionName();
        if (subscriptionName != null) {
            stmt.bindString(4, subscriptionName);
        }

        String subscriptionIcon = entity.getSubscriptionIcon();
        if (subscriptionIcon != null) {
            stmt.bindString(5, subscriptionIcon);
        }

        Integer userRange = entity.getUserRange();
        if (userRange != null) {
            stmt.bindLong(6, userRange);
        }

        Integer isInitiative = entity.getIsInitiative();
        if (isInitiative != null) {
            stmt.bindLong(7, isInitiative);
        }

        Integer isDiscussAllowed = entity.getIsDiscussAllowed();
        if (isDiscussAllowed != null) {
            stmt.bindLong(8, isDiscussAllowed);
        }

        Integer isReplyAllowed = entity.getIsReplyAllowed();
        if (isReplyAllowed != null) {
            stmt.bindLong(9, isReplyAllowed);
        }

        Integer isForwardAllowed = entity.getIsForwardAllowed();
        if (isForwardAllowed != null) {
            stmt.bindLong(10, isForwardAllowed);
        }

        Integer isESAllowed = entity.getIsESAllowed();
        if (isESAllowed != null) {
            stmt.bindLong(11, isESAllowed);
        }

        Integer islSAllowed = entity.getIslSAllowed();
        if (islSAllowed != null) {
            stmt.bindLong(12, islSAllowed);
        }

        String belongTo = entity.getBelongTo();
        if (belongTo != null) {
            stmt.bindString(13, belongTo);
        }

        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(14, user);
        }
        stmt.bindLong(15, entity.getSubFlag());

        String userID = entity.getUserID();
        if (userID != null) {
            stmt.bindString(16, userID);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(17, userName);
        }

        Integer userRole = entity.getUserRole();
        if (userRole != null) {
            stmt.bindLong(18, userRole);
        }

        String userIcon = entity.getUserIcon();
        if (userIcon != null) {
            stmt.bindString(19, userIcon);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(20, createTime.getTime());
        }

        String Date = entity.getDate();
        if (Date != null) {
            stmt.bindString(21, Date);
        }

        String subDate = entity.getSubDate();
        if (subDate != null) {
            stmt.bindString(22, subDate);
        }
        // Parameters 23 and 24 take the remaining two NOT NULL int fields, bound without checks
        // just as in the other overload.
        stmt.bindLong(23, entity.getSubCount());
        stmt.bindLong(24, entity.getNoPushing());

        Integer systemTips = entity.getSystemTips();
        if (systemTips != null) {
            stmt.bindLong(25, systemTips);
        }

        List<ObserverInfoEntity.SubscriptionMember> list = entity.getList();
        if (list != null) {
            stmt.bindString(26, listConverter.convertToDatabaseValue(list));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so only offset + 0 is read. The
        // isNull test returns a NULL column as a null key instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ObserverInfoEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity by passing the columns to its constructor in schema order. The
        // offset shifts every index: with offset 3, subscriptionID comes from column 5 and list
        // from column 28. The three int fields skip the isNull test and rely on their NOT NULL
        // columns. The list text is decoded by the converter only when the column is non-null.
        ObserverInfoEntity entity = new ObserverInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subscriptionID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subscriptionName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subscriptionIcon
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // userRange
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isInitiative
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // isDiscussAllowed
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isReplyAllowed
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // isForwardAllowed
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isESAllowed
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // islSAllowed
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // belongTo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // user
            cursor.getInt(offset + 14), // subFlag
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userID
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // userName
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // userRole
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // userIcon
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // createTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Date
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // subDate
            cursor.getInt(offset + 22), // subCount
            cursor.getInt(offset + 23), // noPushing
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // systemTips
            cursor.isNull(offset + 25) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 25)) // list
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ObserverInfoEntity entity, int offset) {
        // Refreshes an existing entity in place from the same column layout as the constructing
        // overload, overwriting every field including the id. A NULL column sets the matching
        // field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubscriptionID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubscriptionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubscriptionIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserRange(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsInitiative(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setIsDiscussAllowed(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsReplyAllowed(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setIsForwardAllowed(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setIsESAllowed(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIslSAllowed(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setBelongTo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUser(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // subFlag, subCount and noPushing are read without an isNull test, as in the constructing
        // overload, because their columns are NOT NULL.
        entity.setSubFlag(cursor.getInt(offset + 14));
        entity.setUserID(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setUserName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUserRole(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setUserIcon(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Epoch milliseconds become a Date again: a stored 1000 yields one second after the epoch.
        entity.setCreateTime(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setDate(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSubDate(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSubCount(cursor.getInt(offset + 22));
        entity.setNoPushing(cursor.getInt(offset + 23));
        entity.setSystemTips(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // The converter decodes the LIST text back into SubscriptionMember objects, so its parsing
        // must accept whatever convertToDatabaseValue produced.
        entity.setList(cursor.isNull(offset + 25) ? null : listConverter.convertToEntityProperty(cursor.getString(offset + 25)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ObserverInfoEntity entity, long rowId) {
        // Copies the rowid reported for the insert into the entity and returns it as the key. An
        // entity inserted with a null id therefore carries its assigned id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ObserverInfoEntity entity) {
        // A null entity yields a null key instead of a method call on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ObserverInfoEntity entity) {
        // Calls getId on the entity directly, so it expects a non-null entity. It returns true
        // once the id field is set, whether by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always reports to the base DAO that entities of this type can be updated; the answer is
        // a constant.
        return true;
    }
    
}
