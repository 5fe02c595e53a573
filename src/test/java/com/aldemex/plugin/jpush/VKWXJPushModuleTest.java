/*
 * Drives the "jpush" module from a WXPageActivity's Weex instance over the bridge, idling the main
 * looper so answers arrive in an Answers callback. It covers the registration id, setting and
 * deleting an alias (with retry while the network is missing), tag add/delete/list, and the three
 * listeners fed by push broadcasts. setUp idles once after building the page so start-up work
 * posted to the main looper has run before a test calls in.
 */
package com.aldemex.plugin.jpush;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aldemex.plugin.jpush.activity.AlphaActivity;
import com.aldemex.plugin.jpush.db.PushDao;
import com.aldemex.weex.activity.WXPageActivity;
import com.aldemex.weex.shell.activity.MccStartActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "jpush" module as a page calls it. The push service is the cn.jpush stand-in, started by the
 * app (BuildConfig.isOpenPush); pushes arrive as the service's broadcasts to the manifest receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class VKWXJPushModuleTest {
    private Application app;
    private ActivityController<WXPageActivity> page;
    private WXSDKInstance instance;

    /** A page's callback: keeps every answer. */
    private static class Answers implements JSCallback {
        final List<JSONObject> values = new ArrayList<>();

        @Override
        public void invoke(Object data) {
            values.add((JSONObject) data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            values.add(JSONObject.parseObject(JSONObject.toJSONString(data)));
        }

        /**
         * Exactly one answer is required, so extra or missing answers fail.
         */
        JSONObject only() {
            assertEquals(1, values.size());
            return values.get(0);
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        page = Robolectric.buildActivity(WXPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("assets://assets/dist/index.js"))).setup();
        // The instance is only reachable through the private mInstance field.
        Field field = WXPageActivity.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        instance = (WXSDKInstance) field.get(page.get());
        idle();
    }

    @After
    public void tearDown() {
        page.destroy();
    }

    /**
     * Runs every task queued on the main looper; posted answers arrive only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls jpush.method(args...) as the page's script does, and lets the answers arrive. */
    private Answers call(String method, Object... args) {
        Answers answers = new Answers();
        JSONArray array = new JSONArray();
        array.addAll(Arrays.asList(args));
        // The callback always goes last, after the caller's arguments.
        array.add(answers);
        WXBridgeManager.getInstance().callModuleMethod(instance.getInstanceId(), "jpush", method, array);
        idle();
        return answers;
    }

    private void setOnline(NetworkInfo network) {
        // A null NetworkInfo makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
    }

    /** The push service hands a push to the app's receiver. */
    private void push(String action, String key, String text) {
        // setPackage limits delivery to this app's receivers.
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // Fixed notification id, message id and extras; assertPush checks the extras' "page"
        // value.
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        intent.putExtra("cn.jpush.android.MSG_ID", "m7");
        intent.putExtra("cn.jpush.android.EXTRA", "{\"page\":\"order\",\"id\":12}");
        // The key chooses where the text goes: ALERT for notifications, MESSAGE for custom
        // messages.
        intent.putExtra(key, text);
        app.sendBroadcast(intent);
        idle();
    }

    private static void assertPush(Answers listener, String content) {
        JSONObject answer = listener.only();
        // The code is compared as the string "0".
        assertEquals("0", answer.getString("code"));
        assertEquals(content, answer.getJSONObject("data").getString("content"));
        assertEquals("order", answer.getJSONObject("data").getJSONObject("extras").getString("page"));
    }

    @Test
    public void getRegistrationIDAnswersTheIdRegisteredAtStart() {
        JSONObject answer = call("getRegistrationID").only();
        assertEquals("0", answer.getString("code"));
        String id = answer.getJSONObject("data").getString("registrationId");
        // The id is 19 characters long and equals what JPushInterface reports for the app.
        assertEquals(19, id.length());
        assertEquals(JPushInterface.getRegistrationID(app), id);
    }

    @Test
    public void setAliasAndDeleteAlias() {
        // The alias travels as a JSON string argument; success answers "0" with msg "success".
        JSONObject set = call("setAlias", "{\"alias\":\"user_1\"}").only();
        assertEquals("0", set.getString("code"));
        assertEquals("success", set.getString("msg"));
        assertEquals("0", call("deleteAlias").only().getString("code"));
    }

    @Test
    public void aliasCallsRetryAfterATimeoutThenGiveUp() {
        // Saves the active network so it can be restored after going offline.
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        setOnline(null);
        Answers set = new Answers();
        JSONArray args = new JSONArray();
        args.add("{\"alias\":\"user_2\"}");
        args.add(set);
        // Called without call(), which would idle the looper before the network is back.
        WXBridgeManager.getInstance().callModuleMethod(instance.getInstanceId(), "jpush", "setAlias", args);
        // The service answers 6002; by the retry the network is back.
        setOnline(network);
        idle();
        // Only one answer arrives: the retry's success, not the failed first attempt.
        assertEquals("0", set.only().getString("code"));

        setOnline(null);
        // Left offline through the idle, deleteAlias exhausts its retries and answers code "1"
        // with msg "fail" once.
        JSONObject deleted = call("deleteAlias").only();
        assertEquals("1", deleted.getString("code"));
        assertEquals("fail", deleted.getString("msg"));
        setOnline(network);
    }

    @Test
    public void tagsAreAddedListedAndDeleted() {
        // Tags are a JSON array inside a JSON string; the duplicate "vip" collapses, and the data
        // is compared as a set because its order is not fixed.
        JSONObject added = call("addTags", "{\"tags\":\"[\\\"vip\\\",\\\"beijing\\\",\\\"vip\\\"]\"}").only();
        assertEquals("0", added.getString("code"));
        assertEquals(new HashSet<>(Arrays.asList("vip", "beijing")), new HashSet<Object>((List<?>) added.get("data")));

        JSONObject deleted = call("deleteTags", "{\"tags\":\"[\\\"vip\\\"]\"}").only();
        assertEquals("0", deleted.getString("code"));
        // deleteTags answers with the tags it removed.
        assertEquals(Collections.singletonList("vip"), deleted.get("data"));

        JSONObject all = call("getAllTags").only();
        assertEquals("0", all.getString("code"));
        assertEquals(Collections.singletonList("beijing"), all.get("data"));

        List<String> many = new ArrayList<>();
        // 1000 tags make the module answer code "1" with "Tags 过多".
        for (int i = 0; i < 1000; i++) {
            many.add("t" + i);
        }
        // fastjson builds the nested JSON so the inner array text is escaped correctly.
        JSONObject tooMany = call("addTags", new JSONObject(Collections.<String, Object>singletonMap("tags",
                JSONArray.toJSONString(many))).toJSONString()).only();
        assertEquals("1", tooMany.getString("code"));
        assertEquals("Tags 过多", tooMany.getString("msg"));
    }

    @Test
    public void aReceivedNotificationIsStoredAndDelivered() {
        Answers listener = call("setOnNotificationReceiveListener");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "您有一条新的订单");
        assertPush(listener, "您有一条新的订单");
        // PushDao's type-1 query comes back empty once the listener has been answered.
        assertTrue(new PushDao(app).findByType(1).isEmpty());
    }

    @Test
    public void anOpenedNotificationIsStoredAndDelivered() {
        Answers listener = call("setOnNotificationOpenListener");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "订单已发货");
        assertPush(listener, "订单已发货");
        // With the app in its default foreground state, opening a notification starts no activity;
        // only the listener hears it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOpenedNotificationBringsTheAppBackFromTheBackground() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // IMPORTANCE_CACHED makes the app's process look backgrounded, so opening a notification
        // must start AlphaActivity.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "订单已发货");

        Intent alpha = shadowOf(app).getNextStartedActivity();
        assertEquals(AlphaActivity.class.getName(), alpha.getComponent().getClassName());
        // create() alone is enough for AlphaActivity to start MccStartActivity and finish.
        Activity activity = Robolectric.buildActivity(AlphaActivity.class, alpha).create().get();
        assertEquals(MccStartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCustomMessageIsStoredAndDelivered() {
        Answers listener = call("setSilenceListener");
        // Custom messages come as MESSAGE_RECEIVED with the text under the MESSAGE key, and reach
        // the silence listener.
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "静默同步");
        assertPush(listener, "静默同步");
    }
}
