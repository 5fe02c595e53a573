/*
 * Entry points for the update flow: installing a pending package, asking the server for a new
 * version, and two further server requests. checkUpdate and checkUpdateForResult both go through
 * doCheckUpdate. That method stores the install callback and a prompter on the UpdateManager
 * singleton, then sends the version request. When a version is found, the prompter either runs
 * processUpdate (checkUpdate only) or just reports the result to the listener. processUpdate turns
 * the server info into a cached UpdateLocalInfo through buildLocalInfo, then either downloads at
 * once through DownloadInstallManager or opens CheckVersionDialog.
 */
package com.aldemex.plugin.update.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.orhanobut.logger.Logger;
import com.aldemex.http.VKHttp;
import com.aldemex.http.callback.Callback;
import com.aldemex.http.request.PostRequest;
import com.aldemex.plugin.update.entry.MCCUpdateBuilder;
import com.aldemex.plugin.update.entry.UpdateInitiator;
import com.aldemex.plugin.update.impl.IUpdatePrompter;
import com.aldemex.plugin.update.impl.MCCInstallCallback;
import com.aldemex.plugin.update.impl.MccCheckUpgradeListener;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.aldemex.plugin.update.module.UpdateServerInfo;
import com.aldemex.plugin.update.ui.CheckVersionDialog;
import com.aldemex.plugin.update.util.UpdateFileCache;

import java.io.File;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：功能管理
 */
@NBSInstrumented
public class MCCUpdateManager {

    /**
     * 检查是否有已下载未安装的安装包
     * 如果有，就安装它并清除本地缓存
     *
     * @param context 上下文
     * @return 未安装的安装包信息，没有则返回null
     */
    public static UpdateLocalInfo checkPendingUpdate(Context context) {
        //查找本地的升级包
        UpdateLocalInfo updateLocalInfo = UpdateTools.findLatestLocalInfo(context);
        Logger.i("检查安装包是否已安装，是否有未安装的：" + updateLocalInfo);
        // A package found in local storage is installed at once with no callback, and the stored
        // info is cleared afterwards.
        if (updateLocalInfo != null) {
            //安装未安装的版本
            UpdateTools.installUpdate(context, updateLocalInfo, null);
            UpdateTools.clearLocalInfo(context);
            return updateLocalInfo;
        }
        return null;
    }

    /**
     * 检查服务器端是否有新的版本，有则处理升级
     *
     * @param context
     * @param initiator        检查新版本所需的必要信息
     * @param installerCallback 检查新版本后的回调
     */
    public static void checkUpdate(Context context, final UpdateInitiator initiator, MCCInstallCallback installerCallback) {
        // silent true makes the flow act on a found update by itself, by downloading or opening
        // the dialog; no listener is passed.
        doCheckUpdate(context, true, initiator, installerCallback, null);
    }

    /**
     * 检测升级，不会有任何自动操作，只会回调有没有版本升级
     *
     * @param context
     */
    public static void checkUpdateForResult(Context context, final UpdateInitiator initiator, MccCheckUpgradeListener upgradeListener) {
        // Passes a null install callback, which replaces any callback a previous checkUpdate
        // stored on the singleton.
        doCheckUpdate(context, false, initiator, null, upgradeListener);
    }

    public static void doCheckUpdate(final Context context, final boolean silent,
                                     final UpdateInitiator initiator,
                                     MCCInstallCallback installerCallback,
                                     final MccCheckUpgradeListener upgradeListener) {

        // With invalid initiator data no request is sent and neither the listener nor the callback
        // is ever invoked.
        if (initiator.isValid()) {
            //有效
            Logger.i("检查新版本:" + initiator.toJsonString() + "\nURL:" + initiator.getUrl());
            //检查升级，并回调给提示框
            UpdateManager.getInstance().setInstallCallback(installerCallback)
                    .setPrompter(new IUpdatePrompter() {

                        //提示升级框
                        @Override
                        public void onUpdateFound(UpdateServerInfo updateInfo) {
                            // When silent is true processUpdate runs first; the listener, if any,
                            // still receives the result afterwards.
                            if (silent) {
                                //处理显示升级窗口
                                processUpdate(context, updateInfo, initiator);
                            }

                            //返回检查结果
                            if (upgradeListener != null) {
                                upgradeListener.onCheckResult(updateInfo);
                            }
                        }

                        @Override
                        public void onUpdateNotFound() {
                            //无更新
                            if (upgradeListener != null) {
                                // No update is reported as null, matching the listener's rule that
                                // null means no package.
                                upgradeListener.onCheckResult(null);
                            }
                        }
                    }).requestVersionInfo(initiator);
        } else {
            // Configuration error message; it is only logged.
            String msg =
                    "\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\u68c0\u67e5\u65b0\u7248\u672c\u914d\u7f6e\u9519\u8bef\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\u8bf7\u68c0\u67e5appId\uff0cappVersion,updateServerType\uff0cpackageEnvType";
            Logger.e(msg);
        }
    }

    /**
     * The cookie string must itself be JSON: it is parsed into the request body, and appId,
     * platform and envType are added on top, overwriting keys of the same name. If parsing or a
     * put fails, the stack trace is printed and the callback is never called.
     */
    public static void getVersionInfoList(String cookie, Callback callback) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(cookie);
            jsonObject.put("appId", MCCUpdateBuilder.getInstance().build().getAppId());
            jsonObject.put("platform", "android");
            jsonObject.put("envType", MCCUpdateBuilder.envName);

            // The path is appended to baseUrl directly, so baseUrl must end with a slash.
            String url = MCCUpdateBuilder.baseUrl + "appVersion/getVersionInfoList";
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), NBSJSONObjectInstrumentation.toString(jsonObject));
            VKHttp.getInstance();
            ((PostRequest) VKHttp.post(url).upRequestBody(body)).execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 灰度包，上报灰度用户的标签信息
     */
    public static void reportGrayTags(String udid, String alias, String[] tags, Callback callback) {
        try {

            // Unlike getVersionInfoList this builds a fresh object, sends platform in upper case,
            // and takes appVersion and envType from the built configuration.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", MCCUpdateBuilder.getInstance().build().getAppId());
            jsonObject.put("platform", "ANDROID");
            jsonObject.put("appVersion", MCCUpdateBuilder.getInstance().build().getAppVersion());
            jsonObject.put("envType", MCCUpdateBuilder.getInstance().build().getEnvType());
            jsonObject.put("UDID", udid);
            jsonObject.put("alias", alias);
            // Tags go as one string, not a JSON array: tags a and b become "[a, b]", and a null
            // array becomes "null".
            jsonObject.put("tags", Arrays.toString(tags));

            String url = MCCUpdateBuilder.baseUrl + "appservice/appVersion/reportGrayTagsInfo";
            Logger.e("reportGrayTagsInfo 上报参数：" + NBSJSONObjectInstrumentation.toString(jsonObject));
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), NBSJSONObjectInstrumentation.toString(jsonObject));
            VKHttp.getInstance();
            ((PostRequest) VKHttp.post(url).upRequestBody(body)).execute(callback);
        } catch (JSONException e) {
            // A JSON failure is only printed; the callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * 如果有更新包，就去下载或弹出升级对话框
     * 否则，不操作
     *
     * @param context
     * @param updateInfo 更新包信息
     */
    private static void processUpdate(final Context context, UpdateServerInfo updateInfo, UpdateInitiator taskInfo) {

        //1 构建升级本地缓存信息
        UpdateLocalInfo localInfo = buildLocalInfo(context, updateInfo, taskInfo);
        // Null means no initiator, or a package that is neither type one nor marked updated;
        // nothing happens then.
        if (localInfo == null) {
            return;
        }
        //2 根据状态显示升级弹框
        if (localInfo.isStateFinished()) {
            //直接下载安装
            DownloadInstallManager.downloadFile(context, localInfo);
        } else {
            //弹出升级对话框
            showUpdateDialog(context, localInfo);
        }
    }

    /**
     * 构建本地缓存信息
     *
     * @param context
     * @param updateInfo
     * @param taskInfo
     * @return 本地缓存信息，无法处理时返回null
     */
    private static UpdateLocalInfo buildLocalInfo(Context context, UpdateServerInfo updateInfo, UpdateInitiator taskInfo) {

        if (taskInfo == null) {
            return null;
        }

        String pkgVersion = updateInfo.getVersion();
        //查找本地有没有关于下载的升级信息
        UpdateLocalInfo info = UpdateTools.getLocalInfo(context, pkgVersion);
        if (info == null) {
            //缓存升级信息
            String pkgName;
            //安装包文件
            String path;
            // Without a server MD5 the file is named after the current time in milliseconds, so
            // each fresh build picks a new name.
            if (TextUtils.isEmpty(updateInfo.getPkgMd5())) {
                pkgName = String.valueOf(System.currentTimeMillis());
            } else {
                // 使用md5防止冲突
                pkgName = updateInfo.getPkgMd5();
            }


            StringBuilder stringBuilder = new StringBuilder();
            // The directory depends on the URL suffix: with MD5 abc and a URL ending in .apk the
            // path is the obb directory, a separator, then abc.apk. A URL ending in neither .zip
            // nor .apk leaves the path empty.
            if (updateInfo.getAppUrl().endsWith(".zip")) {
                //zip包
                stringBuilder.append(UpdateFileCache.getWeexDir(context))
                        .append(File.separator)
                        .append(pkgName).append(".zip");
            } else if (updateInfo.getAppUrl().endsWith(".apk")) {
                //apk包
                stringBuilder.append(UpdateFileCache.getObbDirPath(context))
                        .append(File.separator)
                        .append(pkgName)
                        .append(".apk");
            }
            path = stringBuilder.toString();
            Logger.i("升级包本地路径：" + path);
            // Several fields hold other data than their names say: md5 gets the update hints,
            // hints the current app version, extra the package MD5, errorCode the completion
            // trigger and versionCode the network requirement; readers must use the same mapping.
            info = new UpdateLocalInfo();
            // 下载地址
            info.setName(updateInfo.getAppUrl());

            info.setFilePath(path);
            // Type 0 marks a cached entry that hasn't started downloading; DownloadInstallManager
            // later sets 1, -1 or 2.
            info.setType(0);

            //MD5 & 升级说明
            info.setMd5(updateInfo.getUpdateHints());
            // 本地最新升级版本
            info.setVersion(pkgVersion);
            // 提示当前版本
            info.setHints(taskInfo.getAppVersion());

            info.setExtractDir(taskInfo.getCachePath());
            // 未安装
            info.setInstalled(false);
            // 包的MD5
            info.setExtra(updateInfo.getPkgMd5());
            info.setFileSize(updateInfo.getPkgFileSize());
            // 更新方式
            info.setState(updateInfo.getMethod());
            // 注意：这里表示完成触发方式
            info.setErrorCode(updateInfo.getCompleteTrigger());
            // 网络要求
            info.setVersionCode(updateInfo.getNetworkRequire());

            // Install method 2 is for a type-one package and 1 for one marked updated; a package
            // that is neither is dropped before anything is saved.
            if (updateInfo.isPkgTypeOne()) {
                info.setInstallMethod(2);
            } else if (updateInfo.isUpdated()) {
                info.setInstallMethod(1);
            } else {
                return null;
            }

            //缓存升级信息 状态为 0
            UpdateTools.saveLocalInfo(context, info);
        }
        return info;
    }

    private static void showUpdateDialog(Context context, UpdateLocalInfo localInfo) {
        // FLAG_ACTIVITY_NEW_TASK lets the dialog activity start from a context that isn't an
        // activity, such as the application context.
        Intent intent = new Intent(context, CheckVersionDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // The key ends in the digit zero, not the letter O; the dialog must read this exact key
        // from the bundle stored under KEY_PARAMS_BUNDLE.
        bundle.putParcelable("KEY_UPGRADE_PACKAGE_INF0", localInfo);
        intent.putExtra("KEY_PARAMS_BUNDLE", bundle);
        context.startActivity(intent);
    }
}
