/*
 * Registers every DAO of the schema and creates or drops all their tables together under schema
 * version 3. A DaoMaster wraps an open Database, records each DAO class into daoConfigMap in its
 * constructor, and hands that map to each new DaoSession. OpenHelper creates all tables when the
 * database file is first made. DevOpenHelper handles any version change by dropping every table
 * and creating them again, so stored rows are lost.
 */
package com.lornelor.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 3): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both helper constructors and to AbstractDaoMaster; opening an on-disk database
     * with a lower version triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table with the same ifNotExists flag; a table added to the
        // schema needs a line here, one in dropAllTables and a registerDaoClass call.
        ObserverInfoEntityDao.createTable(db, ifNotExists);
        AldemexOBClaimEntityDao.createTable(db, ifNotExists);
        CountryInnerListEntityDao.createTable(db, ifNotExists);
        AldemexUserLoginEntityDao.createTable(db, ifNotExists);
        AldemexIMConversationEntityDao.createTable(db, ifNotExists);
        AldemexIMOBConversationEntityDao.createTable(db, ifNotExists);
        AldemexIMUserEntityDao.createTable(db, ifNotExists);
        AldemexAtMeEntityDao.createTable(db, ifNotExists);
        AldemexIMMessageEntityDao.createTable(db, ifNotExists);
        AldemexGroupEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ObserverInfoEntityDao.dropTable(db, ifExists);
        AldemexOBClaimEntityDao.dropTable(db, ifExists);
        CountryInnerListEntityDao.dropTable(db, ifExists);
        AldemexUserLoginEntityDao.dropTable(db, ifExists);
        AldemexIMConversationEntityDao.dropTable(db, ifExists);
        AldemexIMOBConversationEntityDao.dropTable(db, ifExists);
        AldemexIMUserEntityDao.dropTable(db, ifExists);
        AldemexAtMeEntityDao.dropTable(db, ifExists);
        AldemexIMMessageEntityDao.dropTable(db, ifExists);
        AldemexGroupEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database is what runs onCreate or onUpgrade, so with an older
        // schema version this call wipes every table before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android handle in greenDAO's StandardDatabase so the Database constructor
        // below can be shared.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registerDaoClass adds a DaoConfig for that DAO to daoConfigMap; a DAO left out here
        // is absent from every session built from this master.
        registerDaoClass(ObserverInfoEntityDao.class);
        registerDaoClass(AldemexOBClaimEntityDao.class);
        registerDaoClass(CountryInnerListEntityDao.class);
        registerDaoClass(AldemexUserLoginEntityDao.class);
        registerDaoClass(AldemexIMConversationEntityDao.class);
        registerDaoClass(AldemexIMOBConversationEntityDao.class);
        registerDaoClass(AldemexIMUserEntityDao.class);
        registerDaoClass(AldemexAtMeEntityDao.class);
        registerDaoClass(AldemexIMMessageEntityDao.class);
        registerDaoClass(AldemexGroupEntityDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a session-scoped identity scope, so within one DaoSession loading the same
        // key returns the cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a fresh database, where no table
            // exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop succeed even if a table never existed in the old
            // version, for example when upgrading from version 2 to 3; onCreate then rebuilds
            // empty tables for SCHEMA_VERSION.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
