/*
 * Opens the program's Weex page activity under Robolectric and plays its script against plug-in
 * modules. open builds and sets up the activity, then reads the Weex instance it created by
 * reflection. call sends module calls through the bridge under that instance's id. receiveResult
 * and waitUntil hand activity results back and pump the main looper, and Answer collects what
 * callbacks are given.
 */
package org.solmera.plugin;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.aldemex.weex.activity.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A Weex page of the program, whose script calls plug-in modules by their registered names. */
public final class WeexPage {
    public final WXPageActivity activity;
    public final WXSDKInstance instance;

    private WeexPage(WXPageActivity activity, WXSDKInstance instance) {
        this.activity = activity;
        this.instance = instance;
    }

    public static WeexPage open() {
        // The script the activity is opened with travels as the intent's data URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPageActivity.class)
                .setData(Uri.parse("assets://assets/dist/index.js"));
        // setup() takes the activity through create, start and resume, so its Weex instance exists
        // before the field is read.
        WXPageActivity activity = Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
        try {
            // mInstance is a private field of the activity and is read reflectively; if it is
            // renamed, the lookup throws and open fails with AssertionError.
            Field field = WXPageActivity.class.getDeclaredField("mInstance");
            field.setAccessible(true);
            return new WeexPage(activity, (WXSDKInstance) field.get(activity));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What a page's script does: module.method(args...), a JSCallback passed as it is. */
    public Object call(String module, String method, Object... args) {
        // Arguments keep their order, and a JSCallback goes in as the object itself.
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.add(arg);
        }
        // The bridge's return value comes back here, so a synchronous method's result is returned;
        // asynchronous answers arrive through an Answer among the args.
        return WXBridgeManager.getInstance().callModuleMethod(instance.getInstanceId(), module, method, array);
    }

    /** Hands the result of an activity this page started for a result back to the page. */
    public void receiveResult(android.app.Activity started) {
        // Robolectric matches the started activity's intent against the page's recorded starts to
        // find the request code. It then delivers the started activity's result code and result
        // intent to the page.
        shadowOf(activity).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
                shadowOf(started).getResultIntent());
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    public static void waitUntil(Callable<Boolean> condition) {
        // The deadline is wall-clock time. The condition is checked before any idling, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, an Error and not an Exception, so it passes
                    // through the catch below unwrapped.
                    fail("timed out");
                }
                // idle runs only tasks already due on the paused main looper. The 10 ms sleep
                // gives background threads time before the next check.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Checked exceptions from the condition, or an interrupted sleep, surface as
            // AssertionError.
            throw new AssertionError(e);
        }
    }

    /** A page's callback: keeps what it is given. */
    public static final class Answer implements JSCallback {
        /**
         * A copy-on-write list lets one thread add while the test thread reads.
         */
        public final List<Object> values = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object data) {
            values.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            // Keep-alive answers are recorded the same way, so each answer of a repeated callback
            // is kept in order.
            values.add(data);
        }

        public Object last() {
            // Returns null when nothing has arrived, and does not wait.
            return values.isEmpty() ? null : values.get(values.size() - 1);
        }

        /**
         * Waits for at least one value, then returns the latest one, which is not the first if
         * several arrived.
         */
        public Object await() {
            waitUntil(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !values.isEmpty();
                }
            });
            return last();
        }
    }
}
