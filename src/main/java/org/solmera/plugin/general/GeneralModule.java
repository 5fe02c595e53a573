/*
 * Weex module that gives JavaScript a toast, a dial screen, app info and cache clearing. App info
 * is requested over a local broadcast. Whichever answers first wins: a broadcast reply or a 100 ms
 * fallback that computes the values itself, and systemInfoReturn limits each request to one reply.
 * Cache clearing runs on a worker thread and reports back through a Handler. Callbacks wait in
 * jsCallbackMap under a request code and are removed as they fire.
 */
package org.solmera.plugin.general;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.lang.ref.WeakReference;

@WeexModule
public class GeneralModule extends WXModule {
    /**
     * Request codes keying jsCallbackMap; each code holds one pending callback, so a second call
     * before the reply replaces the first.
     */
    private final int JS_CODE_GET_SYSTEM_INFO = 401;
    private final int JS_CODE_CLEAR_CACHE = 402;
    private BroadcastReceiver receiver;
    private SparseArray<JSCallback> jsCallbackMap;//回调缓存
    private MyHandler handler;
    private boolean systemInfoReturn = false;//保证只回传1次

    /**
     * 显示Toast提示
     *
     * @param text 文本
     */
    @JSMethod(uiThread = true)
    public void toast(String text) {

        if (text != null) {
            Log.i("GeneralModule", "Toast:" + text);
            Toast.makeText(mWXSDKInstance.getContext(), text, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 打开拨号界面
     *
     * @param phone 电话号码
     */
    @JSMethod(uiThread = true)
    public void call(String phone) {

        // The number is appended to the tel: scheme unencoded; ACTION_DIAL only opens the dialer
        // prefilled and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //允许从非Activity的Context启动
        try {
            mWXSDKInstance.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mWXSDKInstance.getContext(), "找不到适合的程序执行此操作!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 获取应用信息,包括应用图标、版本号和缓存大小
     *
     */
    @JSMethod(uiThread = true)
    public void getBundleInfo(JSCallback jsCallback) {

        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>(2);
        }

        if (jsCallback != null) {
            jsCallbackMap.put(JS_CODE_GET_SYSTEM_INFO, jsCallback);
        }

        //注册广播接收器
        if (receiver != null) {
            // Dropping the previous receiver keeps a single registration, so repeated calls do not
            // stack receivers that would each answer.
            LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The reply carries the Base64 icon, the version name and the cache size; a
                // missing cacheSize extra reads as 0.
                if ("ACTION_REQUEST_SYSTEM_INFO_RETURN".equals(intent.getAction())) {
                    String iconBase64 = intent.getStringExtra("icon");
                    String version = intent.getStringExtra("version");
                    long cacheSize = intent.getLongExtra("cacheSize", 0);
                    systemInfoBack(iconBase64, version, cacheSize);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_REQUEST_SYSTEM_INFO_RETURN");
        LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).registerReceiver(receiver, filter);

        // Reset before broadcasting, so an answer to an earlier request cannot suppress the answer
        // to this one.
        systemInfoReturn = false;

        //发送广播
        Intent intent = new Intent();
        intent.setAction("ACTION_REQUEST_SYSTEM_INFO");
        LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).sendBroadcast(intent);

        //启动定时任务，发送广播后延迟100ms 执行getSystemInfo
        new Handler().postDelayed(new Runnable() {
            // Fallback: if no reply has set the flag within 100 ms, the values are computed
            // locally. The Handler posts to the looper of the thread that ran getBundleInfo.
            public void run() {
                getSystemInfo();
            }
        }, 100);

    }

    /**
     * Answer path for the broadcast reply; the flag lets only the first of this path and the
     * fallback reach JavaScript.
     */
    private void systemInfoBack(String iconBase64, String version, long cacheSize) {

        if (!systemInfoReturn) {

            systemInfoReturn = true;

            systemInfoToJS(iconBase64, version, cacheSize);
        }

    }

    /**
     * Local fallback through GeneralUtil; a failing size lookup leaves cacheSize at 0 rather than
     * dropping the reply.
     */
    private void getSystemInfo() {

        if (!systemInfoReturn) {

            systemInfoReturn = true;

            String iconBase64 = GeneralUtil.getAppIconBase64(mWXSDKInstance.getContext());

            String version = GeneralUtil.getVersionName(mWXSDKInstance.getContext());

            long cacheSize = 0;

            try {
                cacheSize = GeneralUtil.getCacheSize(mWXSDKInstance.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            systemInfoToJS(iconBase64, version, cacheSize);
        }

    }

    /**
     * Sends {res:1, data:{version, icon, cacheSize}}. A null icon becomes an empty string;
     * otherwise the icon gets a PNG data-URI prefix so it can serve directly as an image source.
     */
    private synchronized void systemInfoToJS(String iconBase64, String version, long cacheSize) {

        JSONObject data = new JSONObject();

        data.put("version", version);
        data.put("icon", iconBase64 != null ? "data:image/png;base64," + iconBase64 : "");
        data.put("cacheSize", cacheSize);

        JSONObject obj = new JSONObject();

        obj.put("res", 1);
        obj.put("data", data);

        callback(JS_CODE_GET_SYSTEM_INFO, obj);
    }

    /**
     * 清理全部缓存
     *
     */
    @JSMethod(uiThread = true)
    public void clearCache(JSCallback jsCallback) {

        if (jsCallbackMap == null) {
            jsCallbackMap = new SparseArray<>(2);
        }

        if (jsCallback != null) {

            jsCallbackMap.put(JS_CODE_CLEAR_CACHE, jsCallback);
        }

        // Created per call on the current thread's looper, so the worker's completion message is
        // handled back on this thread.
        handler = new MyHandler(this);

        final long startTime = System.currentTimeMillis();
        new Thread() {
            @Override
            public void run() {
                GeneralUtil.clearCache(mWXSDKInstance.getContext());
                long endTime = System.currentTimeMillis();
                if (endTime - startTime < 1000) {//至少等待1秒再回调

                    try {
                        // Pads the total to one second: a clear taking 300 ms sleeps 700 ms more,
                        // while one taking 1500 ms does not sleep.
                        Thread.sleep(1000 - (endTime - startTime));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

                // What 0 is the only code handleMessage acts on; it answers the clearCache
                // callback.
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * Holds the module weakly so a pending message does not keep it alive; once the module is
     * collected, the message is dropped.
     */
    class MyHandler extends Handler {
        private WeakReference<GeneralModule> moduleRef;

        public MyHandler(GeneralModule module) {
            moduleRef = new WeakReference<>(module);
        }

        @Override
        public void handleMessage(Message msg) {
            if (moduleRef.get() != null) {
                moduleRef.get().handleMessage(msg);
            }
        }
    }

    private void handleMessage(Message msg) {

        if (msg.what == 0) {

            JSONObject obj = new JSONObject();
            obj.put("res", 1);

            callback(JS_CODE_CLEAR_CACHE, obj);

        }

    }

    /**
     * Unregisters the system-info receiver so it does not outlive the activity.
     */
    @Override
    public void onActivityDestroy() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onActivityDestroy();
    }

    /**
     * Removing before invoking makes each stored callback fire once; unknown codes, a null map or
     * null data do nothing.
     */
    private void callback(int code, Object data) {
        if (jsCallbackMap != null && data != null) {
            JSCallback jsCallback = jsCallbackMap.get(code);
            if (jsCallback != null) {
                jsCallbackMap.remove(code);
                jsCallback.invoke(data);
            }
        }
    }

}
