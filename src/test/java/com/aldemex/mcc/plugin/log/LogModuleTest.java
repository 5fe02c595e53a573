/*
 * Checks that the page-callable "log" module passes each of its four level methods to the Logger
 * library at the matching priority, and that in the "test" package environment the same messages
 * also reach Android's log. The first test captures Logger output through an adapter it adds. The
 * second reads the packaged config asset to confirm the environment before searching ShadowLog.
 */
package com.aldemex.mcc.plugin.log;

import android.util.Log;

import com.aldemex.mcc.plugin.WeexPage;
import com.orhanobut.logger.LogAdapter;
import com.orhanobut.logger.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogModuleTest {

    @Test
    public void eachLevelReachesLogger() throws Exception {
        final List<String> lines = new ArrayList<>();
        // Records each line as "priority:message", so one contains() check matches both the level
        // and the text; isLoggable returns true so no line is filtered out before log().
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return true;
            }

            @Override
            public void log(int priority, String tag, String message) {
                lines.add(priority + ":" + message);
            }
        });
        WeexPage page = WeexPage.open();
        page.call("log", "logDebug", "d-msg");
        page.call("log", "logInfo", "i-msg");
        page.call("log", "logWarn", "w-msg");
        page.call("log", "logError", "e-msg");
        // The first assertion's message is the whole captured list, so a failure shows what
        // actually arrived.
        assertTrue(lines.toString(), lines.contains(Logger.DEBUG + ":d-msg"));
        assertTrue(lines.contains(Logger.INFO + ":i-msg"));
        assertTrue(lines.contains(Logger.WARN + ":w-msg"));
        assertTrue(lines.contains(Logger.ERROR + ":e-msg"));
    }

    @Test
    public void startTurnsLoggerOnOutsideProd() throws Exception {
        Properties config = new Properties();
        config.load(RuntimeEnvironment.getApplication().getAssets().open("moduleConfig/config.properties"));
        // Guards the test's premise: the ShadowLog check below only means something when the
        // packaged environment is "test".
        assertEquals("test", config.getProperty("package_env"));

        WeexPage.open().call("log", "logInfo", "printed-at-test-env");
        boolean printed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The |= keeps printed true once any INFO item carries the text, whatever items come
            // after it.
            printed |= item.type == Log.INFO && item.msg.contains("printed-at-test-env");
        }
        assertTrue(printed);
    }
}
