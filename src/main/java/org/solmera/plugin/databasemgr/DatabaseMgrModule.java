/*
 * Gives Weex JavaScript access to SQLite: open() creates a database through an SQLiteOpenHelper
 * and answers with a handle object carrying a generated id and the name. JS passes that handle
 * back as JSON to sql, select, transactionEx and close. Each connection and its helper are stored
 * in two maps under the key name+id, so one file can be open under several handles at once.
 * Results return through each method's JSCallback as JSON whose res is 1 on success and 0 on
 * failure, mostly with a message. copyDataBaseFile separately copies a prepared database file from
 * assets or a file path into the app's database directory on a background thread.
 */
package org.solmera.plugin.databasemgr;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.socks.library.KLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.solmera.plugin.databasemgr.vo.DataBaseVO;

@WeexModule
@NBSInstrumented
public class DatabaseMgrModule extends WXModule {

    /**
     * Open connections keyed by getDBFlg(name, id); open, close and getDb lock on this map because
     * sql and transactionEx run off the UI thread.
     */
    private HashMap<String, SQLiteDatabase> mDbMap = new HashMap<>();
    /**
     * Helpers under the same keys as mDbMap; close() removes from here first and treats a missing
     * entry as a handle that is not open.
     */
    private HashMap<String, DatabaseHelper> mDbHMap = new HashMap<>();
    /**
     * Ids handed out by open that have not been closed; close() removes the id again.
     */
    private List<String> opCodeList = new ArrayList<>();
    /**
     * Static, so ids keep rising across all module instances in the process; it starts at 0, which
     * makes the first id "1".
     */
    private static int sCurrentId; //以id自增长的方式产生opCode

    public DatabaseMgrModule() {
    }

    /**
     * Set lazily from the Weex instance by open and copyDataBaseFile; getTargetPath and the copy
     * helpers rely on it having been set there.
     */
    private Context mContext;

    /**
     * 打开数据库
     *
     * @param name
     * @param callback
     */
    @JSMethod
    public void open(String name, JSCallback callback) {
        if (mContext == null) {
            mContext = mWXSDKInstance.getContext();
        }
        DataBaseVO db = new DataBaseVO();
        // A fresh id on every call means opening the same file twice gives two separate handles,
        // e.g. "app.db" with ids "1" and "2" stored under the keys "app.db1" and "app.db2".
        db.id = generateId();
        db.name = name;

        String dbName = db.name;
        String id = db.id;
        int version = db.version;

        JSONObject object = new JSONObject();
        try {
            if (opCodeList.contains(id)) {
                object.put("res", 1);
                object.put("db", db);
                callback.invoke(object);
            }
            // The version comes from DataBaseVO's default; if it is above the file's stored
            // version, DatabaseHelper.onUpgrade runs and deletes the database.
            DatabaseHelper databaseHelper = new DatabaseHelper(mContext, dbName, version);
            String dbFlg = getDBFlg(dbName, id);
            synchronized (mDbMap) {
                // getWritableDatabase creates or opens the file at this point, so failures to open
                // land in the catch and reply res 0.
                mDbMap.put(dbFlg, databaseHelper.getWritableDatabase());
            }
            mDbHMap.put(dbFlg, databaseHelper);
            opCodeList.add(id);
            // The returned db object holds the name and id that later calls must send back as
            // their param JSON.
            object.put("res", 1);
            object.put("db", db);
        } catch (Exception e) {
            e.printStackTrace();
            object.put("res", 0);
            object.put("message", e.getMessage());
        } finally {
            callback.invoke(object);
        }
    }

    /**
     * Runs on a Weex worker thread and executes one statement that returns no rows, e.g. CREATE
     * TABLE or INSERT; this is also how tables get created, since DatabaseHelper.onCreate does
     * nothing.
     */
    @JSMethod(uiThread = false)
    public void sql(String param, String sql, JSCallback callback) {
        DataBaseVO vo = jsonToObject(param);
        JSONObject object = new JSONObject();
        if (vo == null) {
            object.put("res", 0);
            object.put("message", "数据库对象为空");
            callback.invoke(object);
            return;
        }
        String dbName = vo.name;
        String id = vo.id;
        try {
            SQLiteDatabase db = getDb(getDBFlg(dbName, id));
            if (db == null || !db.isOpen()) {
                object.put("res", 0);
                object.put("message", "请先打开数据库");
                // Returning inside the try still passes through finally, so the caller receives
                // this res 0 reply exactly once.
                return;
            }

            // Locking the connection object serialises this statement with select and
            // transactionEx on the same handle.
            synchronized (db) {
                if (!(db instanceof SQLiteDatabase)){
                    db.execSQL(sql);
                }else {
                    NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,sql);
                }
                object.put("res", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            object.put("res", 0);
            object.put("message", e.getMessage());
        } finally {
            callback.invoke(object);
        }
    }

    /**
     * Runs on the UI thread and returns every row as a map from column name to text, so numbers
     * reach JS as strings.
     */
    @JSMethod
    public void select(String param, String sql, JSCallback callback) {
        DataBaseVO vo = jsonToObject(param);

        JSONObject object = new JSONObject();
        if (vo == null) {
            object.put("res", 0);
            object.put("message", "数据库对象为空");
            callback.invoke(object);
            return;
        }
        String dbName = vo.name;
        String id = vo.id;
        SQLiteDatabase db = mDbMap.get(getDBFlg(dbName, id));
        if (db == null || !db.isOpen()) {
            object.put("res", 0);
            object.put("message", "请先打开数据库");
            callback.invoke(object);
            return;
        }
        synchronized (db) {
            Cursor cursor = null;
            try {
                if (!(db instanceof SQLiteDatabase)){
                    cursor = db.rawQuery(sql, null);
                }else {
                    cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)db,sql, null);
                }

                //cursor每条 map中返回
                if (cursor != null) {
                    List<Map<String, String>> dataList = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        int columnCount = cursor.getColumnCount();
                        Map<String, String> map = new HashMap<>();
                        for (int i = 0; i < columnCount; i++) {
                            String columnName = cursor.getColumnName(i);
                            String columnValue = null;
                            int columnType;
                            // Cursor.getType exists only from API level 11, so older systems read
                            // every column as a string.
                            if (Integer.parseInt(Build.VERSION.SDK) < 11) {
                                columnValue = cursor.getString(i);
                            } else {
                                columnType = cursor.getType(i);//获取字段的类型(sqlite3)
                                switch (columnType) {
                                    case Cursor.FIELD_TYPE_INTEGER://int
                                        columnValue = String.valueOf(cursor.getLong(i));
                                        break;
                                    case Cursor.FIELD_TYPE_FLOAT://float
                                        // Reals are rounded to at most two decimals, e.g. 3.14159
                                        // becomes "3.14" and 2.0 becomes "2".
                                        columnValue = String.valueOf(formatNum(cursor.getDouble(i)));
                                        break;
                                    case Cursor.FIELD_TYPE_NULL://NULL
                                        columnValue = null;
                                        break;
                                    case Cursor.FIELD_TYPE_STRING://String
                                        columnValue = cursor.getString(i);
                                        break;
                                    case Cursor.FIELD_TYPE_BLOB://Blob
                                        // Blob bytes are decoded with the platform's default
                                        // charset.
                                        columnValue = new String(cursor.getBlob(i));
                                        break;
                                    default:
                                        break;
                                }
                            }
                            //将字段值放入map中
                            if (!TextUtils.isEmpty(columnValue)) {
                                map.put(columnName, columnValue);
                            } else {
                                map.put(columnName, "");
                            }
                        }
                        dataList.add(map);
                    }
                    object.put("res", 1);
                    object.put("result", dataList);
                } else {
                    object.put("res", 0);
                    object.put("message", "查询结果为空");
                }

            } catch (Exception e) {
                e.printStackTrace();
                object.put("res", 0);
                object.put("message", e.getMessage());
            } finally {
                if (cursor != null) {
                    // Closing here releases the cursor even when reading a row throws.
                    cursor.close();
                }
            }
        }
        // The reply is sent after the connection lock has been released.
        callback.invoke(object);
    }

    /**
     * Runs all statements as one transaction: if any throws, setTransactionSuccessful is skipped
     * and endTransaction in finally rolls back every earlier statement, so all apply or none do;
     * an empty array commits nothing and replies res 1.
     */
    @JSMethod(uiThread = false)
    public void transactionEx(String param, String[] sqls, JSCallback callback) {
        DataBaseVO vo = jsonToObject(param);
        JSONObject object = new JSONObject();
        if (vo == null) {
            object.put("res", 0);
            object.put("message", "数据库对象为空");
            callback.invoke(object);
            return;
        }
        String dbName = vo.name;
        String id = vo.id;
        SQLiteDatabase db = getDb(getDBFlg(dbName, id));
        if (db == null || !db.isOpen()) {
            object.put("res", 0);
            object.put("message", "请先打开数据库");
            callback.invoke(object);
            return;
        }
        synchronized (db) {
            // Checked again under the lock because close() closes the connection without taking
            // this lock, so it may have closed since the check above.
            if (db.isOpen()) {
                db.beginTransaction();
                int i = 0;
                try {
                    for (; i < sqls.length; i++) {
                        String value = sqls[i];
                        if (!(db instanceof SQLiteDatabase)){
                            db.execSQL(value);
                        }else {
                            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)db,value);
                        }
                    }
                    db.setTransactionSuccessful();
                    object.put("res", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    object.put("res", 0);
                    object.put("message", e.getMessage());
                } finally {
                    db.endTransaction();
                }
            }
            callback.invoke(object);
        }
    }

    /**
     * 关闭数据库
     *
     * @param param
     * @param callback
     */

    @JSMethod
    public void close(String param, JSCallback callback) {
        DataBaseVO vo = jsonToObject(param);
        JSONObject object = new JSONObject();
        if (vo == null) {
            object.put("res", 0);
            object.put("message", "数据库对象为空");
            callback.invoke(object);
            return;
        }
        String dbName = vo.name;
        String id = vo.id;
        // The helper map decides whether the handle is open; without an entry the reply is res 0
        // with no message.
        DatabaseHelper helper = mDbHMap.remove(getDBFlg(dbName, id));
        if (helper != null) {
            try {
                helper.close();
                synchronized (mDbMap) {
                    // The connection stored by open is closed as well as the helper; dropping both
                    // entries and the id makes later calls with this handle get the not-open
                    // reply.
                    mDbMap.remove(getDBFlg(dbName, id)).close();
                }
                opCodeList.remove(id);
                object.put("res", 1);
            } catch (Exception e) {
                object.put("res", 0);
                object.put("message", e.getMessage());
            }
        } else {
            object.put("res", 0);
        }
        callback.invoke(object);
    }

    /**
     * Parses the handle JSON from JS with fastjson; callers treat a null result as a missing
     * handle.
     */
    private DataBaseVO jsonToObject(String param) {
        return JSON.parseObject(param, new TypeReference<DataBaseVO>() {
        });
    }


    /**
     * Joins without a separator, e.g. "app.db" and "12" give "app.db12".
     */
    private String getDBFlg(String name, String id) {
        return name + id;
    }

    /**
     * Reads under the map's lock so worker-thread methods see entries put by open.
     */
    private SQLiteDatabase getDb(String dbFlg) {
        synchronized (mDbMap) {
            return mDbMap.get(dbFlg);
        }
    }


    /**
     * 格式化数字
     *
     * @param num
     * @return
     */
    private String formatNum(double num) {
        // Locale.US fixes '.' as the decimal point and ',' as grouping, so stripping commas leaves
        // a plain number, e.g. 1234.5678 formats as "1,234.57" and becomes "1234.57".
        DecimalFormat df = new DecimalFormat("#,##0.###", new DecimalFormatSymbols(Locale.US));
        df.setMinimumFractionDigits(0);
        df.setMaximumFractionDigits(2);
        String resu = df.format(num).replaceAll(",", "");
        return resu;
    }

    /**
     * Opens databases by file name without creating any schema.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        String dbName;
        Context context;

        DatabaseHelper(Context context, String name, int version) {
            super(context, name, null, version);
            this.dbName = name;
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        /**
         * Runs when the requested version is above the stored one; it logs both versions and
         * deletes the whole database file rather than migrating tables.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            KLog.d("oldVersion:" + oldVersion + "newVersion:" + newVersion);
            context.deleteDatabase(dbName);
        }
    }

    /**
     * Pre-increments then converts, so successive calls return "1", "2", "3" and so on.
     */
    private String generateId() {
        ++sCurrentId;
        return String.valueOf(sCurrentId);
    }

    private String getDBName(String databasePath) {
        int start = databasePath.lastIndexOf("/");
        return databasePath.substring(start + 1);
    }

    private String getTargetPath(String dbName) {
        File target = mContext.getDatabasePath(dbName);
        // Creates the database directory first, because FileOutputStream does not create missing
        // parent directories.
        target.getParentFile().mkdirs();
        return target.getAbsolutePath();
    }

    @JSMethod
    public void copyDataBaseFile(String param, JSCallback callback) {
        if (mContext == null) {
            mContext = mWXSDKInstance.getContext();
        }
        String dbName = getDBName(param);
        DatabaseHelper databaseHelper = new DatabaseHelper(mContext, dbName, 1);
        String assetPath = "";
        if (param.startsWith("res://")) {
            assetPath = param.substring(6);
        }
        copyAndCallbackOnThread(assetPath, param, callback);
    }

    /**
     * 此方法用于将WEEX res://xx文件中的db文件拷贝沙箱中并且保存
     * @param assetPath
     * @param targetPath
     * @return
     */
    private boolean copyAssetsToFilesystem(String assetPath, String targetPath) {
        InputStream istream = null;
        OutputStream ostream = null;
        try {
            istream = mContext.getAssets().open(assetPath);
            ostream = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the asset, which stops the loop; data moves in 1 KB
            // chunks.
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }
            istream.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (istream != null) {
                    istream.close();
                }
                if (ostream != null) {
                    ostream.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Both streams are closed before false is returned, so the caller can report the
            // failure without leaking them.
            return false;
        }
        return true;
    }

    /**
     * Copies a plain file; a missing source raises FileNotFoundException, and every failure is
     * printed and rethrown so the caller can report it.
     */
    public void copyFile(String oldPath, String newPath) throws Exception {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldPath);
                // The nested finally blocks close the output and then the input stream even when a
                // read or write throws.
                try {
                    FileOutputStream fs = new FileOutputStream(newPath);
                    try {
                        byte[] buffer = new byte[1024];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            bytesum += byteread; // 字节数 文件大小
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            } else {
                throw new java.io.FileNotFoundException(oldPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void copyAndCallbackOnThread(final String assetPath, final String path, final
    JSCallback callback) {
        // The target path and its directory are resolved on the calling thread before the copy
        // thread starts.
        final String targetPath = getTargetPath(getDBName(path));
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                if (path.startsWith("res://")) {
                    boolean success = copyAssetsToFilesystem(assetPath, targetPath);
                    if (success) {
                        object.put("res", 1);
                    } else {
                        object.put("res", 0);
                        object.put("message", "asset拷贝异常");
                    }
                } else {
                    try {
                        copyFile(path, targetPath);
                        object.put("res", 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        object.put("res", 0);
                        object.put("message", "sccard拷贝异常");
                    }
                }
                // The reply is sent from the copy thread, not from the thread that called
                // copyDataBaseFile.
                callback.invoke(object);
            }
        }).start();
    }
}
