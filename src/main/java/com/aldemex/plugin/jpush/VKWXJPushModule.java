/*
 * Exposes JPush alias and tag operations and push listeners to Weex JavaScript. Each JS method
 * stores its callback in jsCallbackMap under an operation code, then calls JPushInterface. Results
 * come back later as local broadcasts, which the receiver registered in the constructor maps to
 * the stored callback by action name. Notification and message broadcasts read the queued
 * PushModel rows of one type from PushDao, delete them, and send each row to the matching
 * listener. The receiver is unregistered in onActivityDestroy.
 */
package com.aldemex.plugin.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.plugin.jpush.db.PushDao;
import com.aldemex.plugin.jpush.push.PushModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@WeexModule
public class VKWXJPushModule extends WXModule {

    /**
     * These codes are keys into jsCallbackMap: 10x for alias calls, 11x for push listeners and 12x
     * for tag calls.
     */
    private final int JS_CODE_SET_ALIAS = 101;//别名
    private final int JS_CODE_DELETE_ALIAS = 102;//删除别名

    private final int JS_CODE_NOTIFICATION_RECEIVE = 111;//接收通知
    private final int JS_CODE_NOTIFICATION_OPEN = 112;//点击通知
    private final int JS_CODE_MESSAGE_RECEIVE = 113;//接收消息

    private final int JS_CODE_ADD_TAGS = 121;//增加标签
    private final int JS_CODE_DELETE_TAGS = 122;//删除标签
    private final int JS_CODE_GET_TAGS = 123;//获取标签

    private PushDao dao;
    /**
     * Every alias and tag call passes this same sequence number. Replies are therefore matched to
     * callbacks by broadcast action, and by lastTagOperator for tags, not by sequence.
     */
    private final int JPUSH_ALIAS_SEQUENCE = 9542;
    private final int CALLBACK_SIZE = 8;
    /**
     * Holds one callback per code, and a new registration replaces the old one. The capacity of 8
     * matches the eight codes declared above.
     */
    private SparseArray<JSCallback> jsCallbackMap = new SparseArray<>(CALLBACK_SIZE);

    private Context mContext;

    public Context getContext() {
        // A context given through setContext takes precedence. Otherwise the Weex instance's
        // context is used.
        return mContext == null ? mWXSDKInstance.getContext() : mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public VKWXJPushModule() {
        init();
    }


    /**
     * Each module instance registers its own receiver with the application-wide
     * LocalBroadcastManager. Only in-process broadcasts sent through that manager reach it, and it
     * stays registered until onActivityDestroy.
     */
    private void init() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("OPEN_NOTIFICATION");
        intentFilter.addAction("RECEIVE_NOTIFICATION");
        intentFilter.addAction("CHANGE_ALIAS_RETURN");
        intentFilter.addAction("DELETE_ALIAS_RETURN");
        intentFilter.addAction("RECEIVE_MESSAGE");
        intentFilter.addAction("OPERATOR_TAGS");
        intentFilter.addAction("DELETE_TAGS");
        intentFilter.addAction("GET_ALL_TAGS");
        LocalBroadcastManager.getInstance(WXEnvironment.getApplication()).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * 设置别名
     */
    @JSMethod(uiThread = true)
    public void setAlias(String params, JSCallback callback) {
        try {
            // The callback is stored before params is parsed. If parsing throws, JPush is never
            // called, yet the callback stays stored. For example, {"alias":"abc"} sets the alias
            // "abc", and the reply arrives as a CHANGE_ALIAS_RETURN broadcast.
            jsCallbackMap.put(JS_CODE_SET_ALIAS, callback);
            String alias = JSONObject.parseObject(params).getString("alias");
            Log.i("robin_JIGUANG", "JPush 设置别名：" + alias);
            JPushInterface.setAlias(getContext(), JPUSH_ALIAS_SEQUENCE, alias);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除别名
     */
    @JSMethod(uiThread = true)
    public void deleteAlias(JSCallback callback) {
        try {
            jsCallbackMap.put(JS_CODE_DELETE_ALIAS, callback);
            Log.i("robin_JIGUANG", "JPush 取消别名");
            // Unlike the other calls, this uses the Weex instance's application context directly
            // and ignores any context set through setContext.
            JPushInterface.deleteAlias(mWXSDKInstance.getContext().getApplicationContext(), JPUSH_ALIAS_SEQUENCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All tag replies arrive on the single OPERATOR_TAGS action, so they go to the callback of the
     * most recent add, delete or get call. Each tag method overwrites this value.
     */
    private int lastTagOperator = JS_CODE_ADD_TAGS;

    /**
     * 增加标签
     */
    @JSMethod(uiThread = true)
    public void addTags(String params, JSCallback callback) {
        try {
            jsCallbackMap.put(JS_CODE_ADD_TAGS, callback);
            lastTagOperator = JS_CODE_ADD_TAGS;
            // Expects a "tags" JSON array of strings. {"tags":["a","a","b"]} becomes the set {a,
            // b}, because duplicates collapse in the HashSet. Malformed params or tags text throws
            // inside the try, and JPush is not called.
            JSONObject jsonObject = JSONObject.parseObject(params);
            String tagsStr = jsonObject.getString("tags");
            List<String> tagList = JSONArray.parseArray(tagsStr, String.class);
            Set<String> tagSet = new HashSet<>(tagList);
            JPushInterface.addTags(getContext(), JPUSH_ALIAS_SEQUENCE, tagSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除标签
     */
    @JSMethod(uiThread = true)
    public void deleteTags(String params, JSCallback callback) {
        try {
            jsCallbackMap.put(JS_CODE_DELETE_TAGS, callback);
            lastTagOperator = JS_CODE_DELETE_TAGS;
            JSONObject jsonObject = JSONObject.parseObject(params);
            String tagsStr = jsonObject.getString("tags");
            List<String> tagList = JSONArray.parseArray(tagsStr, String.class);
            Set<String> tagSet = new HashSet<>(tagList);
            JPushInterface.deleteTags(getContext(), JPUSH_ALIAS_SEQUENCE, tagSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有标签
     */
    @JSMethod(uiThread = true)
    public void getAllTags(JSCallback callback) {
        try {
            jsCallbackMap.put(JS_CODE_GET_TAGS, callback);
            lastTagOperator = JS_CODE_GET_TAGS;
            JPushInterface.getAllTags(getContext(), JPUSH_ALIAS_SEQUENCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An intent without an action is ignored.
            String action = intent.getAction();
            if (null == action) return;
            switch (action) {
                case "OPEN_NOTIFICATION":
                    // The last argument selects which stored PushModel rows are read and cleared:
                    // 2 for an opened notification, 1 for a received notification and 3 for a
                    // message.
                    JPushCustomer.sendNotifications(getContext(), jsCallbackMap.get(JS_CODE_NOTIFICATION_OPEN), 2);
                    break;
                case "RECEIVE_NOTIFICATION":
                    JPushCustomer.sendNotifications(getContext(), jsCallbackMap.get(JS_CODE_NOTIFICATION_RECEIVE), 1);
                    break;
                case "RECEIVE_MESSAGE":
                    JPushCustomer.sendNotifications(getContext(), jsCallbackMap.get(JS_CODE_MESSAGE_RECEIVE), 3);
                    break;
                case "CHANGE_ALIAS_RETURN":
                    JPushCustomer.sendAliasResult(jsCallbackMap.get(JS_CODE_SET_ALIAS), intent);
                    break;
                case "DELETE_ALIAS_RETURN":
                    JPushCustomer.sendAliasResult(jsCallbackMap.get(JS_CODE_DELETE_ALIAS), intent);
                    break;
                case "OPERATOR_TAGS":
                    // Answers whichever tag callback was stored last; see lastTagOperator.
                    JPushCustomer.sendTagsResult(jsCallbackMap.get(lastTagOperator), intent);
                    break;
                // DELETE_TAGS and GET_ALL_TAGS are registered in init but end here with no
                // callback invoked.
                default:
                    break;
            }
        }
    };

    @JSMethod(uiThread = true)
    public void getRegistrationID(JSCallback callback) {
        try {
            String registrationID = JPushInterface.getRegistrationID(getContext());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("code", "0");
            jsonObject.put("msg", "success");
            JSONObject jsonData = new JSONObject();
            jsonData.put("registrationId", registrationID);
            jsonObject.put("data", jsonData);
            callback.invoke(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = true)
    public void setOnNotificationReceiveListener(JSCallback callback) {
        try {
            jsCallbackMap.put(JS_CODE_NOTIFICATION_RECEIVE, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = true)
    public void setOnNotificationOpenListener(JSCallback callback) {
        try {
            jsCallbackMap.put(JS_CODE_NOTIFICATION_OPEN, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JSMethod(uiThread = true)
    public void setSilenceListener(JSCallback callback) {
        try {
            jsCallbackMap.put(JS_CODE_MESSAGE_RECEIVE, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Balances the registration done in init. Without it, the receiver would keep holding this
        // module.
        LocalBroadcastManager.getInstance(WXEnvironment.getApplication()).unregisterReceiver(broadcastReceiver);
    }

    static class JPushCustomer {
        /**
         * Reads and then deletes every row of the type, so each stored push is handed out once. If
         * delivery fails after this point, the rows are already gone.
         */
        private static List<PushModel> queryPushModels(Context context, int type) {
            PushDao dao = new PushDao(context);
            List<PushModel> models = dao.findByType(type);
            dao.deleteByType(type);
            return null == models ? null : models;
        }

        public static void sendNotifications(Context context, JSCallback jsCallback, int type) {
            // With no listener, the rows stay in the database until a listener is set and another
            // broadcast of that type arrives.
            if (null == jsCallback) return;
            try {
                List<PushModel> models = queryPushModels(context, type);
                assert models != null;
                JSONObject dataJsonObject = new JSONObject();
                dataJsonObject.put("code", "0");
                dataJsonObject.put("msg", "success");
                // One envelope and one data object are reused across the loop. Each row overwrites
                // extras and content, then triggers one call, so two stored rows give two
                // invokeAndKeepAlive calls.
                JSONObject data = new JSONObject();
                for (PushModel model : models) {
                    // The row's extra is parsed as JSON text. A malformed extra throws, which
                    // stops delivery of the remaining rows even though they were already deleted.
                    data.put("extras", JSONObject.parse(model.getExtra()));
                    data.put("content", model.getAlert());
                    dataJsonObject.put("data", data);
                    jsCallback.invokeAndKeepAlive(dataJsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public static void sendAliasResult(JSCallback aliasCallback, Intent intent) {
            // A missing callback means the broadcast is dropped.
            if (null != aliasCallback) {
                try {
                    JSONObject resultJsonObject = new JSONObject();
                    // Code is "0" only when IS_SUCCESS is true. A false or missing extra gives
                    // "1", and msg carries the TIPS text.
                    resultJsonObject.put("code", intent.getBooleanExtra("IS_SUCCESS", false) ? "0" : "1");
                    resultJsonObject.put("msg", intent.getStringExtra("TIPS"));
                    // Uses invoke rather than invokeAndKeepAlive, so each alias call gets a single
                    // answer.
                    aliasCallback.invoke(resultJsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Uses the same code and msg rules as sendAliasResult. It adds data from the TAGS string
         * list, which is null when that extra is absent.
         */
        public static void sendTagsResult(JSCallback tagCallback, Intent intent) {
            if (null != tagCallback) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", intent.getBooleanExtra("IS_SUCCESS", false) ? "0" : "1");
                    jsonObject.put("msg", intent.getStringExtra("TIPS"));
                    jsonObject.put("data", intent.getStringArrayListExtra("TAGS"));
                    tagCallback.invoke(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
