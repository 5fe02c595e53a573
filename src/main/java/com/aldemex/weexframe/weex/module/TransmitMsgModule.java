/*
 * Bridges Weex JS to the IM screens. wx2NativeTransmit opens TransmitMsgActivity with a
 * TransmitMsg built from the JSON "type" and "value". wx2Chat opens the P2P chat route with a
 * message entity that pairs the target user from the JSON with the local IM user from the DB. Each
 * method stores its callback under its own request code and answers through callbackObject, which
 * removes the entry before invoking it. The answer is {"res":1} after navigating, or {"res":0}
 * when the params string is empty.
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
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.arouter.ARouterHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.ui.activity.chat.TransmitMsgActivity;
import com.lornelor.entity.TransmitMsg;
import com.lornelor.entity.im.AldemexIMMessageEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;

@WeexModule
public class TransmitMsgModule extends WXModule {

    private static final int REQUEST_OPEN_P2PCHAT = 32;
    private static final int REQUEST_TRANSMIT_MESSAGE = 8;
    /**
     * Holds one pending callback per request code; a repeated call made before the answer replaces
     * the earlier callback.
     */
    private SparseArray<JSCallback> jsCallbackMap;

    private void callbackObject(Object res, JSCallback jsCallback) {
        if (null != jsCallback) {
            jsCallback.invoke(res == null ? "back is null!" : res);
        }
    }


    /**
     * Weex 转发内容到IM天聊天界面
     */
    @JSMethod(uiThread = true)
    public void wx2NativeTransmit(String params, JSCallback callback) {
        // With no instance, no context or a non-Activity context, nothing runs and JS gets no
        // answer.
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null || !(mWXSDKInstance.getContext() instanceof Activity)) {

        } else {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }
            // The callback is stored before the checks so that the immediate answers below can go
            // through callbackObject.
            jsCallbackMap.put(REQUEST_TRANSMIT_MESSAGE, callback);

            if (TextUtils.isEmpty(params)) {

                JSONObject json = new JSONObject();
                json.put("res", 0);
                callbackObject(REQUEST_TRANSMIT_MESSAGE, json);

            } else {

                JSONObject data = JSONObject.parseObject(params);
                String msgType = data.getString("type");
                String value = data.getString("value");
                Intent intent = new Intent(mWXSDKInstance.getContext(), TransmitMsgActivity.class);
                intent.putExtra("transmitContentOnly", new TransmitMsg(msgType, value));
                ActivityUtils.startActivity(intent);
                // res 1 is sent right after the activity is started, so it means the screen was
                // launched, not that a message was forwarded.
                JSONObject json = new JSONObject();
                json.put("res", 1);
                callbackObject(REQUEST_TRANSMIT_MESSAGE, json);
            }
        }
    }

    /**
     * Weex 去往IM聊天主页面
     */
    @JSMethod(uiThread = true)
    public void wx2Chat(String params, JSCallback callback) {
        if (mWXSDKInstance == null || mWXSDKInstance.getContext() == null || !(mWXSDKInstance.getContext() instanceof Activity)) {

        } else {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>();
            }

            jsCallbackMap.put(REQUEST_OPEN_P2PCHAT, callback);
            if (TextUtils.isEmpty(params)) {

                JSONObject json = new JSONObject();
                json.put("res", 0);
                callbackObject(REQUEST_OPEN_P2PCHAT, json);

            } else {

                JSONObject data = JSONObject.parseObject(params);
                String userId = data.getString("userId");
                String userName = data.getString("userName");
                String photo = data.getString("photo");

                AldemexIMMessageEntity messageEntity = new AldemexIMMessageEntity();
                // The F-prefixed setters describe the chat partner taken from the JSON; the
                // unprefixed setters below describe the local user.
                messageEntity.setFUserID(userId);
                messageEntity.setFUserIcon(photo);
                messageEntity.setFAppID("001");
                messageEntity.setFUserName(userName);
                // The local side comes from the IM user row for the current user id and app id
                // "001". If that row is absent, a toast is shown and the method returns without
                // answering JS.
                AldemexIMUserEntity user = DbUtils.findUser(MMKVHelper.getUserId(), "001");
                if (null == user) {
                    ToastUtils.showShort("IM用户信息为空，请重新登录！");
                    return;
                }
                messageEntity.setUserID(user.getUserID());
                messageEntity.setUserIcon(user.getUserIcon());
                messageEntity.setAppID("001");
                messageEntity.setUserName(user.getUserName());
                messageEntity.setRangeType("person");
                ARouterHelper.navigateWithEntity("/im/P2PChatActivity", messageEntity);
                JSONObject json = new JSONObject();
                json.put("res", 1);
                callbackObject(REQUEST_OPEN_P2PCHAT, json);
            }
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
     * Invokes the stored callback for requestCode once and then drops it; a null result is
     * replaced by a fixed text.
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

    /**
     * Same {"res","data"} shape as in CallBackModule, with the result also logged.
     */
    public JSONObject generateResult(int res, ArrayMap<String, Object> data) {
        JSONObject json = new JSONObject();
        json.put("res", res);
        json.put("data", JSONObject.toJSON(data));
        LogUtils.i("生成的结果：+++++++++++++++++++++++++++++++" + json.toJSONString());
        return json;
    }
}
