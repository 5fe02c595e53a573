/*
 * Starts the shell app. It loads the build settings for a package, starts push through reflection,
 * then sets up the Weex SDK, the HTTP client and the app modules, and finally checks for updates
 * on a background thread. startWithPackage runs these steps in order on the calling thread. The
 * update thread waits until WeexConfig reports it is initialised, a flag the start presenter sets
 * once the bundle is ready, and then asks the update module to check the version through an
 * InstallCallback. Download failures reach the starting thread through handler, which shows a
 * toast.
 */
package com.aldemex.weex.shell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXException;
import com.aldemex.http.VKHttp;
import com.aldemex.plugin.update.UpdateModule;
import com.aldemex.plugin.update.impl.MCCInstallCallback;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.aldemex.plugin.update.util.MCCUpdateUtils;
import com.aldemex.weex.WeexCoreManager;
import com.aldemex.weex.adapter.DefaultAccessibilityRoleAdapter;
import com.aldemex.weex.adapter.ImageAdapter;
import com.aldemex.weex.adapter.JSExceptionAdapter;
import com.aldemex.weex.adapter.WeexTrackAdapter;
import com.aldemex.weex.module.ToastModule;
import com.aldemex.weex.module.VKWXNavigatorModule;
import com.aldemex.weex.shell.util.CloseAndroidPDialogUtils;
import com.aldemex.weex.shell.util.ModuleInitUtils;
import com.aldemex.weex.shell.util.WeexConfig;
import com.aldemex.weex.shell.util.WeexInstallHelper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * 默认启动流程
 */
@NBSInstrumented
public class MccProjectManager {
    private static MccProjectManager instance = null;
    private static final Object instanceLock = new Object();

    /**
     * Message code that handler turns into the download-failure toast; other codes are ignored.
     */
    private final int downloadFailWhat = 106;
    /**
     * Created in startWithPackage before the update thread starts, bound to the Looper of the
     * thread that called it, so InstallCallback can post to it from any thread.
     */
    private Handler handler;
    /**
     * At most one callback is kept; every finishing event sets it back to null, so the next check
     * builds a new one.
     */
    private InstallCallback installCallback;

    private Class entryClass;
    private String packageName;
    /**
     * Read by the update thread: false sends isDefine true and skips the second initUpdate and
     * checkVersion.
     */
    private boolean autoUpdateEnabled = true;
    private boolean debugMode = false;

    private MccProjectManager() {

    }

    public static MccProjectManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new MccProjectManager();
                }
            }
        }

        return instance;
    }

    /**
     * The flags are set before startWithPackage because the update thread it starts reads them.
     */
    public void init(final Application application, String packageName, boolean debugMode, boolean autoUpdateEnabled) {
        this.autoUpdateEnabled = autoUpdateEnabled;
        this.debugMode = debugMode;

        startWithPackage(application, packageName);
    }
    
    /**
     * 从包名打开
     */
    public void startWithPackage(final Application application, String namespace) {
        CloseAndroidPDialogUtils.disableHiddenApiWarning(); //默认设置
        // Must come early: initJPush reads isOpenPush and checkUpdate reads mccId and the
        // environment fields.
        ConstantTools.getInstance().loadConfig(namespace);

        this.packageName = namespace;
        WeexCoreManager.basePath = namespace;

        initJPush(application.getApplicationContext());
        initWeexSdk(application);
        initHttpClient();
        ModuleInitUtils.initModules(application.getApplicationContext());

        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                showDownloadFailure(application.getApplicationContext(), msg);
            }
        };

        // Runs on its own thread because checkUpdate sleeps for at least 10 seconds and then
        // polls.
        new Thread(){
            @Override
            public void run() {
                checkUpdate(application.getApplicationContext());
            }
        }.start();
    }

    public void openWeexPage(Activity activity, String namespaceOrigin) {
        WeexCoreManager.openPage(activity, namespaceOrigin, false);
    }

    /**
     * Runs only when isOpenPush parses as true. The push class is found by name, so no
     * compile-time link to it is needed. Any failure is printed and startup goes on.
     */
    private void initJPush(Context context) {
        if (MccProjectConfig.isOpenPush()) {
            try {
                Class<?> jpushClz = Class.forName("com.aldemex.plugin.jpush.push.JPushInit");
                Object clzInstance = jpushClz.newInstance();
                Method doInitMethod = jpushClz.getMethod("init", boolean.class, Context.class);
                doInitMethod.invoke(clzInstance, true, context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initHttpClient() {
        // newBuilder starts from the current client's settings, so only the three timeouts change
        // before the client is replaced; retries are then turned off.
        OkHttpClient.Builder builder = VKHttp.getInstance().getOkHttpClient().newBuilder();
        //连接超时
        builder.connectTimeout(10, TimeUnit.SECONDS);
        //读取超时
        builder.readTimeout(10, TimeUnit.SECONDS);
        //写入超时
        builder.writeTimeout(10, TimeUnit.SECONDS);
        VKHttp.getInstance().setOkHttpClient(builder.build());
        VKHttp.getInstance().setRetryCount(0);
    }

    /**
     * Sends the update module a JSON request, waits 10 seconds, then polls every 500 ms with no
     * time limit until WeexConfig is initialised. After that it works out the version again and,
     * if auto update is on, asks for a version check. The version sent is versionApp when
     * compareVersion(versionApp, stored) is positive, otherwise the stored main-app version.
     */
    private void checkUpdate(final Context context){
        try {
            JSONObject params = new JSONObject();

            try {
                String appid = ConstantTools.getInstance().mccId;
                params.put("appId", appid);

                String versionOld = WeexInstallHelper.getMainAppVersion(context);
                // String concatenation turns a null versionName into "null" instead of throwing.
                String versionApp = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

                // 取两者中较大的版本
                versionOld = MCCUpdateUtils.compareVersion(versionApp, versionOld) > 0 ? versionApp : versionOld;
                params.put("version", versionOld);

                params.put("serverType", ConstantTools.getInstance().updateServerEnv);
                params.put("envType", ConstantTools.getInstance().packageEnv);
                params.put("versionLock", ConstantTools.getInstance().versionLock);
                params.put("isDefine", autoUpdateEnabled == false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final UpdateModule updateModule = new UpdateModule();
            updateModule.setContext(context);
            updateModule.initUpdate(params.toString(), null);

            Thread.sleep(10 * 1000);

            while (true) {
                if (!WeexConfig.getInstance().isInitialized()) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }

            // Read again because the asset copy in the start presenter may have saved a new
            // main-app version while this thread waited.
            String versionOld = WeexInstallHelper.getMainAppVersion(context);

            Logger.i("isInitComplete:" + WeexConfig.getInstance().isInitialized() + "版本：" + versionOld);

            try {
                String versionApp = "" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                versionOld = MCCUpdateUtils.compareVersion(versionApp, versionOld) > 0 ? versionApp : versionOld;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A callback still waiting on an earlier check is reused rather than replaced.
            if (installCallback == null){
                installCallback = new InstallCallback(context, versionOld);
            }

            if (autoUpdateEnabled){
                params.put("version", versionOld);
                updateModule.initUpdate(params.toString(), null);
                updateModule.checkVersion(null, installCallback);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A module registration failure is printed and the rest of the SDK setup still runs.
     */
    private void initWeexSdk(Application application) {
        WXSDKEngine.initialize(application,
                new InitConfig.Builder().setImgAdapter(new ImageAdapter())
                        .setJSExceptionAdapter(new JSExceptionAdapter())
                        .setUtAdapter(new WeexTrackAdapter())
                        .build());

        try {
            registerModules();
            registerPlugins();
        } catch (WXException e) {
            e.printStackTrace();
        }

        WXSDKManager.getInstance().setAccessibilityRoleAdapter(new DefaultAccessibilityRoleAdapter());
        WeexPluginContainer.loadAll(application.getApplicationContext());
    }

    /**
     * Exposes the two modules to Weex pages under the names "navigator" and "toast".
     */
    private static void registerModules() throws WXException {
        WXSDKEngine.registerModule("navigator", VKWXNavigatorModule.class);
        WXSDKEngine.registerModule("toast", ToastModule.class);
    }

    private static void registerPlugins() throws WXException{

    }

    /**
     * Keeps the version it was created with so onInstallFinish can compare against it. Each
     * finishing event clears the outer installCallback.
     */
    private class InstallCallback implements MCCInstallCallback{

        private String version = null;
        private Context context = null;
        private InstallCallback(Context context, String version){
            this.version = version;
            this.context = context;
        }

        @Override
        public void onDownloadProgress(long totalSize, long downloadedSize) {
        }

        @Override
        public void onInstallStart(UpdateLocalInfo updateInfo) {
            installCallback = null;

            Logger.i("安装升级包，关闭当前应用：" + android.os.Process.myPid());
        }

        @Override
        public void onDownloadComplete(UpdateLocalInfo updateInfo) {
            installCallback = null;
        }

        @Override
        public void onDownloadFailed(UpdateLocalInfo updateInfo) {
            // The failure toast appears only when the update info is not in its initial state.
            if (!updateInfo.isStateInitial()) {
                handler.sendEmptyMessage(downloadFailWhat);
            }

            installCallback = null;
        }
        
        @Override
        public void onInstallFinish(UpdateLocalInfo getInfo) {
            Logger.i("立即生效+++++安装完成 old:" + version + " new:" + getInfo.getVersion() + " 新版本大？-->" + MCCUpdateUtils.compareVersion(getInfo.getVersion(), version));
            // The installed version is saved only when compareVersion reports it as greater than
            // the one captured at creation; an equal or older install leaves the stored version
            // unchanged.
            if (MCCUpdateUtils.compareVersion(getInfo.getVersion(), version) > 0) {
                WeexInstallHelper.saveMainAppVersion(context, getInfo.getVersion());
            }
            installCallback = null;
        }
    }

    private void showDownloadFailure(Context context, Message msg) {
        int what = msg.what;
        if (what == downloadFailWhat) {
            Toast.makeText(context, "下载升级包失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Set only by init; false when the app was started with startWithPackage directly.
     */
    public boolean isDebugMode() {
        return this.debugMode;
    }

    public Class getEntryClass() {
        return entryClass;
    }

    public void setEntryClass(Class entryClass) {
        this.entryClass = entryClass;
    }
}
