/*
 * Each test publishes release 1.0.1 on a local UpdateServer, then drives UpdateModule through
 * checkAsAtStart, which claims version 1.0.0 so the release counts as newer. The test then waits
 * on one of three things before checking the dist folder: the JS callback, the Events recorder, or
 * an activity the app started. setUp resets the process-wide update state before the server
 * starts, and tearDown stops the server so the next test can bind port 18089 again. The publish
 * arguments decide the path the tests expect: a prompt to the user, an unzip at once, a download
 * kept for the next launch, or an apk handed to the system installer.
 */
package com.aldemex.plugin.update;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.aldemex.plugin.update.ui.CheckVersionDialog;
import com.aldemex.plugin.update.util.UpdateFileCache;
import com.aldemex.stubs.server.UpdateServer;
import com.aldemex.weex.shell.activity.MccStartActivity;
import com.aldemex.weex.shell.util.WeexInstallHelper;
import com.aldemex.weexframe.BuildConfig;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static com.aldemex.plugin.update.UpdateTestSupport.await;
import static com.aldemex.plugin.update.UpdateTestSupport.file;
import static com.aldemex.plugin.update.UpdateTestSupport.read;
import static com.aldemex.plugin.update.UpdateTestSupport.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update jobs, each started as MccProjectManager.checkUpdate starts it (UpdateModule.setContext,
 * initUpdate with the BuildConfig settings, checkVersion), against the update server on 127.0.0.1:18089
 * (the surefire setting mcc.update.baseUrl).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {

    private final UpdateServer server = new UpdateServer();
    /**
     * Passed to checkVersion as the install callback. It keeps only the last event and its
     * UpdateLocalInfo, and waiting on one event fails at once if a different event arrives first.
     */
    private final UpdateTestSupport.Events events = new UpdateTestSupport.Events();
    private Application app;
    /**
     * Packages are built here before publishing, kept apart from dist so a test only sees files
     * the update itself wrote.
     */
    private File pkgDir;
    /**
     * The folder the update unzips into and the launcher loads index.js from; it is taken from
     * UpdateFileCache with the build's mccId so the test looks where the module writes.
     */
    private File dist;

    @Before
    public void setUp() throws Exception {
        // This runs before the application is read, so singletons and startup check threads left
        // by earlier tests cannot answer this test's check.
        UpdateTestSupport.freshProcess(null);
        app = RuntimeEnvironment.getApplication();
        pkgDir = new File(app.getCacheDir(), "published");
        dist = new File(UpdateFileCache.getDistDir(app, BuildConfig.mccId));
        // The server starts only after freshProcess, so the leftover checks it releases find a
        // closed port and end.
        server.start(18089);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Two entries, one in a subfolder, let the unzip test check that paths are kept; the last
     * publish argument is fixed at 0 in every job here.
     */
    private void publishZip(int method, int completeTrigger) throws Exception {
        server.publish(BuildConfig.mccId, BuildConfig.packageEnv, "1.0.1",
                zip(new File(pkgDir, "weexframe-1.0.1.zip"), "index.js", "// 1.0.1", "pages/home.js", "// home"),
                "修复已知问题", method, completeTrigger, 0);
    }

    /**
     * The order matters: setContext must come before initUpdate, which must come before
     * checkVersion. A null callback is allowed for jobs that report only through events.
     */
    private void checkAsAtStart(boolean isDefine, JSCallback callback) throws Exception {
        JSONObject params = new JSONObject();
        params.put("appId", BuildConfig.mccId);
        params.put("version", "1.0.0");
        params.put("serverType", BuildConfig.updateServerEnv);
        params.put("envType", BuildConfig.packageEnv);
        params.put("versionLock", BuildConfig.versionLock);
        params.put("isDefine", isDefine);
        UpdateModule module = new UpdateModule();
        module.setContext(app);
        module.initUpdate(params.toString(), null);
        module.checkVersion(callback, events);
    }

    @Test
    public void checkFindsTheServersNewerVersion() throws Exception {
        publishZip(1, 0);
        final AtomicReference<Object> result = new AtomicReference<>();
        // With isDefine true the result goes to the callback instead of being acted on; both
        // invoke variants record it, so either one the module uses is caught.
        checkAsAtStart(true, new JSCallback() {
            @Override
            public void invoke(Object data) {
                result.set(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                result.set(data);
            }
        });
        // The result can arrive through the main thread, so await idles the main looper while it
        // polls.
        await("check result", () -> result.get() != null);
        Map<?, ?> found = (Map<?, ?>) result.get();
        assertEquals(true, found.get("hasUpgrade"));
        assertEquals("1.0.1", found.get("version"));
        assertEquals("修复已知问题", found.get("updateMessage"));
        // The check alone installs nothing.
        assertFalse(new File(dist, "index.js").exists());
    }

    @Test
    public void zipIsDownloadedCheckedAndUnzippedIntoTheDist() throws Exception {
        // Method 2 with trigger 1 downloads and unzips without a prompt, ending in installFinish.
        publishZip(2, 1);
        checkAsAtStart(false, null);
        events.await("installFinish");
        assertTrue(events.info.isInstalled());
        assertEquals("// 1.0.1", read(new File(dist, "index.js")));
        assertEquals("// home", read(new File(dist, "pages/home.js")));
    }

    @Test
    public void zipForTheNextStartIsInstalledByTheLauncher() throws Exception {
        // Trigger 0 stops at downloadComplete and leaves dist empty until the app starts again.
        publishZip(2, 0);
        checkAsAtStart(false, null);
        events.await("downloadComplete");
        assertFalse(new File(dist, "index.js").exists());

        // A second reset acts as a restart, so the launcher works from cleared singletons and
        // reads only what the download left on disk.
        UpdateTestSupport.freshProcess(null);
        // Running setup takes the launcher through its start path, which installs the pending zip
        // before it opens the bundle.
        MccStartActivity launcher = Robolectric.buildActivity(MccStartActivity.class).setup().get();
        assertEquals("// 1.0.1", read(new File(dist, "index.js")));
        assertEquals("1.0.1", WeexInstallHelper.getMainAppVersion(app));
        // The page opened next is given the installed index.js file path as its data.
        assertEquals(new File(dist, "index.js").getPath(),
                shadowOf(launcher).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void apkIsHandedToTheSystemInstaller() throws Exception {
        // the device's shared storage, where the apk goes (getObbDir) and FileProvider's external-path
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath());
        // The apk body is the text "apk", which is checked again after the download.
        server.publish(BuildConfig.mccId, BuildConfig.packageEnv, "1.0.1",
                file(new File(pkgDir, "weexframe-1.0.1.apk"), "apk"), "", 2, 0, 0);
        checkAsAtStart(false, null);
        events.await("installStart");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk reaches the installer as a content URI from the update FileProvider, not as a
        // file path.
        assertEquals("com.aldemex.weexframe.dev.update.fileprovider", install.getData().getAuthority());
        assertEquals("apk", read(new File(events.info.getFilePath())));
    }

    @Test
    public void serverMethodOneAsksTheUserFirst() throws Exception {
        publishZip(1, 0);
        checkAsAtStart(false, null);
        // The prompt is started asynchronously, so peek waits without consuming the intent and get
        // takes it next.
        await("the prompt", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckVersionDialog.class.getName(), prompt.getComponent().getClassName());
        assertFalse(new File(dist, "index.js").exists());

        // The dialog is built from the intent the module started, so its title and message come
        // only from that intent.
        final CheckVersionDialog dialog = Robolectric.buildActivity(CheckVersionDialog.class, prompt).setup().get();
        assertEquals("发现新版本 1.0.1", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        // Confirming starts the download; with trigger 0 the test expects it to end at
        // downloadComplete.
        dialog.findViewById(R.id.confirm_btn).performClick();
        events.await("downloadComplete");
        // The dialog finishes itself once the user has confirmed.
        await("the prompt closing", dialog::isFinishing);
    }
}
