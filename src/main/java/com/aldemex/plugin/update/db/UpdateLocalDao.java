/*
 * Stores and reads update records in the MCC_DOWNLOAD table, one row per UpdateLocalInfo, found by
 * its NEW_VERSION column. Every public read or write takes the same lock, gets a database from
 * MccSQLiteOpenHelper into the shared database field, and closes it in a finally block through
 * closeDatabase. save runs exists and then either update or an insert. toContentValues and
 * fromCursor map fields to columns and back, and createTableSql supplies the schema the helper
 * runs on first creation.
 */
package com.aldemex.plugin.update.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.aldemex.plugin.update.module.UpdateLocalInfo;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class UpdateLocalDao {
    /**
     * Used by save and deleteAll; the other methods name MCC_DOWNLOAD directly.
     */
    private final String tableName;
    private MccSQLiteOpenHelper dbHelper;
    /**
     * Lets one call at a time use the database field. The lock belongs to this instance, so two
     * DAO instances do not block each other.
     */
    private final Object lock = new Object();
    /**
     * Holds the handle for the call in progress; closeDatabase closes it and sets it back to null.
     */
    private SQLiteDatabase database;

    public UpdateLocalDao(Context context) {
        dbHelper = new MccSQLiteOpenHelper(context);
        tableName = "MCC_DOWNLOAD";
    }

    /**
     * Returns update's row count when a row with the same NEW_VERSION exists; otherwise inserts
     * and returns the new row id, or -1 if SQLiteDatabase.insert fails.
     */
    public long save(UpdateLocalInfo info) {
        synchronized (lock) {
            try {
                // exists and update take the lock again, which Java monitors allow on the same
                // thread. Each closes the database itself, so on that path the finally below finds
                // database null and does nothing.
                if (exists(info)) {
                    return update(info);
                }
                database = dbHelper.getWritableDatabase();
                return database instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.insert((SQLiteDatabase) database, tableName, null, toContentValues(info))
                        : database.insert(tableName, null, toContentValues(info));
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * Passes a null where clause, so every row is removed. Because _id uses AUTOINCREMENT, SQLite
     * does not reuse old ids afterwards.
     */
    public void deleteAll() {
        synchronized (lock) {
            try {
                database = dbHelper.getWritableDatabase();
                if (database instanceof SQLiteDatabase) {
                    NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, tableName, null, null);
                } else {
                    database.delete(tableName, null, null);
                }
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * Overwrites every mapped column of each row whose NEW_VERSION equals info's version and
     * returns how many rows changed, 0 when none match.
     */
    public long update(UpdateLocalInfo info) {
        synchronized (lock) {
            int count = 0;
            try {
                database = dbHelper.getWritableDatabase();
                count = database instanceof SQLiteDatabase ? NBSSQLiteInstrumentation.update((SQLiteDatabase) database, "MCC_DOWNLOAD", toContentValues(info), "NEW_VERSION = ?", new String[]{info.getVersion()}) :
                        database.update("MCC_DOWNLOAD", toContentValues(info), "NEW_VERSION = ?", new String[]{info.getVersion()});
            } finally {
                closeDatabase();
            }

            return count;
        }
    }

    /**
     * Returns false without opening the database when info or its version is null. It also returns
     * false when the query throws, because the exception is printed and not rethrown.
     */
    public boolean exists(UpdateLocalInfo info) {
        synchronized (lock) {
            Cursor c = null;
            boolean result = false;
            if (null == info || null == info.getVersion()) {
                return result;
            }
            String newVersion = info.getVersion();
            try {
                database = dbHelper.getReadableDatabase();
                if (database instanceof SQLiteDatabase) {
                    c = NBSSQLiteInstrumentation.query((SQLiteDatabase) database, "MCC_DOWNLOAD", new String[]{"_id"}, "NEW_VERSION = ?", new String[]{newVersion}, null, null, null);
                } else {
                    c = database.query("MCC_DOWNLOAD", new String[]{"_id"}, "NEW_VERSION = ?", new String[]{newVersion}, null, null, null);
                }
                // Any count above zero gives true, including several rows with the same version.
                if (c.getCount() > 0) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                closeDatabase();
            }
            return result;
        }
    }

    /**
     * The null check runs before the lock, so a null version never opens the database.
     */
    public UpdateLocalInfo findByNewVersion(String version) {
        if (null == version)
            return null;
        synchronized (lock) {
            Cursor c = null;
            try {
                database = dbHelper.getReadableDatabase();
                if (database instanceof SQLiteDatabase) {
                    c = NBSSQLiteInstrumentation.query((SQLiteDatabase) database, "MCC_DOWNLOAD", null, "NEW_VERSION = ?", new String[]{version}, null, null, null);
                } else {
                    c = database.query("MCC_DOWNLOAD", null, "NEW_VERSION = ?", new String[]{version}, null, null, null);
                }
                // The cursor starts before the first row, so moveToNext moves to the first match.
                // When several rows share the version, only the first one is returned.
                if (c.moveToNext()) {
                    return fromCursor(c);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
                closeDatabase();
            }

            return null;
        }
    }


    /**
     * Reads all columns of every row; an empty table gives an empty list. Exceptions from the
     * query pass to the caller after the cursor and database are closed.
     */
    public List<UpdateLocalInfo> findAll() {
        synchronized (lock) {
            Cursor c = null;
            try {
                database = dbHelper.getReadableDatabase();
                if (database instanceof SQLiteDatabase) {
                    c = NBSSQLiteInstrumentation.query((SQLiteDatabase) database, "MCC_DOWNLOAD", null, null, null, null, null, null);
                } else {
                    c = database.query("MCC_DOWNLOAD", null, null, null, null, null, null);
                }
                List<UpdateLocalInfo> list = new ArrayList<>();
                while (c.moveToNext()) {
                    UpdateLocalInfo info = fromCursor(c);
                    if (info != null)
                        list.add(info);
                }
                return list;
            } finally {
                if (c != null) {
                    c.close();
                }
                closeDatabase();
            }
        }
    }

    /**
     * Selects rows with DOWNLOAD_STATUS 2, IS_INSTALL 0, INSTALL_TYPE 0 and PACKAGE_TYPE 2.
     * Through fromCursor these are records with type 2, installed false, errorCode 0 and
     * installMethod 2.
     */
    public List<UpdateLocalInfo> findPending() {
        synchronized (lock) {
            Cursor c = null;
            try {
                database = dbHelper.getReadableDatabase();
                String where = "DOWNLOAD_STATUS" +  " = ? and " +
                        "IS_INSTALL" +  " = ? and " +
                        "INSTALL_TYPE" +  " = ? and " +
                        "PACKAGE_TYPE" +  " = ?";
                // The arguments are bound as text. SQLite applies the INTEGER column's numeric
                // affinity when comparing, so '2' matches a stored 2.
                String[] args = new String[]{String.valueOf(2), "0", String.valueOf(0), String.valueOf(2)};
                if (database instanceof SQLiteDatabase) {
                    c = NBSSQLiteInstrumentation.query((SQLiteDatabase) database, "MCC_DOWNLOAD", null, where, args, null, null, null);
                } else {
                    c = database.query("MCC_DOWNLOAD", null, where, args, null, null, null);
                }
                List<UpdateLocalInfo> list = new ArrayList<>();
                while (c.moveToNext()) {
                    UpdateLocalInfo info = fromCursor(c);
                    if (info != null)
                        list.add(info);
                }
                return list;
            } finally {
                if (c != null) {
                    c.close();
                }
                closeDatabase();
            }
        }
    }

    /**
     * Reads the row the cursor is positioned on, looking each column up by name. The caller must
     * have moved the cursor onto a row first.
     */
    public UpdateLocalInfo fromCursor(Cursor c) {
        UpdateLocalInfo info = new UpdateLocalInfo();
        info.setName(c.getString(c.getColumnIndex("REMOTE_PATH")));
        info.setFilePath(c.getString(c.getColumnIndex("LOCAL_PATH")));
        info.setExtractDir(c.getString(c.getColumnIndex("INSTALL_PATH")));
        // Sizes are kept as text. A null or empty value leaves the object's default, "1024"
        // becomes 1024L, and text that is not a number throws NumberFormatException.
        String fileSizeStr = c.getString(c.getColumnIndex("REMOTE_SIZE"));
        if (!TextUtils.isEmpty(fileSizeStr)) {
            info.setFileSize(Long.parseLong(fileSizeStr));
        }
        // DOWNLOAD_SIZE fills lastUpdateTime, the same pairing toContentValues uses when writing.
        String updateTimeStr = c.getString(c.getColumnIndex("DOWNLOAD_SIZE"));
        if (!TextUtils.isEmpty(updateTimeStr)) {
            info.setLastUpdateTime(Long.parseLong(updateTimeStr));
        }
        info.setType(c.getInt(c.getColumnIndex("DOWNLOAD_STATUS")));
        info.setMd5(c.getString(c.getColumnIndex("UPDATE_CONTENT")));
        info.setVersion(c.getString(c.getColumnIndex("NEW_VERSION")));
        info.setHints(c.getString(c.getColumnIndex("PRE_VERSION")));
        // toContentValues stores 1 or 0, and any value other than 1 reads back as false.
        info.setInstalled(c.getInt(c.getColumnIndex("IS_INSTALL")) == 1);
        info.setInstallMethod(c.getInt(c.getColumnIndex("PACKAGE_TYPE")));
        info.setState(c.getInt(c.getColumnIndex("UPDATE_TYPE")));
        info.setErrorCode(c.getInt(c.getColumnIndex("INSTALL_TYPE")));
        info.setVersionCode(c.getInt(c.getColumnIndex("DOWNLOAD_NET_TYPE")));
        info.setExtra(c.getString(c.getColumnIndex("MD5")));
        return info;
    }

    /**
     * Builds the inverse of fromCursor. _id is never put, so an insert lets SQLite assign it and
     * an update leaves it alone. The BLANK columns are not written either.
     */
    public ContentValues toContentValues(UpdateLocalInfo info) {
        ContentValues values = new ContentValues();
        values.put("REMOTE_PATH", info.getName());
        values.put("LOCAL_PATH", info.getFilePath());
        values.put("INSTALL_PATH", info.getExtractDir());
        // String.valueOf turns 1024 into "1024", which Long.parseLong in fromCursor reads back as
        // the same number.
        values.put("REMOTE_SIZE", String.valueOf(info.getFileSize()));
        values.put("DOWNLOAD_SIZE", String.valueOf(info.getLastUpdateTime()));
        values.put("DOWNLOAD_STATUS", info.getType());
        values.put("UPDATE_CONTENT", info.getMd5());
        values.put("NEW_VERSION", info.getVersion());
        values.put("PRE_VERSION", info.getHints());
        values.put("IS_INSTALL", info.isInstalled() ? 1 : 0);
        values.put("PACKAGE_TYPE", info.getInstallMethod());
        values.put("UPDATE_TYPE", info.getState());
        values.put("INSTALL_TYPE", info.getErrorCode());
        values.put("DOWNLOAD_NET_TYPE", info.getVersionCode());
        values.put("MD5", info.getExtra());
        return values;
    }

    /**
     * Setting the field to null makes a second call harmless, as in save's finally block after
     * update has already closed the database.
     */
    private void closeDatabase() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Produces "CREATE TABLE IF NOT EXISTS MCC_DOWNLOAD (_id INTEGER PRIMARY KEY
     * AUTOINCREMENT,REMOTE_PATH TEXT,…,BLANK5 TEXT);". IF NOT EXISTS makes running it against an
     * existing table do nothing.
     */
    public static String createTableSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS ");
        sb.append("MCC_DOWNLOAD");
        sb.append(" (");
        appendColumn(sb, "_id", "INTEGER PRIMARY KEY AUTOINCREMENT", false);
        appendColumn(sb, "REMOTE_PATH", "TEXT", false);
        appendColumn(sb, "LOCAL_PATH", "TEXT", false);
        appendColumn(sb, "INSTALL_PATH", "TEXT", false);
        appendColumn(sb, "REMOTE_SIZE", "TEXT", false);
        appendColumn(sb, "DOWNLOAD_SIZE", "TEXT", false);
        appendColumn(sb, "DOWNLOAD_STATUS", "INTEGER", false);
        appendColumn(sb, "UPDATE_CONTENT", "TEXT", false);
        appendColumn(sb, "NEW_VERSION", "TEXT", false);
        appendColumn(sb, "PRE_VERSION", "TEXT", false);
        appendColumn(sb, "IS_INSTALL", "INTEGER", false);
        appendColumn(sb, "PACKAGE_TYPE", "INTEGER", false);
        appendColumn(sb, "UPDATE_TYPE", "INTEGER", false);
        appendColumn(sb, "INSTALL_TYPE", "INTEGER", false);
        appendColumn(sb, "DOWNLOAD_NET_TYPE", "INTEGER", false);
        appendColumn(sb, "MD5", "TEXT", false);
        appendColumn(sb, "BLANK1", "TEXT", false);
        appendColumn(sb, "BLANK2", "TEXT", false);
        appendColumn(sb, "BLANK3", "TEXT", false);
        appendColumn(sb, "BLANK4", "TEXT", false);
        // Only the last column passes true, so no comma comes before the closing parenthesis.
        appendColumn(sb, "BLANK5", "TEXT", true);
        sb.append(");");
        return sb.toString();
    }


    /**
     * Appends one column definition; for example ("NEW_VERSION", "TEXT", false) adds "NEW_VERSION
     * TEXT,".
     */
    private static void appendColumn(StringBuilder sb, String name, String type, boolean isLast) {
        sb.append(name).append(" ").append(type);
        if (!isLast) {
            sb.append(",");
        }

    }
}
