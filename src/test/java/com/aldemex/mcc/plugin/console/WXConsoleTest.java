/*
 * Robolectric test that follows the developer console end to end. It covers the floating ball on
 * the page screen, collection of script log lines, script errors and uncaught crashes, and the
 * tabbed dialog that lists them. Helpers find the FloatView among the content frame's children and
 * select a dialog tab, then read each item of its list adapter as text. They also reach the engine
 * singleton's private lifecycle callback list by reflection to count registered consoles.
 */
package com.aldemex.mcc.plugin.console;

import android.Manifest;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.mcc.plugin.console.component.WXConsole;
import com.aldemex.mcc.plugin.console.model.CrashHandler;
import com.aldemex.mcc.plugin.console.view.floatbtn.FloatView;
import com.aldemex.mcc.plugin.console.view.console.ConsoleDialogFragment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.utils.WXLogUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXConsoleTest {

    /**
     * Returns null when no direct child of the content frame is a FloatView, which is how a
     * missing ball is told apart.
     */
    private static FloatView ballOn(android.app.Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatView) {
                return (FloatView) content.getChildAt(i);
            }
        }
        return null;
    }

    private static List<String> shown(ConsoleDialogFragment dialog, int tab) {
        TabLayout tabs = dialog.getView().findViewById(R.id.console_tabs);
        // The tab is selected before the adapter is read, so the lines returned belong to that
        // tab. The assertions use tab 0 for log lines, 1 for errors and 2 for crashes.
        tabs.getTabAt(tab).select();
        ListView list = dialog.getView().findViewById(R.id.console_list);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            lines.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return lines;
    }

    private static boolean anyContains(List<String> lines, String text) {
        for (String line : lines) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The console registers with the engine for every later page: none of it reaches the next test's pages. */
    @After
    public void unregisterConsole() throws Exception {
        // The reflected list is the engine's own field, so removeIf changes the singleton's live
        // state, not a copy.
        lifeCycleCallbacks().removeIf(c -> c instanceof WXConsole);
        java.lang.reflect.Field registered = WXConsole.class.getDeclaredField("registered");
        registered.setAccessible(true);
        // null is passed as the target because the field is static. It is set back to false so the
        // next test starts unregistered.
        registered.set(null, false);
    }

    private static List<?> lifeCycleCallbacks() throws Exception {
        java.lang.reflect.Field callbacks = WXSDKManager.class.getDeclaredField("mLifeCycleCallbacks");
        callbacks.setAccessible(true);
        return (List<?>) callbacks.get(WXSDKManager.getInstance());
    }

    private static long consoles() throws Exception {
        return lifeCycleCallbacks().stream().filter(c -> c instanceof WXConsole).count();
    }

    @Test
    public void devPackageCollectsLogsErrorsAndCrashesIntoTheConsole() throws Exception {
        // Both storage permissions are granted before the page opens, so the console setup already
        // sees them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The program is the dev build (application id ending ".dev"): its page screen shows the ball.
        WeexPage page = WeexPage.open();
        page.call("console", "showFloatBall");
        AppCompatActivity activity = page.activity;
        assertNotNull(ballOn(activity));

        // The next page hooks the console to the script's log and errors; its own console call
        // registers no second listener.
        WXSDKInstance next = WeexPage.on(activity);
        // A second showFloatBall from another instance must leave exactly one WXConsole in the
        // engine's callback list, which consoles() counts.
        WeexPage.call(next, "console", "showFloatBall");
        assertEquals(1, consoles());
        // This jsLog line is expected later on tab 0.
        WXLogUtils.d("jsLog", "console.log hello-console");
        // The error is reported through the engine's JS exception adapter for the second instance
        // and is expected on tab 1.
        WXSDKManager.getInstance().getIWXJSExceptionAdapter().onJSException(new WXJSExceptionInfo(
                next.getInstanceId(), next.getBundleUrl(), "render", "ReferenceError: hello-error"));

        // The process-wide default handler is saved and restored in finally, so whatever
        // CrashHandler.init installs cannot leak into later tests.
        Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();
        try {
            CrashHandler.getInstance().init(activity); // what the console schedules 10 s after the page opens
            Thread crashing = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("hello-crash");
                }
            });
            crashing.start();
            // join waits for the thread to die, so its exception has already gone through the
            // default handler before the dialog opens.
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(saved);
        }
        // Draining the main looper delivers anything the collectors posted before the ball is
        // clicked.
        ShadowLooper.idleMainLooper();

        // The click opens the dialog, which is then found by FloatView's tag.
        ballOn(activity).performClick();
        ShadowLooper.idleMainLooper();
        ConsoleDialogFragment dialog = (ConsoleDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FloatView.CONSOLE_DIALOG_TAG);
        assertTrue(anyContains(shown(dialog, 0), "hello-console"));
        assertTrue(anyContains(shown(dialog, 1), "ReferenceError: hello-error"));
        assertTrue(anyContains(shown(dialog, 2), "IllegalStateException: hello-crash"));

        // A line logged while the console is open shows at once; "clean" empties the tab, "close" closes.
        shown(dialog, 0);
        // Tab 0 is already selected, so this line arrives while its tab is on screen.
        WXLogUtils.d("jsLog", "console.log later");
        ShadowLooper.idleMainLooper();
        assertTrue(anyContains(shown(dialog, 0), "later"));
        ViewGroup bottom = dialog.getView().findViewById(R.id.console_bottom);
        // The buttons are found by position in the bottom bar: child 1 is clean and child 2 is
        // close. Reordering the bar breaks these clicks.
        bottom.getChildAt(1).performClick();
        assertTrue(shown(dialog, 0).isEmpty());
        // Clean empties only the selected tab, so the error tab still holds its line.
        assertFalse(shown(dialog, 1).isEmpty());
        bottom.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FloatView.CONSOLE_DIALOG_TAG));
        // Closing the dialog leaves the ball visible.
        assertEquals(View.VISIBLE, ballOn(activity).getVisibility());
    }
}
