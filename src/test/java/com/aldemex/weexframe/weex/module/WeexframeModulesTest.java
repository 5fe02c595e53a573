/*
 * Calls the "fileUpload" and "audioRecorder" Weex modules through a WeexPage against a back-end
 * stub shared by the class. The upload test sends one file to the server's upload address with the
 * signing fields, without them, and with no address. The audio test grants permissions, then
 * records, ends, cancels and plays. Its progress answers are collected by EngineCallback, which
 * keeps values until it is answered with invoke. The write helper creates the small files both
 * tests need.
 */
package com.aldemex.weexframe.weex.module;

import android.Manifest;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.stubs.server.BackendServer;
import com.aldemex.weexframe.Backend;
import com.taobao.weex.bridge.JSCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The weexframe Weex modules as a page calls them (names from plugins.properties).
 */
@RunWith(RobolectricTestRunner.class)
public class WeexframeModulesTest {

    /**
     * Started once before all tests. Its base URL forms the upload address.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void fileUploadSendsThePagesFilesToTheUploadAddress() throws Exception {
        WeexPage page = WeexPage.open();
        File photo = write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "site.jpg"));
        JSONObject request = new JSONObject();
        request.put("file", Collections.singletonList(photo.getPath()));
        // The request carries the file paths, the full upload address and optional signing fields
        // in reqJson. A successful reply's data holds a path containing "files/".
        request.put("URL", server.getBaseUrl() + "fileInterface/imgUpload");
        request.put("reqJson", JSONObject.parseObject("{\"skId\":\"k1\",\"module\":\"app\",\"ext\":\"jpg\",\"withSize\":\"0\",\"dt\":\"1\",\"sg\":\"s\"}"));
        WeexPage.Reply reply = new WeexPage.Reply();
        page.call("fileUpload", "fileUploadX", request.toJSONString(), reply);
        Backend.await(() -> reply.last() != null);
        assertEquals(1, reply.json().getIntValue("res"));
        assertTrue(reply.json().getString("data").contains("files/"));

        // the signing fields are optional
        request.remove("reqJson");
        WeexPage.Reply unsigned = new WeexPage.Reply();
        page.call("fileUpload", "fileUploadX", request.toJSONString(), unsigned);
        Backend.await(() -> unsigned.last() != null);
        assertEquals(1, unsigned.json().getIntValue("res"));

        // without an address nothing is sent and the page hears res 0
        request.remove("URL");
        WeexPage.Reply refused = new WeexPage.Reply();
        page.call("fileUpload", "fileUploadX", request.toJSONString(), refused);
        // With no URL the reply is read without waiting, so the module must answer res 0 within
        // the call itself.
        assertEquals(0, refused.json().getIntValue("res"));
    }

    /** As the engine does: a callback answered by invoke is released, and later answers are lost. */
    static final class EngineCallback implements JSCallback {
        final List<Object> values = new ArrayList<>();
        /**
         * Set only by invoke and never reset, so the first invoke ends collection for good.
         */
        private boolean released;

        @Override
        public void invoke(Object data) {
            invokeAndKeepAlive(data);
            released = true;
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            if (!released) {
                values.add(data);
            }
        }
    }

    @Test
    public void audioRecorderRecordsEndsCancelsAndPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage access is granted beforehand. The request raised by startRecording must then
        // include RECORD_AUDIO.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WeexPage page = WeexPage.open();
        EngineCallback started = new EngineCallback();
        page.call("audioRecorder", "startRecording", started);
        // the microphone is asked for as well
        ShadowActivity.PermissionsRequest request = shadowOf(page.activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Three grant results, each 0 (PackageManager.PERMISSION_GRANTED), match the three
        // permissions the check expects in the request.
        page.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, 0});
        // Running the main looper lets recording start and the first answer arrive. That answer
        // has res "1" as a string and an .amr path under VoiceRecorder.
        ShadowLooper.idleMainLooper();
        JSONObject first = (JSONObject) started.values.get(0);
        assertEquals("1", first.getString("res"));
        String path = first.getJSONObject("data").getString("path");
        assertTrue(path.endsWith(".amr") && path.contains("/VoiceRecorder/"));
        // the page hears the recording's progress
        Backend.await(() -> started.values.size() > 1);
        WeexPage.Reply ended = new WeexPage.Reply();
        page.call("audioRecorder", "endRecording", ended);
        assertEquals(path, ended.json().getJSONObject("data").getString("path"));

        // a cancelled recording's file is deleted
        WeexPage.Reply again = new WeexPage.Reply();
        page.call("audioRecorder", "startRecording", again);
        // The file is created at the new recording's path so the test can see that cancelling
        // deletes it.
        File recording = write(new File(again.json().getJSONObject("data").getString("path")));
        WeexPage.Reply cancelled = new WeexPage.Reply();
        page.call("audioRecorder", "cancelRecording", cancelled);
        assertEquals("1", cancelled.json().getString("res"));
        assertFalse(recording.exists());

        WeexPage.Reply noPath = new WeexPage.Reply();
        // An empty path is answered with res "0".
        page.call("audioRecorder", "playingWithPath", "", noPath);
        assertEquals("0", noPath.json().getString("res"));
        File voice = write(new File(app.getFilesDir(), "voice.amr"));
        // ShadowMediaPlayer plays only registered sources. This one is given a 2000 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        WeexPage.Reply played = new WeexPage.Reply();
        page.call("audioRecorder", "playingWithPath", voice.getAbsolutePath(), played);
        Backend.await(() -> played.last() != null);
        assertEquals("1", played.json().getString("res"));
        WeexPage.Reply paused = new WeexPage.Reply();
        page.call("audioRecorder", "pausePlaying", paused);
        assertEquals("1", paused.json().getString("res"));
        WeexPage.Reply stopped = new WeexPage.Reply();
        page.call("audioRecorder", "stopPlaying", stopped);
        assertEquals("1", stopped.json().getString("res"));
    }

    /**
     * Creates any missing parent directories, writes three bytes and returns the same file.
     */
    private static File write(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
        return file;
    }
}
