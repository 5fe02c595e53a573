/*
 * Runs a debug console for Weex pages in builds whose package name ends in .dev or .uat. When a
 * page instance is created in an Activity, it routes JS log lines and JS exceptions to
 * LogDispatcher, handles the storage permission and shows the FloatView. Ten seconds later, on a
 * Timer thread, it starts CrashHandler. A static context shared by every module object tracks the
 * latest page: showFloatBall rebuilds the float view for the calling page, and onInstanceDestroyed
 * tears that view down and clears the context when the page goes away.
 */
package com.aldemex.mcc.plugin.console.component;

import android.app.Activity;
import android.content.Context;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.orhanobut.logger.Logger;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXJSExceptionInfo;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;
import com.aldemex.mcc.plugin.console.model.CrashHandler;
import com.aldemex.mcc.plugin.console.model.log.LogDispatcher;
import com.aldemex.mcc.plugin.console.permission.PermissionManager;
import com.aldemex.mcc.plugin.console.view.floatbtn.FloatView;

import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

@WeexModule
public class WXConsole extends WXModule implements WXSDKManager.InstanceLifeCycleCallbacks, IWXJSExceptionAdapter, WXLogUtils.JsLogWatcher {

    private static final String TAG = "WXConsole";

    /**
     * Set by onInstanceCreated for every new instance and by showFloatBall. Read by initConsole,
     * handleRelatedPermission and the delayed CrashHandler task, and reset to null when the
     * matching instance is destroyed.
     */
    private static Context mContext;

    /**
     * Whether a module object is registered for instance lifecycle callbacks. The engine has no
     * way to unregister, so only the first one registers; its callbacks work on the static context
     * and so serve every page.
     */
    private static boolean registered;

    public WXConsole() {
        Logger.d("WXConsole: -->>");
        if (!registered) {
            registered = true;
            WXSDKManager.getInstance().registerInstanceLifeCycleCallbacks(this);
        }
    }


    @JSMethod
    public void showFloatBall() {
        Logger.d("goToConsole: -->>");
        try {
            // The current float view is destroyed before the context is replaced, so initConsole
            // shows it anew; release packages get the teardown but no new view.
            FloatView.getInstance(mWXSDKInstance.getContext()).destory();
            mContext = mWXSDKInstance.getContext();
            initConsole();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInstanceDestroyed(String instanceId) {
        Logger.d("onInstanceDestroyed: instanceId=" + instanceId);
        // Only the float view of the stored context is destroyed, and only when it belongs to
        // instanceId.
        WXSDKInstance instance = WXSDKManager.getInstance().getSDKInstance(instanceId);
        Context context = instance != null ? instance.getContext() : null;
        if (mContext != null && mContext == context && mContext instanceof Activity) {
            FloatView.getInstance(mContext).destory();
        }
        // After this, the delayed CrashHandler task falls back to the context it captured at
        // creation.
        if (context != null && mContext == context) {
            mContext = null;
        }
    }

    @Override
    public void onInstanceCreated(String instanceId) {
        Logger.d("onInstanceCreated: instanceId=" + instanceId);
        Context context = WXSDKManager.getInstance().getSDKInstance(instanceId).getContext();
        // Stored before the release check, so release packages also update the shared context.
        mContext = context;
        // isReleasePackage returns false when the package name cannot be read, so that case counts
        // as a debug build.
        if (!this.isReleasePackage(context)) {
            if (context != null && context instanceof Activity) {
                //当前context是activity时初始化console才有意义
                openLog();
                this.handleRelatedPermission();
                try {
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            // Reads the shared context when the task runs, so a page created
                            // within the ten seconds supplies it.
                            Context current = mContext;
                            CrashHandler.getInstance().init(current != null ? current : context);
                        }
                    };
                    // java.util.Timer runs the task on its own background thread after 10000 ms,
                    // not on the UI thread.
                    new Timer().schedule(task, 10000);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 包名不以.dev或.uat结尾时视为正式包
     */
    private boolean isReleasePackage(Context context) {
        boolean isReleasePackage = false;
        try {
            String packageName = context.getPackageName();
            // For example, "com.example.app.dev" gives false and the console is enabled, while
            // "com.example.app" gives true and the console is skipped.
            if (!(packageName.endsWith(".dev") || packageName.endsWith(".uat"))) {
                isReleasePackage = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isReleasePackage;

    }

    /**
     * Installs this object as the process-wide JS log watcher and JS exception adapter, replacing
     * whatever was set before. It runs for each Activity page created in a debug build.
     */
    private void openLog() {
        // 监听JS日志输出
        WXLogUtils.setJsLogWatcher(this);
        // 开启异常日志
        WXSDKManager.getInstance().setIWXJSExceptionAdapter(this);
    }

    @Override
    public void onJsLog(int level, String log) {
        // level is not used: every JS log line goes to the normal log list.
        LogDispatcher.addNormalLog(log);
        Logger.d("onJsLog: " + log);
    }

    @Override
    public void onJSException(WXJSExceptionInfo exception) {
        Logger.d("onJSException: " + exception);
        LogDispatcher.addErrorLog(exception.getException());
    }

    /**
     * Prepends generateTime() and a space to message.
     */
    private String addTimeHeader(String message) {
        StringBuffer buffer = new StringBuffer(generateTime() + " ");
        buffer.append(message);
        return buffer.toString();
    }

    private void initConsole() {
        try {
            Logger.d("initConsole: ---->");
            if (!this.isReleasePackage(mContext)) {
                FloatView.getInstance(mContext).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String generateTime() {
        // hh is the 12-hour clock with no AM/PM marker, so a morning time and an evening time
        // print alike; a new formatter is made on each call.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd hh:mm:ss");
        return simpleDateFormat.format(System.currentTimeMillis());
    }

    /**
     * 已有存储权限时直接初始化console，否则先发起权限申请
     */
    private void handleRelatedPermission() {
        // mContext is an Activity here because the only caller, onInstanceCreated, has just stored
        // a context it checked, so the cast below holds.
        if (PermissionManager.getInstance().checkPermissions(mContext, PermissionManager.STORAGE_PERMISSIONS)) {
            initConsole();
        } else {
            PermissionManager.getInstance().requestPermissions((Activity) mContext, PermissionManager.STORAGE_PERMISSIONS, 257);
            // The console is shown without waiting for the permission result. Code 257 is matched
            // in onRequestPermissionsResult, which shows the console again.
            initConsole();
        }
    }

    /**
     * 发起权限申请后才会拉起该方法
     *
     * @param requestCode  请求CODE
     * @param permissions  权限列表
     * @param grantResults 权限通过情况
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults are not checked, so the console is shown whether the permission was granted
        // or denied.
        if (requestCode == 257) {
            this.initConsole();
        }
    }
}
