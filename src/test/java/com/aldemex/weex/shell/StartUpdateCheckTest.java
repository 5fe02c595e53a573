/*
 * Publishes version 1.0.1 on a local update server at the fixed port 18089. It also stores a local
 * record of 1.0.1 whose download address the server cannot serve. Starting the launcher then leads
 * to the startup check, and the test waits for the download-failure toast. The server is a
 * per-test field so tearDown can stop it even when the wait fails.
 */
package com.aldemex.weex.shell;

import android.app.Application;

import com.aldemex.plugin.update.UpdateTestSupport;
import com.aldemex.plugin.update.manager.UpdateTools;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.aldemex.stubs.server.UpdateServer;
import com.aldemex.weex.shell.activity.MccStartActivity;
import com.aldemex.weexframe.BuildConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.aldemex.plugin.update.UpdateTestSupport.zip;

/**
 * The program's own update check: the Application's start (MccProjectManager) checks, 10 s after the
 * start and once the launcher has the bundle ready, with the local update server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUpdateCheckTest {

    private final UpdateServer server = new UpdateServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startupCheckReachesTheServerAndAFailedDownloadShowsTheToast() throws Exception {
        // Runs before the Application's state is read, so the startup check is prepared before the
        // launcher starts.
        UpdateTestSupport.freshProcess(UpdateTestSupport.startupCheck());
        Application app = RuntimeEnvironment.getApplication();
        // Port 18089 is the same address the ProgramRun harness uses by default for the update
        // server.
        server.start(18089);
        // Registers a 1.0.1 package for this build's mccId and packageEnv, zipped into the cache
        // directory with a single index.js.
        server.publish(BuildConfig.mccId, BuildConfig.packageEnv, "1.0.1",
                zip(new File(app.getCacheDir(), "p/weexframe-1.0.1.zip"), "index.js", "// 1.0.1"), "", 2, 1, 0);
        // An earlier run's record of 1.0.1 names a package the server no longer has.
        UpdateLocalInfo earlier = new UpdateLocalInfo();
        earlier.setVersion("1.0.1");
        // The "files/99" path is one the server never published, so any download of this record
        // fails.
        earlier.setName(server.getBaseUrl() + "files/99/weexframe-1.0.1.zip");
        earlier.setFilePath(new File(app.getDir("weex", 0), "earlier.zip").getPath());
        earlier.setState(2);
        earlier.setInstallMethod(2);
        earlier.setType(-1);
        // Saved before the launcher starts, so the check finds this record instead of an empty
        // history.
        UpdateTools.saveLocalInfo(app, earlier);

        // The launcher's setup is the only trigger; the check and its toast follow asynchronously.
        Robolectric.buildActivity(MccStartActivity.class).setup();
        // The expected text is the toast the program shows when the package download fails.
        UpdateTestSupport.await("the download failure toast",
                () -> "下载升级包失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
