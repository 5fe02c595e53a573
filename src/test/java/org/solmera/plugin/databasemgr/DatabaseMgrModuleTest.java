/*
 * Robolectric tests of the databaseMgr module driven through a Weex page: opening a database by
 * file name, running statements, selects and transactions, closing, and copying a database file in
 * from assets or from a path. Each module call goes through the call helper, which appends an
 * Answer and waits for its first JSON reply. Replies carry res as 1 or 0, with a message on the
 * failures checked here. The handle from open is passed back as the first argument of later calls.
 */
package org.solmera.plugin.databasemgr;

import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseMgrModuleTest {
    private WeexTestPage page;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh page.
        page = WeexTestPage.open();
    }

    /**
     * The callback must be the last argument: args are copied into an array one longer, with the
     * Answer in the final slot.
     */
    private JSONObject call(String method, Object... args) throws Exception {
        Answer answer = new Answer();
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = answer;
        page.call("databaseMgr", method, all);
        return answer.json();
    }

    private String open(String name) throws Exception {
        JSONObject opened = call("open", name);
        assertEquals(1, opened.getIntValue("res"));
        // The reply's db value is re-serialised to a JSON string, the form later calls pass as the
        // handle.
        return JSONObject.toJSONString(opened.get("db"));
    }

    @Test
    public void openSqlSelectTransactionClose() throws Exception {
        String db = open("shop.db");
        assertEquals(1, call("sql", db, "create table goods(name text, price real, stock integer, note text)").getIntValue("res"));
        assertEquals(1, call("sql", db, "insert into goods values('茶', 12.345, 3, null)").getIntValue("res"));

        JSONArray batch = new JSONArray();
        batch.add("insert into goods values('盐', 2, 10, 'x')");
        batch.add("insert into goods values('糖', 5.5, 0, '')");
        // transactionEx takes a JSON array of statements run as one transaction; both inserts
        // succeed here.
        assertEquals(1, call("transactionEx", db, batch).getIntValue("res"));

        JSONObject rows = call("select", db, "select * from goods order by rowid");
        assertEquals(1, rows.getIntValue("res"));
        JSONArray result = rows.getJSONArray("result");
        assertEquals(3, result.size());
        JSONObject tea = result.getJSONObject(0);
        assertEquals("茶", tea.get("name"));
        // Selected values come back as strings: the real 12.345 reads as "12.35" (two decimals),
        // the integer 3 as "3", and the SQL null as "".
        assertEquals("12.35", tea.get("price"));
        assertEquals("3", tea.get("stock"));
        assertEquals("", tea.get("note"));
        // A whole-valued price reads as "2", with no decimals.
        assertEquals("2", result.getJSONObject(1).get("price"));
        // 3000000000 exceeds Integer.MAX_VALUE (2147483647), so the next check shows the integer
        // column is read without 32-bit overflow.
        call("sql", db, "insert into goods values('米', 1, 3000000000, 'y')");
        assertEquals("3000000000", call("select", db, "select stock from goods where name = '米'")
                .getJSONArray("result").getJSONObject(0).get("stock"));

        assertEquals(1, call("close", db).getIntValue("res"));
        // After close the same handle no longer works: res is 0 with a message.
        JSONObject closed = call("select", db, "select * from goods");
        assertEquals(0, closed.getIntValue("res"));
        assertEquals("请先打开数据库", closed.getString("message"));
    }

    @Test
    public void aFailingStatementRollsTheTransactionBack() throws Exception {
        String db = open("batch.db");
        call("sql", db, "create table t(v integer not null)");
        JSONArray batch = new JSONArray();
        batch.add("insert into t values(1)");
        batch.add("insert into t values(null)");
        // The second insert breaks not null, so res is 0 and the whole batch is rolled back: the
        // table does not even hold the first row.
        assertEquals(0, call("transactionEx", db, batch).getIntValue("res"));
        assertEquals(0, call("select", db, "select * from t").getJSONArray("result").size());

        // Invalid SQL is reported as res 0 with a message rather than thrown.
        JSONObject bad = call("sql", db, "not sql");
        assertEquals(0, bad.getIntValue("res"));
        assertTrue(bad.containsKey("message"));
        // An empty handle string gets its own message.
        assertEquals("数据库对象为空", call("sql", "", "select 1").getString("message"));
    }

    @Test
    public void copyDataBaseFileFromAssets() throws Exception {
        assertEquals(1, call("copyDataBaseFile", "res://databasemgr/sample.db").getIntValue("res"));
        String db = open("sample.db");
        JSONArray cities = call("select", db, "select name, code from city order by code").getJSONArray("result");
        assertEquals("北京", cities.getJSONObject(0).get("name"));
        // The numeric code column also reads back as a string.
        assertEquals("21", cities.getJSONObject(1).get("code"));

        // A missing asset gives res 0 and an asset-specific message.
        JSONObject missing = call("copyDataBaseFile", "res://databasemgr/none.db");
        assertEquals(0, missing.getIntValue("res"));
        assertEquals("asset拷贝异常", missing.getString("message"));
    }

    @Test
    public void copyDataBaseFileFromAFile() throws Exception {
        // Builds a source database with one row in the cache directory, outside the databases
        // directory.
        File source = new File(page.activity.getCacheDir(), "export.db");
        SQLiteDatabase made = SQLiteDatabase.openOrCreateDatabase(source, null);
        made.execSQL("create table note(body text)");
        made.execSQL("insert into note values(?)", new Object[]{"你好"});
        made.close();

        assertEquals(1, call("copyDataBaseFile", source.getAbsolutePath()).getIntValue("res"));
        // The copy under the app's databases path has the same byte length as the source.
        assertEquals(source.length(), page.activity.getDatabasePath("export.db").length());
        String db = open("export.db");
        assertEquals("你好", call("select", db, "select body from note").getJSONArray("result").getJSONObject(0).get("body"));

        // A path to no file gives a different message from the missing-asset case.
        JSONObject missing = call("copyDataBaseFile", new File(page.activity.getCacheDir(), "gone.db").getAbsolutePath());
        assertEquals(0, missing.getIntValue("res"));
        assertEquals("sccard拷贝异常", missing.getString("message"));
    }
}
