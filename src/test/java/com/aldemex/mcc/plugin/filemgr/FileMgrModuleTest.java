/*
 * Robolectric tests for the file manager module, called through the page harness with JSON string
 * or plain arguments and a trailing Reply. call appends the Reply and returns its last value as
 * JSON. at builds the root, path and fileName argument and leaves fileName out when it is null.
 * The tests pin the folders behind the APP, CACHE and SDCARD roots and run a full file cycle on
 * each root. They also cover handing a file out through a content provider, the answers for
 * missing files, and FileUtils size formatting. Answers differ by method: some carry code with msg
 * or message, others res.
 */
package com.aldemex.mcc.plugin.filemgr;

import android.content.Intent;
import android.os.Environment;

import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.mcc.plugin.WeexPage.Reply;
import com.aldemex.mcc.plugin.filemgr.util.FileUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileMgrModuleTest {
    private WeexPage page;

    @Before
    public void openPage() throws Exception {
        page = WeexPage.open();
    }

    private JSONObject call(String method, Object... args) {
        Reply reply = new Reply();
        // The Reply must be the last argument, so the array is one slot longer and the Reply goes
        // into the final slot.
        Object[] all = new Object[args.length + 1];
        System.arraycopy(args, 0, all, 0, args.length);
        all[args.length] = reply;
        page.call("fileManager", method, all);
        return reply.json();
    }

    private static String at(String root, String path, String fileName) {
        JSONObject json = new JSONObject();
        json.put("root", root);
        json.put("path", path);
        if (fileName != null) {
            json.put("fileName", fileName);
        }
        return json.toJSONString();
    }

    @Test
    public void rootsAreTheAppCacheAndStorageFolders() {
        // APP maps to the folder holding the cache folder, and CACHE to the folder holding the
        // external cache folder.
        assertEquals(page.activity.getCacheDir().getParent(),
                call("getCachePath", "{\"root\":\"APP\"}").getJSONObject("data").getString("path"));
        assertEquals(page.activity.getExternalCacheDir().getParent(),
                call("getCachePath", "{\"root\":\"CACHE\"}").getJSONObject("data").getString("path"));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(),
                call("getCachePath", "{\"root\":\"SDCARD\"}").getJSONObject("data").getString("path"));
        // no root: APP
        assertEquals(new File(page.activity.getCacheDir().getParent(), "x").getPath(),
                call("isExist", "{\"path\":\"x\"}").getJSONObject("data").getString("path"));
    }

    @Test
    public void filesAreManagedOnEachRoot() {
        // Under Robolectric the three roots share one folder tree: each root's files go in a folder of their own.
        for (String root : new String[]{"APP", "CACHE", "SDCARD"}) {
            // Without fileName only the folder is created. The root name serves as the assertion
            // message.
            assertEquals(root, 0, call("createFile", at(root, "fm/" + root, null)).getIntValue("code"));
            JSONObject created = call("createFile", at(root, "fm/" + root, "a.txt"));
            assertEquals(0, created.getIntValue("code"));
            String path = created.getJSONObject("data").getString("path");
            assertTrue(new File(path).isFile());
            // Creating the same file a second time answers with the msg file exist.
            assertEquals("file exist", call("createFile", at(root, "fm/" + root, "a.txt")).getString("msg"));
            // A leading slash on path leads to the same file, so the path counts as relative to
            // the root either way.
            assertTrue(call("isExist", at(root, "/fm/" + root, "a.txt")).getJSONObject("data").getBooleanValue("exist"));

            assertEquals(1, call("writeFile", path, "hello", false).getIntValue("res"));
            // With the append flag true the text is added at the end: hello plus " world" reads
            // back as hello world, which is 11 bytes.
            assertEquals(1, call("writeFile", path, " world", true).getIntValue("res"));
            assertEquals("hello world", call("readFile", path).getString("data"));

            JSONObject attributes = call("getFileAttributes", at(root, "fm/" + root, "a.txt")).getJSONObject("data");
            assertEquals("a.txt", attributes.getString("name"));
            // 11 is below 1024, so the size stays in bytes.
            assertEquals("11 byte", attributes.getString("size"));
            assertTrue(attributes.getBooleanValue("isReadable"));
            JSONArray list = call("listFile", at(root, "fm/" + root, null)).getJSONArray("data");
            assertEquals(1, list.size());
            assertEquals("a.txt", list.getJSONObject(0).getString("name"));

            // Replacing the name inside the absolute path keeps both files in the same folder:
            // b.txt is the copy and c.txt is where it gets moved.
            String copy = path.replace("a.txt", "b.txt");
            String moved = path.replace("a.txt", "c.txt");
            assertEquals(0, call("copyFile", "{\"fileName\":\"" + path + "\",\"newFileName\":\"" + copy + "\"}").getIntValue("code"));
            assertEquals(0, call("moveFile", "{\"fileName\":\"" + copy + "\",\"newFileName\":\"" + moved + "\"}").getIntValue("code"));
            // After the move the source is gone and the target keeps the copied content.
            assertFalse(new File(copy).exists());
            assertEquals("hello world", call("readFile", moved).getString("data"));

            assertEquals(0, call("removeFile", at(root, "fm/" + root, "a.txt")).getIntValue("code"));
            assertFalse(new File(path).exists());
            JSONObject again = call("removeFile", at(root, "fm/" + root, "a.txt"));
            // Removing a file that is already gone answers code 1000 and puts the reason under
            // message, not msg.
            assertEquals(1000, again.getIntValue("code"));
            assertEquals("file doesn't exist", again.getString("message"));
        }
    }

    @Test
    public void openFileHandsItOutThroughTheProvider() {
        // An empty note.txt is created under fm in the APP root.
        String path = call("createFile", at("APP", "fm", "note.txt")).getJSONObject("data").getString("path");
        assertEquals(1, call("openFile", path).getIntValue("res"));
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content", intent.getData().getScheme());
        // The authority is the dev application id followed by .filemgr.provider. The file is
        // handed out as a content URI with a read grant, not as a file path.
        assertEquals("com.aldemex.weexframe.dev.filemgr.provider", intent.getData().getAuthority());
        assertTrue(intent.getData().getPath().endsWith("/fm/note.txt"));
        // text/plain is the type expected for a .txt file.
        assertEquals("text/plain", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        JSONObject missing = call("openFile", path + ".gone");
        assertEquals(0, missing.getIntValue("res"));
        assertEquals("file doesn't exist", missing.getString("message"));
        // A missing file answers res 0 and starts no activity.
        assertNull(shadowOf(page.activity).getNextStartedActivity());
    }

    @Test
    public void missingFilesAreReported() {
        String gone = new File(page.activity.getCacheDir(), "gone.txt").getPath();
        // For a missing file getFileAttributes answers code 1000, which is read here as a string.
        assertEquals("1000", call("getFileAttributes", at("APP", "cache", "gone.txt")).getString("code"));
        // writeFile does not create a missing file: it answers 0 and the file still does not exist
        // afterwards.
        assertEquals(0, call("writeFile", gone, "x", false).getIntValue("res"));
        assertFalse(new File(gone).exists());
        assertEquals(0, call("readFile", gone).getIntValue("res"));
        assertFalse(call("isExist", at("SDCARD", "gone", null)).getJSONObject("data").getBooleanValue("exist"));
    }

    @Test
    public void sizesUseBinaryUnitsWithTheRemainderInHundredths() {
        // Sizes below 1024 stay in whole bytes. Larger sizes are divided by 1024 per unit and
        // shown with two decimals: 1536 gives 1.50 K, 5 << 19 = 2621440 gives 2.50 M, and 3 << 30
        // gives 3.00 G.
        assertEquals("0 byte", FileUtils.conversionUnit(0));
        assertEquals("1023 byte", FileUtils.conversionUnit(1023));
        assertEquals("1.00 K", FileUtils.conversionUnit(1024));
        assertEquals("1.50 K", FileUtils.conversionUnit(1536));
        assertEquals("2.50 M", FileUtils.conversionUnit(5L << 19));
        assertEquals("3.00 G", FileUtils.conversionUnit(3L << 30));
    }
}
