/*
 * Opens the wx_frame.db SQLite file at schema version 1 and creates the push table from PushDao's
 * SQL when the file is first created.
 */
package org.solmera.plugin.jpush.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VKSQLiteOpenHelper extends SQLiteOpenHelper {

    public VKSQLiteOpenHelper(Context context) {
        super(context, "wx_frame.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = PushDao.createTableSql();
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
