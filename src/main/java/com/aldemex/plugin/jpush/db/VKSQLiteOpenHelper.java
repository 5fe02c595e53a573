/*
 * Opens the version 1 database file and creates the MARKET table from PushDao's SQL the first time
 * the file is created. onUpgrade does nothing, so raising VERSION alone leaves the schema as it
 * is.
 */
package com.aldemex.plugin.jpush.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VKSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "wx_frame.db";
    private static final int VERSION = 1;

    public VKSQLiteOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(PushDao.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
