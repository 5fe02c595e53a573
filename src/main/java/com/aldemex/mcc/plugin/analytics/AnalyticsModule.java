/*
 * Bridges analytics calls from Weex JavaScript to AnalyticsHelper, which passes them on to the
 * Umeng SDK. Methods that take a param parse it as a JSON string, check its fields in a fixed
 * order and forward only when every check passes. A failed check replies through callback with a
 * JSResponseInfo string that holds a code and a message. Any exception, a parse failure included,
 * is printed and ends the call with no reply. Page views are opened by beginLogPageView and closed
 * by endLogPageView with the same pageName.
 */
package com.aldemex.mcc.plugin.analytics;

import android.text.TextUtils;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.mcc.plugin.analytics.bean.ErrorCode;
import com.aldemex.mcc.plugin.analytics.bean.JSResponseInfo;
import com.aldemex.mcc.plugin.analytics.utils.AnalyticsHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Describe: 用户统计管理
 */
@WeexModule
@NBSInstrumented
public class AnalyticsModule extends WXModule {

    /**
     * Runs on the UI thread. The checks run in order: puid empty, puid too long, then provider
     * format, and the first failure decides the reply. The codes 10001 to 10003 are written as
     * literals that equal ErrorCode.CODE_ID_EMPTY, CODE_ID_ILLEGAL and CODE_PROVIDER_ILLEGAL.
     */
    @JSMethod(uiThread = true)
    public void profileSignIn(String param, JSCallback callback) {
        JSResponseInfo jsResponseInfo = new JSResponseInfo();
        try {
            // Parses param into a JSONObject; a null or malformed string lands in the catch below,
            // which prints the error and sends no reply.
            JSONObject json = NBSJSONObjectInstrumentation.init(param);
            String provider = json.optString("provider");
            String puid = json.optString("puid");
            // optString gives an empty string for a missing key, so an absent puid and an empty
            // one both get 10001.
            if (TextUtils.isEmpty(puid)) {
                //用户ID不存在
                jsResponseInfo.code = 10001;
                jsResponseInfo.msg = "用户ID不存在";
                callback.invoke(jsResponseInfo.toString());
            } else if (puid.length() > 64) {
                //用户账号ID长度不能大于64字节
                jsResponseInfo.code = 10002;
                // The check above counts chars: a 64-char puid passes and a 65-char one gets
                // 10002.
                jsResponseInfo.msg = "用户账号ID长度不能大于64字节";
                callback.invoke(jsResponseInfo.toString());
            } else if (!TextUtils.isEmpty(provider) && (provider.startsWith("_") || provider.length() >= 32 || !provider.matches("^[^a-z]+$"))) {
                jsResponseInfo.code = 10003;
                jsResponseInfo.msg = "账号来源不能以下划线\"_\"开头，使用大写字母和数字标识，长度小于32";
                callback.invoke(jsResponseInfo.toString());
            } else {
                // provider may still be empty here; AnalyticsHelper then uses the single-argument
                // sign-in.
                AnalyticsHelper.profileSignIn(provider, puid);
                if (callback != null) {
                    callback.invoke(jsResponseInfo.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes no argument and sends no reply; any exception from the SDK is only printed.
     */
    @JSMethod(uiThread = true)
    public void profileSignOff() {
        try {
            AnalyticsHelper.profileSignOff();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户自定义事件统计
     * 根据不同的的自定义事件，返回不同的错误码
     */
    @JSMethod(uiThread = true)
    public void onEventObject(String param, JSCallback callback) {
        JSResponseInfo jsResponseInfo = new JSResponseInfo();
        try {
            // A missing "attributes" is taken as empty. A non-object one ends in an exception
            // below. It is only printed, so no callback is sent.
            JSONObject json = NBSJSONObjectInstrumentation.init(param);
            String eventId = json.optString("eventID");
            // A missing eventID and an empty one both end here with CODE_EVENT_ID_EMPTY.
            if (TextUtils.isEmpty(eventId)) {
                //事件ID为空
                jsResponseInfo.code = ErrorCode.CODE_EVENT_ID_EMPTY;
                jsResponseInfo.msg = "自定义属性不能超过100个";
                callback.invoke(jsResponseInfo.toString());
            } else {
                JSONObject jsonObject = json.has("attributes") ? (JSONObject) json.opt("attributes") : new JSONObject();
                Map<String, Object> map = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                String key;
                String value;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // optString turns each value into text, so {"n":3,"ok":true} becomes n→"3" and
                    // ok→"true", and a nested object becomes its JSON text.
                    value = jsonObject.optString(key);
                    map.put(key, value);
                }
                // A JSONObject holds no duplicate keys, so the size equals the key count: 100
                // attributes pass, while 101 get CODE_PARAMS_TOO_MUCH and nothing is recorded.
                if (map.size() > 100) {
                    jsResponseInfo.code = ErrorCode.CODE_PARAMS_TOO_MUCH;
                    jsResponseInfo.msg = "自定义属性不能超过100个";
                    callback.invoke(jsResponseInfo.toString());
                } else {
                    AnalyticsHelper.onEventObject(mWXSDKInstance.getContext(), eventId, map);
                    if (callback != null) {
                        // On success the reply is a newly built JSResponseInfo with its fields
                        // left at their defaults.
                        jsResponseInfo = new JSResponseInfo();
                        callback.invoke(jsResponseInfo.toString());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Handles eventID and attributes as onEventObject does, but keeps the values as String and
     * requires a duration. The order of checks decides the reply: a request with 101 attributes
     * and no durations gets CODE_PARAMS_TOO_MUCH, not CODE_DURATION_NULL.
     */
    @JSMethod(uiThread = true)
    public void onEventValue(String param, JSCallback callback) {
        JSResponseInfo jsResponseInfo = new JSResponseInfo();
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(param);
            String eventId = json.optString("eventID");

            if (TextUtils.isEmpty(eventId)) {
                //事件ID为空
                jsResponseInfo.code = ErrorCode.CODE_EVENT_ID_EMPTY;
                jsResponseInfo.msg = "自定义属性不能超过100个";
                callback.invoke(jsResponseInfo.toString());
            } else {
                JSONObject jsonObject = json.has("attributes") ? (JSONObject) json.opt("attributes") : new JSONObject();
                Map<String, String> map = new HashMap<>();
                Iterator<String> iterator = jsonObject.keys();
                String key;
                String value;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    value = jsonObject.optString(key);
                    map.put(key, value);
                }
                if (map.size() > 100) {
                    jsResponseInfo.code = ErrorCode.CODE_PARAMS_TOO_MUCH;
                    jsResponseInfo.msg = "自定义属性不能超过100个";
                    callback.invoke(jsResponseInfo.toString());
                    return;
                }

                // has() is true even for "durations": null, and optInt then falls back to 0.
                // Strings are coerced, so "45" gives 45 and "abc" gives 0.
                if (!json.has("durations")) {
                    jsResponseInfo.code = ErrorCode.CODE_DURATION_NULL;
                    jsResponseInfo.msg = "时长不能为空";
                    callback.invoke(jsResponseInfo.toString());
                    return;
                }
                int duration = json.optInt("durations");
                AnalyticsHelper.onEventValue(mWXSDKInstance.getContext(), eventId, map, duration);
                if (callback != null) {
                    jsResponseInfo = new JSResponseInfo();
                    callback.invoke(jsResponseInfo.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts page timing for pageName. getString throws when the key is missing, so nothing is
     * started and the error is only printed.
     */
    @JSMethod(uiThread = true)
    public void beginLogPageView(String params) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(params);
            String pageName = json.getString("pageName");
            AnalyticsHelper.onPageStart(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the timing opened by beginLogPageView for the same pageName; no reply is sent through
     * callback.
     */
    @JSMethod(uiThread = true)
    public void endLogPageView(String params, JSCallback callback) {
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(params);
            String pageName = json.getString("pageName");
            AnalyticsHelper.onPageEnd(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
