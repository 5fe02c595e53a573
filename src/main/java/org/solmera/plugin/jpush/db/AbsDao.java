/*
 * Base for SQLite DAOs that share one open helper, a table name and a single database handle
 * guarded by a per-instance lock; save inserts a row, or delegates to update when exists reports a
 * match.
 */
package org.solmera.plugin.jpush.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class AbsDao<T> {
    protected VKSQLiteOpenHelper dbHelper;
    protected final String tableName;
    protected SQLiteDatabase database;
    /**
     * Java monitors are reentrant, so save can call exists and update, which in PushDao lock this
     * same object, without deadlocking.
     */
    protected final Object lock = new Object();

    public AbsDao(Context context, String tableName) {
        this.dbHelper = new VKSQLiteOpenHelper(context);
        this.tableName = tableName;
    }

    public abstract long update(T model);

    /**
     * 是否在表中已经存在
     */
    public abstract boolean exists(T model);

    /**
     * 转换为ContentValues内容
     */
    public abstract ContentValues toContentValues(T model);

    /**
     * 存入数据
     *
     * @return 新增行的行索引数据
     */
    public long save(T model) {
        synchronized (lock) {
            try {
                // The return value differs by branch: the update path gives the number of affected
                // rows, the insert path gives the new row id, or -1 when SQLite's insert fails.
                if (exists(model)) {
                    return update(model);
                }

                database = dbHelper.getWritableDatabase();
                return database.insert(tableName, null, toContentValues(model));
            } finally {
                // Runs on both branches, so the handle field is left null after every save.
                closeDatabase();
            }
        }
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

}
