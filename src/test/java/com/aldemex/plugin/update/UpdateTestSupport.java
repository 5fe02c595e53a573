package com.aldemex.plugin.update;

import com.aldemex.plugin.update.entry.MCCUpdateBuilder;
import com.aldemex.plugin.update.impl.MCCInstallCallback;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.aldemex.weex.shell.util.WeexConfig;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.fail;

/**
 * What the update tests share. Robolectric runs every test in one process, so the singletons and the
 * startup check threads of earlier tests live on; {@link #freshProcess} puts them back as a new process
 * starts.
 */
public final class UpdateTestSupport {

    private static final String CHECK_THREAD = "com.aldemex.weex.shell.MccProjectManager$";

    private UpdateTestSupport() {
    }

    /**
     * Ends the startup update checks (MccProjectManager's thread) that the Application starts of this and
     * earlier tests left behind, except {@code keep}, and clears the process-wide update state.
     * Checks waiting for WeexConfig are let go first, while no update server listens, so they end at once.
     */
    public static void freshProcess(Thread keep) throws Exception {
        WeexConfig.getInstance().setInitialized();
        boolean settle = false;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t == keep || !t.getClass().getName().startsWith(CHECK_THREAD)) {
                continue;
            }
            t.interrupt();
            t.join(100);
            if (t.isAlive() && t.getClass().getClassLoader() == WeexConfig.class.getClassLoader()) {
                t.join(5000);
                settle = true;
            }
        }
        if (settle) {
            Thread.sleep(300); // their refused requests report back before a test's own check starts
        }
        clearStatic(MCCUpdateBuilder.class);
        clearStatic(com.aldemex.weex.shell.util.SharedPreferencesHelper.class);
        clearStatic(com.aldemex.plugin.update.util.SharedPreferencesHelper.class);
    }

    /** The startup check thread of the running test's Application (the newest one). */
    public static Thread startupCheck() {
        Thread newest = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(CHECK_THREAD)
                    && t.getClass().getClassLoader() == WeexConfig.class.getClassLoader()
                    && (newest == null || t.getId() > newest.getId())) {
                newest = t;
            }
        }
        return newest;
    }

    private static void clearStatic(Class<?> type) throws Exception {
        Field f = type.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Writes a file with the given UTF-8 text. */
    public static File file(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    public static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /** A zip of name/text pairs. */
    public static File zip(File f, String... namesAndTexts) throws Exception {
        f.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return f;
    }

    /** Waits (running the main looper) until the condition holds. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Records the last download/install event. */
    public static class Events implements MCCInstallCallback {
        public volatile String last;
        public volatile UpdateLocalInfo info;

        private void on(String event, UpdateLocalInfo i) {
            info = i;
            last = event;
        }

        @Override
        public void onInstallFinish(UpdateLocalInfo i) {
            on("installFinish", i);
        }

        @Override
        public void onDownloadComplete(UpdateLocalInfo i) {
            on("downloadComplete", i);
        }

        @Override
        public void onDownloadProgress(long currentSize, long totalSize) {
        }

        @Override
        public void onInstallStart(UpdateLocalInfo i) {
            on("installStart", i);
        }

        @Override
        public void onDownloadFailed(UpdateLocalInfo i) {
            on("downloadFailed", i);
        }

        public void await(final String event) throws Exception {
            UpdateTestSupport.await(event, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    if (last != null && !event.equals(last)) {
                        fail("expected " + event + " but got " + last);
                    }
                    return event.equals(last);
                }
            });
        }
    }
}
