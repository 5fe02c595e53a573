/*
 * Bridges push notifications and alias changes to Weex JavaScript. JS methods register callbacks
 * in a SparseArray keyed by fixed codes, and the alias methods also ask the push SDK to set or
 * delete an alias. A local broadcast receiver, registered at construction and unregistered when
 * the activity is destroyed, reacts to three actions. For notification actions it reads the stored
 * rows of the matching type from PushDao, deletes them and passes each row's extra string to the
 * listener, which stays registered. For alias results it builds a small JSON object and fires the
 * alias callback once; all delivery goes through callback, which picks the callback by code.
 */
package org.solmera.plugin.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.socks.library.KLog;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.List;

import org.solmera.plugin.jpush.db.PushDao;
import org.solmera.plugin.jpush.push.PushModel;

@WeexModule
public class VKWXJPushModule extends WXModule {

    /**
     * Created lazily, only on the first notification broadcast that finds a listener, using the
     * Weex instance's application context.
     */
    private PushDao dao;
    // 保存js回调实例的数组
    private SparseArray<JSCallback> jsCallbackMap;

    // 在JS线程中同时会保存多个js回调实例，通过标志位来区分不同js回调的执行时机和执行结果
    private final int JS_CODE_SET_ALIAS = 101;
    private final int JS_CODE_DELETE_ALIAS = 102;
    private final int JS_CODE_NOTIFICATION_RECEIVE = 111;
    private final int JS_CODE_NOTIFICATION_OPEN = 112;

    // 设置/删除别名时使用的序列号
    private final int JPUSH_ALIAS_SEQUENCE = 9542;

    /**
     * Registration happens here rather than in a lifecycle hook, so broadcasts are heard as soon
     * as the module exists. The receiver field initializer runs before this constructor body, so
     * it is not null when registered.
     */
    public VKWXJPushModule() {
        init();
    }

    private void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("OPEN_NOTIFICATION");
        filter.addAction("RECEIVE_NOTIFICATION");
        filter.addAction("CHANGE_ALIAS_RETURN");

        // 注册本地广播接收器
        LocalBroadcastManager.getInstance(WXEnvironment.getApplication())
                .registerReceiver(broadcastReceiver, filter);
    }

    // -------------------------------暴露给JS方法---------------------------------------------------

    /**
     * 设置别名
     *
     * @param alias 别名
     */
    @JSMethod(uiThread = true)
    public void setAlias(String alias, JSCallback jsCallback) {
        // A null alias does nothing at all: no callback is stored and the SDK is not called, so
        // the JS callback never fires.
        if (alias != null) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>(4);
            }

            // A new callback replaces any earlier one still waiting under the same code, so only
            // the latest caller hears the result.
            if (jsCallback != null) {
                jsCallbackMap.put(JS_CODE_SET_ALIAS, jsCallback);
            }

            Log.i("robin_JIGUANG", "JPush 设置别名：" + alias);
            // Set and delete use the same sequence number. The result reaches JS only through the
            // CHANGE_ALIAS_RETURN action handled below, where the IS_CLEAR_ALIAS extra, not the
            // sequence, decides which callback gets it.
            JPushInterface.setAlias(mWXSDKInstance.getContext().getApplicationContext(),
                    JPUSH_ALIAS_SEQUENCE, alias);
        }
    }

    /**
     * 取消别名设置
     */
    @JSMethod(uiThread = true)
    public void deleteAlias(final JSCallback jsCallback) {
        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>(4);
        }
        if (jsCallback != null) {
            jsCallbackMap.put(JS_CODE_DELETE_ALIAS, jsCallback);
        }

        Log.i("robin_JIGUANG", "JPush 取消别名");
        JPushInterface.deleteAlias(mWXSDKInstance.getContext().getApplicationContext(), JPUSH_ALIAS_SEQUENCE);
    }

    /**
     * 设置消息接收回调
     *
     * @param jsCallback
     */
    @JSMethod(uiThread = true)
    public void setOnNotificationReceiveListener(JSCallback jsCallback) {
        KLog.b("robin_JIGUANG", "JSMethod setOnNotificationReceiveListener");
        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>(4);
        }

        // Unlike the alias methods there is no null check, so passing null stores null, and later
        // receive broadcasts return early as if no listener were set.
        jsCallbackMap.put(JS_CODE_NOTIFICATION_RECEIVE, jsCallback);
    }

    /**
     * 设置消息响应回调
     *
     * @param jsCallback
     */
    @JSMethod(uiThread = true)
    public void setOnNotificationOpenListener(JSCallback jsCallback) {
        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>(4);
        }
        jsCallbackMap.put(JS_CODE_NOTIFICATION_OPEN, jsCallback);
    }

    // ----------------------------广播获取JPush数据---------------------------------------------

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action strings must match the ones added in init; any other action is ignored.
            if ("OPEN_NOTIFICATION".equals(intent.getAction())) {
                openNotification();
            } else if ("RECEIVE_NOTIFICATION".equals(intent.getAction())) {
                receiveNotification();
            } else if ("CHANGE_ALIAS_RETURN".equals(intent.getAction())) {
                // Missing extras default to a delete result and a failure, so a broadcast carrying
                // neither extra answers the delete callback with res 2.
                boolean isClearAlias = intent.getBooleanExtra("IS_CLEAR_ALIAS", true);
                boolean setAliasResult = intent.getBooleanExtra("SET_ALIAS_RESULT", false);
                changeAlias(isClearAlias, setAliasResult);
            }
        }
    };

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // 注销本地广播
        LocalBroadcastManager.getInstance(WXEnvironment.getApplication())
                .unregisterReceiver(broadcastReceiver);
    }

    /**
     * 消息打开回调。
     */
    private void openNotification() {
        // Checked first so that the database is not opened when nobody is listening.
        if (jsCallbackMap == null || jsCallbackMap.get(JS_CODE_NOTIFICATION_OPEN) == null) {
            return;
        }
        if (dao == null) {
            dao = new PushDao(mWXSDKInstance.getContext().getApplicationContext());
        }
        List<PushModel> list = dao.queryByType(2);
        if (list == null) {
            return;
        }

        // Rows are deleted before delivery, so each stored notification reaches JS at most once.
        // Without a listener they stay for the page that registers one.
        dao.deleteByType(2);
        // Each row's extra string is passed as it is; a null extra is dropped by callback even
        // though its row has already been deleted.
        for (PushModel model : list) {
            String extra = model.getExtra();
            callback(false, JS_CODE_NOTIFICATION_OPEN, extra);
        }
    }

    /**
     * 消息到达回调。
     */
    private void receiveNotification() {
        // Same flow as openNotification, but for type 1 rows and the receive listener.
        if (jsCallbackMap == null || jsCallbackMap.get(JS_CODE_NOTIFICATION_RECEIVE) == null) {
            return;
        }
        if (dao == null) {
            dao = new PushDao(mWXSDKInstance.getContext().getApplicationContext());
        }
        List<PushModel> list = dao.queryByType(1);
        if (list == null) {
            return;
        }

        dao.deleteByType(1);
        for (PushModel model : list) {
            String extra = model.getExtra();
            callback(false, JS_CODE_NOTIFICATION_RECEIVE, extra);
        }
    }

    /**
     * 别名设置的结果
     *
     * @param isClearAlias
     * @param setAliasResult
     */
    private void changeAlias(boolean isClearAlias, boolean setAliasResult) {
        JSONObject jo = new JSONObject();
        // Result code 1 means success and 2 means failure; for example, a failed set sends
        // {"res":2} to the set-alias callback.
        jo.put("res", setAliasResult ? 1 : 2);
        callback(true, isClearAlias ? JS_CODE_DELETE_ALIAS : JS_CODE_SET_ALIAS, jo);
    }

    /**
     * With needRemove true the callback fires once: it is removed from the map before being
     * invoked, so a second result for the same code finds nothing. With false it stays registered
     * for later notifications.
     */
    private void callback(boolean needRemove, int key, Object resultJson) {
        // With a null payload or no map, nothing is sent and nothing is removed.
        if (jsCallbackMap == null || resultJson == null) return;

        JSCallback jsCallback = jsCallbackMap.get(key);
        if (jsCallback != null) {
            if (needRemove) {
                jsCallbackMap.remove(key);
                jsCallback.invoke(resultJson);
            } else {
                //调用此方了后，JSCallback 对像不会自动scpe-dead而是需调用者主动调用callback.release()自已释放内存
                jsCallback.invokeAndKeepAlive(resultJson);
            }
        }
    }

}
