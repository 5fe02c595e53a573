/*
 * Persists AldemexUserLoginEntity objects in the AldemexUserLogin table for greenDAO's
 * AbstractDao, keyed by a String in the ID column instead of the rowid. Properties, CREATE TABLE,
 * both bindValues overloads and readEntity share one column order, with ordinal n at parameter n +
 * 1 and cursor column offset + n. Most columns are nullable TEXT; authenticationStatus is a NOT
 * NULL INTEGER backed by a primitive int. The originalPositionList field is a List in the entity
 * and passes through a ProjectPropertyConverter, turned into a string when bound and back into a
 * list when read. Because the key is the entity's own id, it must be set before insert and is not
 * replaced by the rowid.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.converter.ProjectPropertyConverter;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AldemexUserLogin".
 * Keyed by the user id (entity id = userId).
 */
@NBSInstrumented
public class AldemexUserLoginEntityDao extends AbstractDao<AldemexUserLoginEntity, String> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "AldemexUserLogin";

    /**
     * Properties of entity AldemexUserLoginEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key property: a String mapped to the ID column, where the other DAOs here use a Long
         * mapped to _id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Photo = new Property(3, String.class, "photo", false, "PHOTO");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        public final static Property EnterpriseId = new Property(5, String.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property EnterpriseName = new Property(6, String.class, "enterpriseName", false, "ENTERPRISE_NAME");
        public final static Property EntrpriseofficeId = new Property(7, String.class, "entrpriseofficeId", false, "ENTRPRISEOFFICE_ID");
        /**
         * The only primitive property, matching the NOT NULL INTEGER column in createTable.
         */
        public final static Property AuthenticationStatus = new Property(8, int.class, "authenticationStatus", false, "AUTHENTICATION_STATUS");
        public final static Property ProjectListString = new Property(9, String.class, "projectListString", false, "PROJECT_LIST_STRING");
        /**
         * Held as a List in the entity and stored as TEXT through the converter;
         * ProjectListString, by contrast, is a plain String column.
         */
        public final static Property OriginalPositionList = new Property(10, String.class, "originalPositionList", false, "ORIGINAL_POSITION_LIST");
    }

    /**
     * One converter per DAO instance, used when binding to turn the position list into column text
     * and when reading to rebuild the list.
     */
    private final ProjectPropertyConverter originalPositionListConverter = new ProjectPropertyConverter();

    public AldemexUserLoginEntityDao(DaoConfig config) {
        super(config);
    }

    public AldemexUserLoginEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS, which skips an existing table; false makes SQLite
        // fail if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is TEXT PRIMARY KEY NOT NULL, so rows are keyed by the supplied id rather than the
        // rowid; AUTHENTICATION_STATUS is the only INTEGER data column and is also NOT NULL.
        String sql = "CREATE TABLE " + constraint + "\"AldemexUserLogin\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"PHOTO\" TEXT," + // 3: photo
                "\"TOKEN\" TEXT," + // 4: token
                "\"ENTERPRISE_ID\" TEXT," + // 5: enterpriseId
                "\"ENTERPRISE_NAME\" TEXT," + // 6: enterpriseName
                "\"ENTRPRISEOFFICE_ID\" TEXT," + // 7: entrpriseofficeId
                "\"AUTHENTICATION_STATUS\" INTEGER NOT NULL ," + // 8: authenticationStatus
                "\"PROJECT_LIST_STRING\" TEXT," + // 9: projectListString
                "\"ORIGINAL_POSITION_LIST\" TEXT);"; // 10: originalPositionList
        execSQL(db, sql);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite reports an error if the table is missing.
        execSQL(db, "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexUserLogin\"");
    }

    /** Raw SQLiteDatabase instances are routed through the NBS agent, as in the other DAOs. */
    private static void execSQL(Database db, String sql) {
        // Casting through Object is needed for this instanceof test to compile across the
        // unrelated Database and SQLiteDatabase types.
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AldemexUserLoginEntity entity) {
        // Nullable fields are skipped, so clearing first makes their parameters NULL rather than
        // keeping values from the previous entity.
        stmt.clearBindings();

        // The text key is bound only when set; if it is null, parameter 1 stays NULL and the NOT
        // NULL constraint on ID makes SQLite reject an insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }

        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(6, enterpriseId);
        }

        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(7, enterpriseName);
        }

        String entrpriseofficeId = entity.getEntrpriseofficeId();
        if (entrpriseofficeId != null) {
            stmt.bindString(8, entrpriseofficeId);
        }
        // A primitive int is always bound, widened to long, so this NOT NULL column always
        // receives a value.
        stmt.bindLong(9, entity.getAuthenticationStatus());

        String projectListString = entity.getProjectListString();
        if (projectListString != null) {
            stmt.bindString(10, projectListString);
        }

        // A null list leaves parameter 11 NULL without calling the converter; otherwise the
        // converter's string form is stored.
        List<AldemexUserLoginEntity.ProjectPositionListBean> originalPositionList = entity.getOriginalPositionList();
        if (originalPositionList != null) {
            stmt.bindString(11, originalPositionListConverter.convertToDatabaseValue(originalPositionList));
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, including the converter step, for an Android
     * SQLiteStatement; both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AldemexUserLoginEntity entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String photo = entity.getPhoto();
        if (photo != null) {
            stmt.bindString(4, photo);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }

        String enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindString(6, enterpriseId);
        }

        String enterpriseName = entity.getEnterpriseName();
        if (enterpriseName != null) {
            stmt.bindString(7, enterpriseName);
        }

        String entrpriseofficeId = entity.getEntrpriseofficeId();
        if (entrpriseofficeId != null) {
            stmt.bindString(8, entrpriseofficeId);
        }
        stmt.bindLong(9, entity.getAuthenticationStatus());

        String projectListString = entity.getProjectListString();
        if (projectListString != null) {
            stmt.bindString(10, projectListString);
        }

        List<AldemexUserLoginEntity.ProjectPositionListBean> originalPositionList = entity.getOriginalPositionList();
        if (originalPositionList != null) {
            stmt.bindString(11, originalPositionListConverter.convertToDatabaseValue(originalPositionList));
        }
    }

    /**
     * The key is read as a String from the first column of this entity's block, with NULL giving
     * null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * Creates a blank entity and fills it through the three-argument readEntity, so there is one
     * column mapping for both paths.
     */
    @Override
    public AldemexUserLoginEntity readEntity(Cursor cursor, int offset) {
        AldemexUserLoginEntity entity = new AldemexUserLoginEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AldemexUserLoginEntity entity, int offset) {
        // Columns are read at offset + ordinal, e.g. with offset 0 the token comes from column 4
        // and the position list from column 10.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEnterpriseId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnterpriseName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEntrpriseofficeId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Read with getInt and no isNull check, relying on the column being declared NOT NULL.
        entity.setAuthenticationStatus(cursor.getInt(offset + 8));
        entity.setProjectListString(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The converter only ever receives non-NULL text; a NULL column yields a null list.
        entity.setOriginalPositionList(cursor.isNull(offset + 10) ? null : originalPositionListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
    }

    /**
     * The key is the text ID column, not the rowid, so the rowid from the insert is ignored and
     * the entity's own id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(AldemexUserLoginEntity entity, long rowId) {
        return entity.getId();
    }

    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public String getKey(AldemexUserLoginEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Calls getId() directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(AldemexUserLoginEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Always true, telling the greenDAO base class that entities of this type can be updated.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
