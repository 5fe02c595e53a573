/*
 * Stores push records in the MARKET table, keyed by the pair of type and notification id. The
 * AbsDao hooks delegate to updateModel, containsModel and toValues, so save looks the pair up,
 * then updates or inserts. Each method opens the database, works and closes it in finally while
 * holding the shared lock. readModel and toValues map the same seven columns in opposite
 * directions.
 */
package com.aldemex.plugin.jpush.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.aldemex.plugin.jpush.push.PushModel;

import java.util.ArrayList;
import java.util.List;

public class PushDao extends AbsDao<PushModel> {
    /**
     * Row key shared by updateModel and containsModel; its two placeholders take the type first,
     * then the notification id.
     */
    private final String whereClause;

    @Override
    public long update(PushModel data) {
        return updateModel(data);
    }

    @Override
    public boolean exists(PushModel data) {
        return containsModel(data);
    }

    @Override
    public ContentValues toContentValues(PushModel data) {
        return toValues(data);
    }

    public PushDao(Context context) {
        super(context, "MARKET");
        whereClause = "TYPE = ? AND NOTIFICATION_ID = ?";
    }

    /**
     * 更新推送信息
     *
     * @param push 推送信息
     * @return 影响条数
     */
    public long updateModel(PushModel push) {
        // Returns the number of rows changed; every row with the same type and notification id is
        // overwritten, and 0 means no row matched.
        synchronized (lock) {
            try {
                database = dbHelper.getWritableDatabase();
                return database.update(tableName, toValues(push), whereClause, new String[]{String.valueOf(push.getType()), String.valueOf(push.getNotificationId())});
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * 检查
     *
     * @param push 推送信息
     * @return 是否存在
     */
    public boolean containsModel(PushModel push) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                database = dbHelper.getReadableDatabase();
                // Only _id is fetched because only the count of matching rows is used.
                cursor = database.query(tableName, new String[]{"_id"}, whereClause, new String[]{String.valueOf(push.getType()), String.valueOf(push.getNotificationId())}, null, null, null);
                return cursor.getCount() > 0;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
                closeDatabase();
            }
        }
    }

    /**
     * 通过类型查找
     *
     * @param type 类型
     * @return 推送信息
     */
    public List<PushModel> findByType(int type) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                database = dbHelper.getReadableDatabase();
                // A null column list returns every column, which readModel needs to fill all seven
                // fields.
                cursor = database.query(tableName, null, "TYPE = ?", new String[]{String.valueOf(type)}, null, null, null);
                List<PushModel> result = new ArrayList<>();
                // No matching rows, or an empty table, gives an empty list rather than null.
                while (cursor.moveToNext()) {
                    PushModel model = readModel(cursor);
                    if (null != model) {
                        result.add(model);
                    }
                }
                return result;
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
                closeDatabase();
            }
        }
    }

    /**
     * 通过类型删除
     *
     * @param type 类型
     */
    public void deleteByType(int type) {
        synchronized (lock) {
            try {
                database = dbHelper.getWritableDatabase();
                // Removes every row of that type whatever its notification id; for example
                // deleteByType(1) clears all stored received notifications.
                database.delete(tableName, "TYPE = ?", new String[]{String.valueOf(type)});
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * Reads the row the cursor currently points at, so the caller must have moved the cursor onto
     * a row first.
     */
    public PushModel readModel(Cursor cursor) {
        PushModel push = new PushModel();
        push.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
        push.setNotificationId(cursor.getInt(cursor.getColumnIndex("NOTIFICATION_ID")));
        push.setTitle(cursor.getString(cursor.getColumnIndex("CONTENT_TITLE")));
        push.setMsgId(cursor.getString(cursor.getColumnIndex("MSG_ID")));
        push.setExtra(cursor.getString(cursor.getColumnIndex("EXTRA")));
        push.setAlert(cursor.getString(cursor.getColumnIndex("ALERT")));
        push.setAlertType(cursor.getString(cursor.getColumnIndex("ALERT_TYPE")));

        return push;
    }

    public ContentValues toValues(PushModel push) {
        ContentValues values = new ContentValues();
        values.put("TYPE", push.getType());
        values.put("NOTIFICATION_ID", push.getNotificationId());
        values.put("CONTENT_TITLE", push.getTitle());
        values.put("MSG_ID", push.getMsgId());
        values.put("EXTRA", push.getExtra());
        values.put("ALERT", push.getAlert());
        values.put("ALERT_TYPE", push.getAlertType());
        return values;
    }

    /**
     * Used by the open helper's onCreate; _id autoincrements, and BLANK1 to BLANK5 are neither
     * written nor read by this class.
     */
    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + "MARKET" + " ("
                + "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "TYPE" + " INTEGER,"
                + "NOTIFICATION_ID" + " INTEGER,"
                + "CONTENT_TITLE" + " TEXT,"
                + "MSG_ID" + " TEXT,"
                + "EXTRA" + " TEXT,"
                + "ALERT" + " TEXT,"
                + "ALERT_TYPE" + " TEXT,"
                + "BLANK1" + " TEXT,"
                + "BLANK2" + " TEXT,"
                + "BLANK3" + " TEXT,"
                + "BLANK4" + " TEXT,"
                + "BLANK5" + " TEXT"
                + ");";
    }
}
