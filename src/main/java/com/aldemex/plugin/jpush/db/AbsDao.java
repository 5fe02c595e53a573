/*
 * Base for table access objects that run every operation under one shared lock and close the
 * database when it ends. save decides between insert and update by asking the subclass whether a
 * matching row exists, so subclasses supply exists, update and toContentValues.
 */
package com.aldemex.plugin.jpush.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class AbsDao<T> {

    protected final String tableName;
    protected VKSQLiteOpenHelper dbHelper;
    /**
     * Guards database, which each operation opens into and then closes and nulls in closeDatabase.
     */
    protected final Object lock = new Object();
    protected SQLiteDatabase database;

    /**
     * Returns the row id from insert (-1 if the insert fails), or the update's affected row count
     * when a row already exists; the lock is reentrant, so exists and update may take it again
     * inside this call.
     */
    public long save(T data) {
        synchronized (lock) {
            try {
                if (exists(data)) {
                    return update(data);
                }
                database = dbHelper.getWritableDatabase();
                return database.insert(tableName, null, toContentValues(data));
            } finally {
                closeDatabase();
            }
        }
    }

    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public abstract long update(T data);

    public AbsDao(Context context, String tableName) {
        dbHelper = new VKSQLiteOpenHelper(context);
        this.tableName = tableName;
    }

    public abstract boolean exists(T data);

    public abstract ContentValues toContentValues(T data);
}
