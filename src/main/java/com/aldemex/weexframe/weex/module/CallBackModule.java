/*
 * Exposes the native login session to Weex JavaScript. getParams, getUserInfo and getParamWithKey
 * answer at once through the callback they are given, with a {"res","data"} object from
 * generateResult. The token comes from MMKVHelper, and user data comes from the cached
 * "login_user_info_cache" JSON; that JSON is read only when a login row exists in the DB for the
 * current user id. setParams stores its callback in jsCallbackMap and then either logs in again
 * with the stored credentials or re-fetches the user. login answers later through that map entry,
 * while getUserInfoCallBack answers through the callback handed to it. An expired token is
 * broadcast over RxBus as "TOKEN_EXPIRED".
 */
package com.aldemex.weexframe.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.observer.DataObserverX;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.mmkv.MMKV;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.model.ApiModel;
import com.aldemex.weexframe.oksocket.IMMaster;
import com.aldemex.weexframe.ui.activity.user.AccountSafetyActivity;
import com.aldemex.weexframe.ui.activity.user.JoinCompanyActivity;
import com.aldemex.weexframe.util.AES;
import com.aldemex.weexframe.util.LanguageLocalUtils;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

@WeexModule
public class CallBackModule extends WXModule {

    /**
     * These are keys into jsCallbackMap, and each key holds at most one pending callback.
     * SparseArray.put replaces the old entry, so a second call made before the first answer
     * overwrites the earlier callback.
     */
    private static final int REQUEST_WXSET_PARAMS = 4;
    private static final int REQUEST_WXWIDGET_PARAMS = 16;
    /**
     * Stays null until setParams or setWidgetJson runs with an Activity context.
     */
    private SparseArray<JSCallback> jsCallbackMap;
    private ApiModel mApiModel = new ApiModel();

    /**
     * Immediate-answer variant that does not use jsCallbackMap. A null callback is skipped, and a
     * null result is replaced by a fixed text.
     */
    private void callbackObject(Object res, JSCallback jsCallback) {
        if (null != jsCallback) {
            jsCallback.invoke(res == null ? "back is null!" : res);
        }
    }

    @JSMethod(uiThread = true)
    public void getParams(JSCallback jsCallback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The DB row only decides whether user data is sent at all; the data itself comes from the
        // "data" object of the cached login JSON.
        final AldemexUserLoginEntity userLoginEntity = UserInfoDBUtils.queryUserLoginById(MMKVHelper.getUserId());
        if (userLoginEntity != null) {
            // When parsing the cached string gives null, "user" is left out but "token" and
            // "language" are still sent.
            JSONObject userjson = JSONObject.parseObject(MMKVHelper.getValue("login_user_info_cache", ""));
            if (userjson != null) {
                params.put("user", userjson.getJSONObject("data"));
            }
        }
        params.put("token", MMKVHelper.getToken());
        // 语言设置
        params.put("language", LanguageLocalUtils.getLocale().getLanguage());

        // Reports res 1 even when no user row exists, so JS has to check for the "user" key
        // itself.
        callbackObject(generateResult(1, params), jsCallback);
    }

    @JSMethod(uiThread = true)
    public void getUserInfo(final JSCallback jsCallback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        final AldemexUserLoginEntity userLoginEntity = UserInfoDBUtils.queryUserLoginById(MMKVHelper.getUserId());
        if (userLoginEntity != null) {
            JSONObject userjson = JSONObject.parseObject(MMKVHelper.getValue("login_user_info_cache", ""));
            if (userjson != null) {
                params.put("user", userjson.getJSONObject("data"));
            }
        }
        params.put("token", MMKVHelper.getToken());

        callbackObject(generateResult(1, params), jsCallback);
    }

    @JSMethod(uiThread = true)
    public void getParamWithKey(String key, JSCallback jsCallback) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // A null or empty key answers res -1 with empty data.
        if (TextUtils.isEmpty(key)) {
            callbackObject(generateResult(-1, params), jsCallback);
            return;
        }

        // Any key other than "user", "token" or "language" falls through and answers res 1 with
        // empty data.
        if (key.equals("user")) {
            final AldemexUserLoginEntity userLoginEntity = UserInfoDBUtils.queryUserLoginById(MMKVHelper.getUserId());
            if (userLoginEntity != null) {
                JSONObject jsonObject = JSONObject.parseObject(MMKVHelper.getValue("login_user_info_cache", ""));

                if (jsonObject != null) {
                    JSONObject userjson = jsonObject.getJSONObject("data");
                    params.put("user", userjson);
                } else {
                    // The fallback serializes the DB entity to a JSON string. In this branch
                    // "user" holds a string, while in the branch above it holds a JSON object.
                    params.put("user", JSONObject.toJSONString(userLoginEntity));
                }
            }
        } else if (key.equals("token")) {
            params.put("token", MMKVHelper.getToken());

        } else if (key.equals("language")) {
            // 语言设置
            params.put(key, LanguageLocalUtils.getLocale().getLanguage());
        }
        callbackObject(generateResult(1, params), jsCallback);
    }

    /**
     * 打开原生的activity
     *
     * @param params   intent 入参
     * @param callback 回调参数
     */
    @JSMethod(uiThread = true)
    public void openNativePage(String params, JSCallback callback) {
        Intent intent = null;
        JSONObject jsonObject = JSONObject.parseObject(params);
        LogUtils.i(jsonObject.toJSONString());
        String pageName = jsonObject.getString("pageName");

        // Only "JoinCompany" and "AccountSafetyPage" open a screen; "login" and unknown names do
        // nothing.
        switch (pageName) {
            case "login":
                break;

            case "JoinCompany":
                intent = new Intent(mWXSDKInstance.getContext(), JoinCompanyActivity.class);
                // 从什么地方来
                intent.putExtra("WhereRUFrom", "WxPage");
                ActivityUtils.startActivity(intent);
                break;

            case "AccountSafetyPage":
                ActivityUtils.startActivity(AccountSafetyActivity.class);
                break;

            default:
        }

    }

    @JSMethod(uiThread = true)
    public void setParams(String params, JSCallback jsCallback) {
        // Without an Activity context nothing is stored, no request is made and no answer is sent.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            // The callback is stored before the request so that login's asynchronous result can
            // find it later. The "user" branch answers through jsCallback directly instead.
            jsCallbackMap.put(REQUEST_WXSET_PARAMS, jsCallback);

            // Matching is a substring test on the raw string, checked in this order. A value
            // containing both "token" and "user" takes the token branch. "token" and "loginName"
            // both trigger the same login with the stored credentials.
            if (params.contains("token")) {
                // 刷新token
                login(MMKVHelper.getUserName(), MMKVHelper.getPassword(), "sign");

            } else if (params.contains("user")) {
                // 刷新用户信息
                getUserInfoCallBack(jsCallback);

            } else if (params.contains("loginName")) {
                // 重新登录
                login(MMKVHelper.getUserName(), MMKVHelper.getPassword(), "sign");

            }

        }
    }


    @JSMethod(uiThread = true)
    public void setWidgetJson(String widgetJson, JSCallback jsCallback) {
        if (mWXSDKInstance.getContext() instanceof Activity) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            jsCallbackMap.put(REQUEST_WXWIDGET_PARAMS, jsCallback);
            LogUtils.i("widget:" + widgetJson);
        }
    }


    private void callback(int requestCode, String result) {
        JSCallback jsCallback = jsCallbackMap.get(requestCode);
        if (jsCallback != null) {
            jsCallbackMap.remove(requestCode);
            jsCallback.invoke(result == null ? "back is null!" : result);
        }
    }

    /**
     * Answers a stored callback at most once, because the entry is removed before it is invoked; a
     * later result for the same code finds nothing. Does nothing if the map was never created.
     */
    private void callbackObject(int requestCode, Object result) {
        Log.i("marvin_upload", "res:" + result);
        if (jsCallbackMap != null) {
            JSCallback jsCallback = jsCallbackMap.get(requestCode);

            if (jsCallback != null) {
                jsCallbackMap.remove(requestCode);
                jsCallback.invoke(result == null ? "back is null!" : result);
            }
        }
    }

    public void getUserInfoCallBack(JSCallback jsCallback) {
        // 获取当前token
        String token = MMKVHelper.getToken();

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", token);
        params.put("sign", "");
        // queryUser returns raw JSON text. The flatMap checks resultCode, caches the whole
        // response for the read methods above and emits a parsed entity. onSuccess then saves that
        // entity to the DB and posts "REFRESH_USER_INFOS".
        RxHttpUtils.createApi(ApiService.class).queryUser(params)
                .compose(Transformer.switchSchedulers())
                .flatMap(result -> Observable.create((ObservableEmitter<AldemexUserLoginEntity> emitter) -> {

                    JSONObject json = JSONObject.parseObject(result);
                    int code = json.getIntValue("resultCode");
                    if (code == 200) {
                        // Both lists are blanked before caching, so the cached JSON and the parsed
                        // entity hold empty values for them. The position list survives only
                        // through setProjectListString below.
                        json.getJSONObject("data").put("projectList", "");
                        json.getJSONObject("data").put("businessProjectList", "");

                        MMKVHelper.saveValue("login_user_info_cache", json.toString());

                        final AldemexUserLoginEntity userLoginEntity = JSONObject.parseObject(json.getString("data"), AldemexUserLoginEntity.class);
                        userLoginEntity.setProjectListString(json.getJSONObject("data").getString("originalPositionList"));

                        emitter.onNext(userLoginEntity);
                    } else {
                        // Any resultCode other than 200 becomes an error carrying the server
                        // "message", which goes to onError.
                        emitter.onError(new Exception(json.getString("message")));
                    }
                }))
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<AldemexUserLoginEntity>() {
                    @Override
                    protected void onError(int errorCode, String msg) {
                        // A 401 only broadcasts "TOKEN_EXPIRED" and does not answer JS; every
                        // other error answers res 0.
                        if (errorCode == 401) {
                            RxBus.getDefault().post("", "TOKEN_EXPIRED");
                        } else {
                            ArrayMap<String, Object> params = new ArrayMap<>();
                            callbackObject(generateResult(0, params), jsCallback);
                        }
                    }

                    @Override
                    protected void onSuccess(AldemexUserLoginEntity userEntity) {
                        if (null != userEntity) {
                            // Before saving, the entity receives the currently stored token, and
                            // its id is copied from userId.
                            userEntity.setToken(MMKVHelper.getToken());
                            userEntity.setId(userEntity.getUserId());
                            UserInfoDBUtils.saveUserLogin(userEntity);
                            RxBus.getDefault().post("", "REFRESH_USER_INFOS");
                            ArrayMap<String, Object> params = new ArrayMap<>();
                            callbackObject(generateResult(1, params), jsCallback);

                        }
                    }
                });
    }


    public void login(String userName, String password, String sign) {
        ArrayMap<String, String> infos = new ArrayMap<>();
        infos.put("username", userName);
        infos.put("type", "user");
        infos.put("module", "app");
        // The password is encrypted before addSign runs, so addSign sees the encrypted value.
        infos.put("password", AES.encrypt(password));

        // 加上签名
        Apis.INSTANCE.addSign(infos);

        mApiModel.login(infos,
                new DataObserverX<AldemexUserLoginEntity>() {
                    @Override
                    protected void onError(int errorCode, String msg) {
                        // Unlike in getUserInfoCallBack, a 401 here both broadcasts
                        // "TOKEN_EXPIRED" and answers res 0.
                        if (errorCode == 401) {
                            RxBus.getDefault().post("", "TOKEN_EXPIRED");
                        }
                        ArrayMap<String, Object> params = new ArrayMap<>();
                        callbackObject(REQUEST_WXSET_PARAMS, generateResult(0, params));
                    }

                    @Override
                    protected void onSuccess(AldemexUserLoginEntity userEntity) {
                        if (null != userEntity) {
                            userEntity.setId(userEntity.getUserId());

                            // Only the token is written to MMKV here; the cached user JSON read by
                            // getParams is left as it was.
                            MMKVHelper.saveToken(userEntity.getToken());
                            UserInfoDBUtils.saveUserLogin(userEntity);
                        }
                        ArrayMap<String, Object> params = new ArrayMap<>();
                        // The answer is res 1 only when the entity is non-null.
                        callbackObject(REQUEST_WXSET_PARAMS, generateResult(null != userEntity ? 1 : 0, params));
                    }
                });
    }

    /**
     * Produces {"res": res, "data": ...}. An empty map gives "data" as an empty JSON object.
     */
    public JSONObject generateResult(int res, ArrayMap<String, Object> data) {
        JSONObject json = new JSONObject();
        json.put("res", res);
        json.put("data", JSONObject.toJSON(data));
        return json;
    }

    /**
     * 供Weex调用登出
     */
    @JSMethod(uiThread = true)
    public void  loginOut (final JSCallback jsCallback){
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.remove("tocken");
        // 关闭 im 服务
        IMMaster.getInstance().closeAndRelease();
        LogUtils.i("Weex >>>>>>>>>loginOut");
        RxBus.getDefault().post("", "TOKEN_EXPIRED");
    }
}
