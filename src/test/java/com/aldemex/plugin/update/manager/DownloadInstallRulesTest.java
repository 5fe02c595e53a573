/*
 * These tests skip the version check. They build UpdateLocalInfo records by hand and pass them
 * straight to DownloadInstallManager.downloadFile or UpdateTools.installUpdate. The md5 test
 * downloads one published zip three times with a wrong md5, then with an empty md5 and a wrong
 * size, then with the right values, expecting downloadFailed twice and then installFinish. The
 * unzip test installs zips that each hold one entry aiming outside dist.
 */
package com.aldemex.plugin.update.manager;

import android.app.Application;

import com.aldemex.plugin.update.UpdateTestSupport;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.aldemex.stubs.server.UpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.aldemex.plugin.update.UpdateTestSupport.read;
import static com.aldemex.plugin.update.UpdateTestSupport.zip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The rules a download and an install rest on: the package must have the md5 (or, without one, the
 * size) the server named, and no zip entry may land outside the bundle folder.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadInstallRulesTest {

    private final UpdateServer server = new UpdateServer();
    private final UpdateTestSupport.Events events = new UpdateTestSupport.Events();
    private Application app;
    private File dist;

    @Before
    public void setUp() throws Exception {
        UpdateTestSupport.freshProcess(null);
        app = RuntimeEnvironment.getApplication();
        // This must match the extract dir that zipRecord sets, because the assertions read from
        // here.
        dist = new File(app.getDir("weex", 0), "widget/weexframe/dist");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A record as the check builds it for a zip that is installed at once. */
    private UpdateLocalInfo zipRecord(String url, File pkg, String md5, long size) {
        // The URL is carried in name and the md5 in extra; an empty extra makes the size the only
        // check.
        UpdateLocalInfo info = new UpdateLocalInfo();
        info.setName(url);
        info.setFilePath(pkg.getPath());
        info.setExtractDir(dist.getPath());
        info.setVersion("1.0.1");
        info.setExtra(md5);
        info.setFileSize(size);
        info.setState(2);
        info.setErrorCode(1);
        info.setInstallMethod(2);
        return info;
    }

    private void download(UpdateLocalInfo info, String expected) throws Exception {
        // Clearing last stops the previous download's event from ending or failing this wait.
        events.last = null;
        DownloadInstallManager.downloadFile(app, info);
        events.await(expected);
    }

    @Test
    public void md5OrSizeMismatchIsRejected() throws Exception {
        // Only this test needs the server; tearDown's stop also runs for the unzip test, which
        // never starts it.
        server.start(18089);
        UpdateServer.Release r = server.publish("weexframe", "dev", "1.0.1",
                zip(new File(app.getCacheDir(), "p/weexframe-1.0.1.zip"), "index.js", "// 1.0.1"), "");
        String url = server.getBaseUrl() + r.getPath();
        File pkg = new File(app.getDir("weex", 0), "download.zip");
        // downloadFile takes no callback, so events are registered on the UpdateManager singleton.
        UpdateManager.getInstance().setInstallCallback(events);

        // The size is right but the md5 is wrong, so the md5 alone rejects the download.
        download(zipRecord(url, pkg, "0123456789abcdef0123456789abcdef", r.getSize()), "downloadFailed");
        // With no md5, the size one byte too large is what rejects the download.
        download(zipRecord(url, pkg, "", r.getSize() + 1), "downloadFailed");
        assertFalse(new File(dist, "index.js").exists());

        // Both rejections left dist empty, so index.js appearing shows this third install is the
        // one that wrote it.
        download(zipRecord(url, pkg, r.getMd5(), r.getSize()), "installFinish");
        assertEquals("// 1.0.1", read(new File(dist, "index.js")));
    }

    @Test
    public void unzipKeepsEntriesInsideTheBundleFolder() throws Exception {
        File pkg = new File(app.getCacheDir(), "evil.zip");
        // The three entries cover a direct parent, an escape through a subfolder, and a sibling
        // whose name only begins with "dist".
        for (String entry : new String[]{"../escaped.js", "pages/../../escaped.js", "../dist-x/escaped.js"}) {
            // The zip is rewritten at the same path on each pass; the size and md5 go unused
            // because installUpdate is called directly.
            UpdateLocalInfo info = zipRecord("", zip(pkg, "index.js", "// ok", entry, "// escaped"), "", 0);
            info.setType(2);
            UpdateTools.installUpdate(app, info, null);
            assertEquals("// ok", read(new File(dist, "index.js")));
            // getCanonicalFile resolves the ".." parts to the real target, so the check looks
            // where the entry would have landed.
            assertFalse(entry, new File(dist, entry).getCanonicalFile().exists());
        }
    }
}
