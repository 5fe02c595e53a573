/*
 * Exposes zip extraction to Weex script. Each call stores its JSCallback under an operation code,
 * runs ZipUtils on a new thread, then posts a result message to a handler. The handler passes the
 * result string to the stored callback and removes it. The callback map is shared between the
 * calling thread and the handler, so both sides touch it only while holding the module's monitor.
 */
package org.solmera.plugin.unzip;

import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.lang.ref.WeakReference;

/**
 * 解压
 */
public class WXUnZipModule extends WXModule {

    /**
     * These codes serve both as Message.what values and as keys in the callback map, so each
     * operation keeps at most one pending callback, and a later call with the same code replaces
     * it.
     */
    private final int UNZIP_CODE = 101;
    private final int UNZIP_PASSWORD_CODE = 102;
    private SparseArray<JSCallback> jsCallbackMap;
    /**
     * Built with the no-argument Handler constructor while the module is constructed, so messages
     * are handled on the looper of the thread that creates the module, not on the worker threads.
     */
    private WXHandler mhandler = new WXHandler(this); ;

    private class WXHandler extends Handler {
        private WeakReference<WXUnZipModule> moduleRef;

        public WXHandler(WXUnZipModule module){
            moduleRef = new WeakReference<WXUnZipModule>(module);
        }

        @Override
        public void handleMessage(Message msg) {
            moduleRef.get().handleMessage(msg);
        }
    }

    /**
     * Looks up the callback for msg.what and removes it before invoking, so it fires once, then
     * passes it the status string the worker put in msg.obj. Unknown codes, and codes with no
     * stored callback, are dropped.
     */
    private synchronized void handleMessage(Message msg) {
        JSCallback call;
        switch (msg.what) {
            case UNZIP_CODE:
                call = jsCallbackMap.get(UNZIP_CODE);
                if (call != null) {
                    jsCallbackMap.remove(UNZIP_CODE);
                    Logger.t("devlog").e("msg = " + msg.obj);
                    call.invoke((String) msg.obj);
                }
                break;
            case UNZIP_PASSWORD_CODE:
                call = jsCallbackMap.get(UNZIP_PASSWORD_CODE);
                if (call != null) {
                    jsCallbackMap.remove(UNZIP_PASSWORD_CODE);
                    Logger.t("devlog").e("msg = " + msg.obj);
                    call.invoke((String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @JSMethod(uiThread = true)
    public void unZip(final String inputZipFile, final String outputFile, JSCallback jsCallback) {
        Logger.t("devlog").e("inputZipFile = " + inputZipFile + "  outPutFile = " + outputFile);
        synchronized (this) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>(2);
            }
            // The callback fires after ZipUtils.unzip returns, with "unZip failed" when it failed.
            jsCallbackMap.put(UNZIP_CODE, jsCallback);
        }
        new Thread() {
            @Override
            public void run() {
                boolean done = ZipUtils.unzip(inputZipFile, outputFile);
                // obtainMessage ties the message to mhandler, so sendMessage queues it for
                // handleMessage on the handler's looper.
                Message msg = mhandler.obtainMessage();
                msg.obj = done ? "unZip over" : "unZip failed";
                msg.what = UNZIP_CODE;
                mhandler.sendMessage(msg);
            }
        }.start();
    }

    @JSMethod(uiThread = false)
    public void unZipWithPassword(final String inputZipFile, final String outputFile, final String passWord, JSCallback jsCallback) {
        Logger.t("devlog").e("inputZipFile = " + inputZipFile + "  outPutFile = " + outputFile + "passWord = ***");
        synchronized (this) {
            if (jsCallbackMap == null) {
                jsCallbackMap = new SparseArray<>(2);
            }
            jsCallbackMap.put(UNZIP_PASSWORD_CODE, jsCallback);
        }
        new Thread() {
            @Override
            public void run() {
                boolean done = ZipUtils.unzipWithPassword(inputZipFile, outputFile, passWord);
                Message msg = mhandler.obtainMessage();
                msg.obj = done ? "unZip With Password over" : "unZip With Password failed";
                msg.what = UNZIP_PASSWORD_CODE;
                mhandler.sendMessage(msg);
            }
        }.start();
    }

}
