/*
 * Opens the mcc_update.db SQLite file at schema version 1 and, on first creation, runs the
 * MCC_DOWNLOAD table script that UpdateLocalDao builds.
 */
package com.aldemex.plugin.update.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class MccSQLiteOpenHelper extends SQLiteOpenHelper {

    public MccSQLiteOpenHelper(Context context) {
        // With version fixed at 1 and an empty onUpgrade, raising the version would leave an
        // existing table as it is.
        super(context, "mcc_update.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String createSql = UpdateLocalDao.createTableSql();
        // Sends the statement through the instrumentation helper when db is a SQLiteDatabase.
        if (db instanceof SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, createSql);
        } else {
            db.execSQL(createSql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
