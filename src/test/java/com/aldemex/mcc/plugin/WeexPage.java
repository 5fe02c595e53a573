/*
 * Starts the page activity under Robolectric on the bundled index.js script and calls module
 * methods the way page script would. open builds and sets up the activity, uses reflection to take
 * the instance the activity rendered, and drains the main looper. call puts the arguments into a
 * fastjson JSONArray, invokes the bridge with an instance id, and drains the looper again so
 * posted main-thread work has run before the test asserts. Reply is a JSCallback that records
 * every value handed back, in order.
 */
package com.aldemex.mcc.plugin;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.aldemex.weex.activity.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test harness: the program's page screen on the entry bundle, and calls into it as its script makes them. */
public final class WeexPage {
    public final ActivityController<WXPageActivity> controller;
    public final WXPageActivity activity;
    public final WXSDKInstance instance;

    private WeexPage(ActivityController<WXPageActivity> controller) throws Exception {
        this.controller = controller;
        this.activity = controller.get();
        // mInstance is private in WXPageActivity, so it is read by reflection; renaming that field
        // breaks every test that uses this harness.
        Field field = WXPageActivity.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        this.instance = (WXSDKInstance) field.get(activity);
    }

    public static WeexPage open() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("assets://assets/dist/index.js"));
        WeexPage page = new WeexPage(Robolectric.buildActivity(WXPageActivity.class, intent).setup());
        // Draining the main looper runs whatever setup posted, so the page has settled before the
        // first call.
        ShadowLooper.idleMainLooper();
        return page;
    }

    /** A further page instance on an activity (as the next page the screen opens). */
    public static WXSDKInstance on(android.content.Context context) {
        WXSDKInstance instance = new WXSDKInstance(context);
        instance.render("<page>");
        return instance;
    }

    public Object call(String module, String method, Object... args) {
        return call(instance, module, method, args);
    }

    public static Object call(WXSDKInstance instance, String module, String method, Object... args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.add(arg);
        }
        // A Reply passed among the args travels as an ordinary array element, so asynchronous
        // answers reach it, while the return value covers methods that answer directly.
        Object result = WXBridgeManager.getInstance().callModuleMethod(instance.getInstanceId(), module, method, array);
        ShadowLooper.idleMainLooper();
        return result;
    }

    /** The page's callback: keeps what each call hands it. */
    public static final class Reply implements JSCallback {
        public final List<Object> values = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            values.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add(data);
        }

        public Object last() {
            return values.isEmpty() ? null : values.get(values.size() - 1);
        }

        /**
         * Only the newest value is used. A JSONObject is returned as it is; anything else is
         * turned to text with String.valueOf and parsed as JSON.
         */
        public com.alibaba.fastjson.JSONObject json() {
            Object last = last();
            return last instanceof com.alibaba.fastjson.JSONObject ? (com.alibaba.fastjson.JSONObject) last
                    : com.alibaba.fastjson.JSON.parseObject(String.valueOf(last));
        }
    }
}
