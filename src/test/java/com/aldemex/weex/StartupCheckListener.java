package com.aldemex.weex;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Each Robolectric test creates the Application, whose MccProjectManager starts the update check on
 * a thread that sleeps 10 s first. All tests share one process, so a check left running would reach
 * a later test's environment. When a test ends, its check is interrupted while still asleep, which
 * ends it (set as surefire's listener in app/pom.xml).
 */
public class StartupCheckListener extends RunListener {

    @Override
    public void testFinished(Description description) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith("com.aldemex.weex.shell.MccProjectManager$")) {
                t.interrupt();
            }
        }
    }
}
