/*
 * Maps CountryInnerListEntity objects to and from the AldemexCountriesData table for greenDAO.
 * createTable and dropTable issue DDL, routing native SQLiteDatabase handles through the
 * NBSSQLiteInstrumentation wrapper. bindValues writes an entity's fields into insert or update
 * statements, and the two readEntity methods rebuild or overwrite an entity from a cursor row.
 * Column position is the shared contract: the CREATE TABLE order, the 1-based bind indexes, the
 * 0-based cursor offsets and the Properties ordinals must all line up. The table has no primary
 * key, so every key method returns null or false and the key type is Void.
 */
package com.lornelor.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.lornelor.entity.user.CountryInnerListEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AldemexCountriesData".
 */
@NBSInstrumented
public class CountryInnerListEntityDao extends AbstractDao<CountryInnerListEntity, Void> {

    public static final String TABLENAME = "AldemexCountriesData";

    /**
     * DaoConfig supplies the table metadata; the two-argument form also links the DAO to its
     * DaoSession.
     */
    public CountryInnerListEntityDao(DaoConfig config) {
        super(config);
    }

    public CountryInnerListEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "AldemexCountriesData" (...) and does nothing on an existing table; with false, SQLite
        // rejects it when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY or UNIQUE, so duplicate ID values are accepted; only
        // the four columns backed by primitive fields are NOT NULL.
        String sql = "CREATE TABLE " + constraint + "\"AldemexCountriesData\" (" +
                "\"ID\" TEXT," + // 0: ID
                "\"CREATE_BY\" TEXT," + // 1: CREATE_BY
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 2: CREATE_DATE
                "\"UPDATE_BY\" TEXT," + // 3: UPDATE_BY
                "\"UPDATE_DATE\" INTEGER NOT NULL ," + // 4: UPDATE_DATE
                "\"DEL_FLAG\" TEXT," + // 5: DEL_FLAG
                "\"IS_AUTO_GENERATE_ID\" INTEGER NOT NULL ," + // 6: IS_AUTO_GENERATE_ID
                "\"TYPE\" INTEGER NOT NULL ," + // 7: TYPE
                "\"COUNTRY_REGION_EN\" TEXT," + // 8: COUNTRY_REGION_EN
                "\"COUNTRY_REGION_CN\" TEXT," + // 9: COUNTRY_REGION_CN
                "\"PINYIN\" TEXT," + // 10:拼音
                "\"PINYIN_ABB\" TEXT," + // 11: PINYIN_ABB
                "\"TELEPHONE_CODE\" TEXT," + // 12: TELEPHONE_CODE
                "\"PINYIN_FIRST\" TEXT" + // 13: PINYIN_FIRST
                ");";
        // Database is an interface, so the check goes through Object
        if ((Object) db instanceof SQLiteDatabase) {
            // Native SQLiteDatabase handles go through the instrumentation wrapper's execSQL; any
            // other Database implementation runs the SQL through its own execSQL.
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS, which succeeds when the table is absent;
        // without it SQLite raises an error for a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AldemexCountriesData\"";
        if ((Object) db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountryInnerListEntity entity) {
        // A statement can be reused across entities, so clearing first matters. A null field is
        // simply not bound below, and only the cleared slot makes it go in as NULL rather than the
        // previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the column's 0-based position: ID is column 0
            // and binds at 1, and PINYIN_FIRST is column 13 and binds at 14.
            stmt.bindString(1, id);
        }

        String CREATE_BY = entity.getCreateBy();
        if (CREATE_BY != null) {
            stmt.bindString(2, CREATE_BY);
        }
        // Primitive fields are bound unconditionally because their columns are NOT NULL; an unset
        // date goes in as 0.
        stmt.bindLong(3, entity.getCreateDate());

        String UPDATE_BY = entity.getUpdateBy();
        if (UPDATE_BY != null) {
            stmt.bindString(4, UPDATE_BY);
        }
        stmt.bindLong(5, entity.getUpdateDate());

        String DEL_FLAG = entity.getDelFlag();
        if (DEL_FLAG != null) {
            stmt.bindString(6, DEL_FLAG);
        }
        // The boolean is stored as 1 or 0, which readEntity turns back into a boolean with
        // getShort(...) != 0.
        stmt.bindLong(7, entity.getIsAutoGenerateId() ? 1l : 0l);
        stmt.bindLong(8, entity.getType());

        String COUNTRY_REGION_EN = entity.getCountryRegionEn();
        if (COUNTRY_REGION_EN != null) {
            stmt.bindString(9, COUNTRY_REGION_EN);
        }

        String COUNTRY_REGION_CN = entity.getCountryRegionCn();
        if (COUNTRY_REGION_CN != null) {
            stmt.bindString(10, COUNTRY_REGION_CN);
        }
        String PINYIN = entity.getPinyin();
        if (PINYIN != null) {
            stmt.bindString(11, PINYIN);
        }
        String PINYIN_ABB = entity.getPinyinAbb();
        if (PINYIN_ABB != null) {
            stmt.bindString(12, PINYIN_ABB);
        }
        String TELEPHONE_CODE = entity.getTelephoneCode();
        if (TELEPHONE_CODE != null) {
            stmt.bindString(13, TELEPHONE_CODE);
        }

        String PINYIN_FIRST = entity.getPinyinFirst();
        if (PINYIN_FIRST != null) {
            stmt.bindString(14, PINYIN_FIRST);
        }


    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CountryInnerListEntity entity) {
        // Performs the same binding as the DatabaseStatement overload, but for a raw
        // SQLiteStatement; any column change has to be made identically in both methods.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String CREATE_BY = entity.getCreateBy();
        if (CREATE_BY != null) {
            stmt.bindString(2, CREATE_BY);
        }
        stmt.bindLong(3, entity.getCreateDate());

        String UPDATE_BY = entity.getUpdateBy();
        if (UPDATE_BY != null) {
            stmt.bindString(4, UPDATE_BY);
        }
        stmt.bindLong(5, entity.getUpdateDate());

        String DEL_FLAG = entity.getDelFlag();
        if (DEL_FLAG != null) {
            stmt.bindString(6, DEL_FLAG);
        }
        stmt.bindLong(7, entity.getIsAutoGenerateId() ? 1l : 0l);
        stmt.bindLong(8, entity.getType());

        String COUNTRY_REGION_EN = entity.getCountryRegionEn();
        if (COUNTRY_REGION_EN != null) {
            stmt.bindString(9, COUNTRY_REGION_EN);
        }

        String COUNTRY_REGION_CN = entity.getCountryRegionCn();
        if (COUNTRY_REGION_CN != null) {
            stmt.bindString(10, COUNTRY_REGION_CN);
        }
        String PINYIN = entity.getPinyin();
        if (PINYIN != null) {
            stmt.bindString(11, PINYIN);
        }
        String PINYIN_ABB = entity.getPinyinAbb();
        if (PINYIN_ABB != null) {
            stmt.bindString(12, PINYIN_ABB);
        }
        String TELEPHONE_CODE = entity.getTelephoneCode();
        if (TELEPHONE_CODE != null) {
            stmt.bindString(13, TELEPHONE_CODE);
        }
        String PINYIN_FIRST = entity.getPinyinFirst();
        if (PINYIN_FIRST != null) {
            stmt.bindString(14, PINYIN_FIRST);
        }

    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No primary key column exists, so there is no key to read and the key type is Void.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public CountryInnerListEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the ID column, which lets this row be read out of a wider
        // result; with offset 0, TYPE is read from index 7. Text columns are checked with isNull
        // so SQL NULL becomes Java null, while the NOT NULL integer columns are read directly.
        CountryInnerListEntity entity = new CountryInnerListEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // ID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // CREATE_BY
                cursor.getLong(offset + 2), // CREATE_DATE
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // UPDATE_BY
                cursor.getLong(offset + 4), // UPDATE_DATE
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // DEL_FLAG
                cursor.getShort(offset + 6) != 0, // IS_AUTO_GENERATE_ID
                cursor.getInt(offset + 7), // TYPE
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // COUNTRY_REGION_EN
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // COUNTRY_REGION_CN
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // PINYIN
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // PINYIN_ABB
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // TELEPHONE_CODE
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // PINYIN_FIRST
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CountryInnerListEntity entity, int offset) {
        // Overwrites every field of the given entity in place from the row, with the same offsets
        // and null handling as the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateBy(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDate(cursor.getLong(offset + 2));
        entity.setUpdateBy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateDate(cursor.getLong(offset + 4));
        entity.setDelFlag(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsAutoGenerateId(cursor.getShort(offset + 6) != 0);
        entity.setType(cursor.getInt(offset + 7));
        entity.setCountryRegionEn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCountryRegionCn(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPinyin(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPinyinAbb(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTelephoneCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPinyinFirst(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));

    }

    /**
     * The rowId from the insert is discarded because the entity has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(CountryInnerListEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(CountryInnerListEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(CountryInnerListEntity entity) {
        // Always false, so AbstractDao.save treats every entity as new and inserts it.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity {@link CountryInnerListEntity}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the cursor offset and the CREATE TABLE position, and every flag
         * is false because the table has no key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property CreateBy = new Property(1, String.class, "createBy", false, "CREATE_BY");
        public final static Property CreateDate = new Property(2, long.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateBy = new Property(3, String.class, "updateBy", false, "UPDATE_BY");
        public final static Property UpdateDate = new Property(4, long.class, "updateDate", false, "UPDATE_DATE");
        public final static Property DelFlag = new Property(5, String.class, "delFlag", false, "DEL_FLAG");
        public final static Property IsAutoGenerateId = new Property(6, boolean.class, "isAutoGenerateId", false, "IS_AUTO_GENERATE_ID");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property CountryRegionEn = new Property(8, String.class, "countryRegionEn", false, "COUNTRY_REGION_EN");
        public final static Property CountryRegionCn = new Property(9, String.class, "countryRegionCn", false, "COUNTRY_REGION_CN");
        public final static Property Pinyin = new Property(10, String.class, "pinyin", false, "PINYIN");
        public final static Property PinyinAbb = new Property(11, String.class, "pinyinAbb", false, "PINYIN_ABB");
        public final static Property TelephoneCode = new Property(12, String.class, "telephoneCode", false, "TELEPHONE_CODE");
        public final static Property PinyinFirst = new Property(13, String.class, "pinyinFirst", false, "PINYIN_FIRST");

    }

}
