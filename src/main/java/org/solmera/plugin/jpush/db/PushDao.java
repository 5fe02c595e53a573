/*
 * Stores push notifications in the MARKET table, one row per type and notification id. The base
 * class's save checks hasRecord on that pair, then updates the row or inserts a new one. Readers
 * fetch all rows of a type with queryByType and then clear them with deleteByType. Every method
 * takes the shared lock, opens the database into the shared field and closes it in finally, so no
 * handle stays open between calls. fromCursor and modelToValues map the same seven columns in
 * opposite directions, and createTableSql defines the schema used by the open helper.
 */
package org.solmera.plugin.jpush.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.solmera.plugin.jpush.push.PushModel;

public class PushDao extends AbsDao<PushModel> {

    /**
     * TYPE and NOTIFICATION_ID together identify a row: the same notification id stored as type 1
     * and as type 2 gives two separate rows.
     */
    private final String whereClause = "TYPE = ? AND NOTIFICATION_ID = ?";

    public PushDao(Context context) {
        super(context, "MARKET");
    }

    @Override
    public long update(PushModel model) {
        return updateModel(model);
    }

    @Override
    public boolean exists(PushModel model) {
        return hasRecord(model);
    }

    @Override
    public ContentValues toContentValues(PushModel model) {
        return modelToValues(model);
    }

    /**
     * 更新数据库
     *
     * @param model  数据对象
     * @return 影响的行数
     */
    public long updateModel(PushModel model) {
        synchronized (lock) {
            try {
                database = dbHelper.getWritableDatabase();
                // Every column is rewritten, including the two key columns with their unchanged
                // values. The result is the number of matched rows, at most 1 while rows only
                // enter through save.
                return database.update(tableName, modelToValues(model), whereClause,
                        new String[]{String.valueOf(model.getType()), String.valueOf(model.getNotificationId())});
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * 是否存在相同的通知
     *
     * @param model  数据对象
     * @return true：存在相同的通知
     */
    public boolean hasRecord(PushModel model) {
        synchronized (lock) {
            Cursor cursor = null;
            boolean isHas = false;
            try {
                database = dbHelper.getReadableDatabase();
                // Only the _id column is requested, since only the row count matters.
                cursor = database.query(tableName, new String[]{"_id"}, whereClause,
                        new String[]{String.valueOf(model.getType()), String.valueOf(model.getNotificationId())}, null, null, null);
                // Any match counts, so duplicate rows still give true.
                isHas = cursor.getCount() > 0 ? true : false;

                return isHas;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                closeDatabase();
            }
        }
    }

    /**
     * 根据消息类型获取数据
     *
     * @param type  消息类型：2：open  1：receive
     */
    public List<PushModel> queryByType(int type) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                database = dbHelper.getReadableDatabase();
                // A null column list selects every column, which fromCursor needs in order to find
                // each name it reads.
                cursor = database.query(tableName, null, "TYPE = ?", new String[]{String.valueOf(type)},
                        null, null, null);
                // The list is never null: with no rows of this type the result is an empty list.
                List<PushModel> data = new ArrayList<>();
                while (cursor.moveToNext()) {
                    PushModel model = fromCursor(cursor);
                    if (model != null) {
                        data.add(model);
                    }
                }

                return data;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

                closeDatabase();
            }
        }

    }

    /**
     * 按消息类型删除数据
     *
     * @param type  消息类型
     */
    public void deleteByType(int type) {
        synchronized (lock) {
            try {
                database = dbHelper.getWritableDatabase();
                // Deletes all rows of the type, whatever their notification id; the number of
                // deleted rows is not returned.
                database.delete(tableName, "TYPE = ?", new String[]{String.valueOf(type)});
            } finally {
                closeDatabase();
            }
        }
    }

    /**
     * 把Cursor转化为model
     *
     * @param cursor  游标
     */
    public PushModel fromCursor(Cursor cursor) {
        // Reads only the current cursor row; the caller moves the cursor. Columns are looked up by
        // name, so their order in the table does not matter.
        PushModel obj = new PushModel();
        obj.setType(cursor.getInt(cursor.getColumnIndex("TYPE")));
        obj.setNotificationId(cursor.getInt(cursor.getColumnIndex("NOTIFICATION_ID")));
        obj.setTitle(cursor.getString(cursor.getColumnIndex("CONTENT_TITLE")));
        obj.setMsgId(cursor.getString(cursor.getColumnIndex("MSG_ID")));
        obj.setExtra(cursor.getString(cursor.getColumnIndex("EXTRA")));
        obj.setAlert(cursor.getString(cursor.getColumnIndex("ALERT")));
        obj.setAlertType(cursor.getString(cursor.getColumnIndex("ALERT_TYPE")));
        return obj;
    }

    /**
     * 转换为ContentValues内容
     *
     * @param model  数据对象
     */
    public ContentValues modelToValues(PushModel model) {
        ContentValues values = new ContentValues();
        // The keys match the column names in createTableSql and the ones read by fromCursor;
        // renaming one means changing all three places.
        values.put("TYPE", model.getType());
        values.put("NOTIFICATION_ID", model.getNotificationId());
        values.put("CONTENT_TITLE", model.getTitle());
        values.put("MSG_ID", model.getMsgId());
        values.put("EXTRA", model.getExtra());
        values.put("ALERT", model.getAlert());
        values.put("ALERT_TYPE", model.getAlertType());
        return values;
    }


    /**
     * IF NOT EXISTS turns running this against a database that already has the table into a no-op;
     * _id is the autoincrement key that hasRecord selects.
     */
    public static String createTableSql() {
        return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ").append("MARKET")
                .append(" (").append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("TYPE").append(" INTEGER,")
                .append("NOTIFICATION_ID").append(" INTEGER,")
                .append("CONTENT_TITLE").append(" TEXT,")
                .append("MSG_ID").append(" TEXT,")
                .append("EXTRA").append(" TEXT,")
                .append("ALERT").append(" TEXT,")
                .append("ALERT_TYPE").append(" TEXT,")
                .append("BLANK1").append(" TEXT,")
                .append("BLANK2").append(" TEXT,")
                .append("BLANK3").append(" TEXT,")
                .append("BLANK4").append(" TEXT,")
                .append("BLANK5").append(" TEXT);")
                .toString();
    }

}
