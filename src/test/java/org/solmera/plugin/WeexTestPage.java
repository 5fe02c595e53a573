/*
 * Opens WXPageActivity under Robolectric and plays the page's script: it calls module methods, and
 * it creates and calls components through the Weex managers under the page's instance id. open
 * builds and sets up the activity, reads its Weex instance reflectively and drains the main
 * looper. waitFor advances the looper clock until a condition holds. Answer records callback
 * values and waits for the first.
 */
package org.solmera.plugin;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.aldemex.weex.activity.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.component.WXComponent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A Weex page opened as the program opens one (WXPageActivity), whose script the test plays. */
public final class WeexTestPage {
    /**
     * Kept so a test can drive later lifecycle steps of the same activity.
     */
    public final ActivityController<WXPageActivity> controller;
    public final WXPageActivity activity;
    public final WXSDKInstance instance;

    private WeexTestPage(ActivityController<WXPageActivity> controller) throws Exception {
        this.controller = controller;
        this.activity = controller.get();
        // The controller has already run setup, so the private field holds the instance created
        // then.
        Field field = WXPageActivity.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        this.instance = (WXSDKInstance) field.get(activity);
    }

    public static WeexTestPage open() throws Exception {
        // setClass makes the intent explicit, so the activity is chosen by class; the URI is
        // carried as data.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("assets://assets/dist/index.js"))
                .setClass(RuntimeEnvironment.getApplication(), WXPageActivity.class);
        WeexTestPage page = new WeexTestPage(Robolectric.buildActivity(WXPageActivity.class, intent).setup());
        // Runs what setup posted to the main looper before any test calls into the page.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** Calls a module's method by the name the plug-in data gives it, as the page's script does. */
    public Object call(String module, String method, Object... args) {
        // The return value is the bridge's synchronous result; callbacks go among args.
        return WXBridgeManager.getInstance().callModuleMethod(instance.getInstanceId(), module, method, array(args));
    }

    /** Creates a component by its plug-in name, as the page's markup does. */
    public WXComponent component(String type, String ref, Map<String, Object> props) {
        // The component is created for this page's instance and registered under ref, and
        // callComponent later finds it by that ref. props may be null.
        return WXSDKManager.getInstance().getWXRenderManager().createComponent(instance, type, ref, props);
    }

    public Object callComponent(String ref, String method, Object... args) {
        // ref must be one given to component(); the trailing null is passed as it stands.
        return WXBridgeManager.getInstance().callNativeComponent(instance.getInstanceId(), ref, method, array(args), null);
    }

    private static JSONArray array(Object... args) {
        // Order is kept, and callbacks go in as objects.
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.add(arg);
        }
        return array;
    }

    /** Runs the main looper (advancing its clock) until the condition holds, up to 10 s. */
    public static void waitFor(Condition condition) throws Exception {
        // A limit of 10 s of wall-clock time; an exception from holds() propagates out unchanged.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            // Unlike idle, idleFor moves the looper clock 50 ms on each pass, so delayed posts
            // also run. With at least 10 ms of real sleep per pass, looper time runs up to about
            // five times faster than the real deadline.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** A page's callback: keeps what the module answers. */
    public static final class Answer implements JSCallback {
        /**
         * Copy-on-write, so a callback on another thread can add while the test reads.
         */
        public final List<Object> values = new CopyOnWriteArrayList<>();

        @Override
        public void invoke(Object data) {
            values.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add(data);
        }

        /** The first answer, waiting for it (with the main looper running). */
        public Object await() throws Exception {
            waitFor(new Condition() {
                @Override
                public boolean holds() {
                    return !values.isEmpty();
                }
            });
            // Returns the first answer even if more arrived later; values keeps them all.
            return values.get(0);
        }

        public com.alibaba.fastjson.JSONObject json() throws Exception {
            // Throws ClassCastException if the first answer is not a fastjson JSONObject.
            return (com.alibaba.fastjson.JSONObject) await();
        }
    }
}
