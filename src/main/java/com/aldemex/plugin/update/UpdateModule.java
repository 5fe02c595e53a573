/*
 * Lets Weex page script configure and run app update checks. initUpdate parses a JSON string,
 * passes its values to MCCUpdateBuilder.init and remembers isDefine, so it must run before
 * checkVersion. checkVersion builds the configured builder and hands it to
 * MCCUpdateManager.doCheckUpdate, along with an optional listener that turns the check result into
 * a plain map for the page callback. Both methods report to the callback only when one is given.
 */
package com.aldemex.plugin.update;

import android.content.Context;

import com.aldemex.plugin.update.entry.MCCUpdateBuilder;
import com.aldemex.plugin.update.impl.MCCInstallCallback;
import com.aldemex.plugin.update.impl.MccCheckUpgradeListener;
import com.aldemex.plugin.update.manager.MCCUpdateManager;
import com.aldemex.plugin.update.module.UpdateServerInfo;
import com.orhanobut.logger.Logger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 升级模块：initUpdate 设置升级参数，checkVersion 检查新版本。
 * 由页面调用时使用页面实例的 Context，由原生代码调用时先 setContext。
 */
public class UpdateModule extends WXModule {

    private Context context;
    /**
     * true 时只把检查结果回调给调用方，不自动下载或弹框
     */
    private boolean isDefine;

    public void setContext(Context context) {
        this.context = context;
    }

    private Context getContext() {
        // A context set through setContext wins; otherwise the page instance's context is used,
        // and null is returned when neither exists.
        if (context == null && mWXSDKInstance != null) {
            return mWXSDKInstance.getContext();
        }
        return context;
    }

    /**
     * @param json {appId, version, serverType, envType, versionLock, isDefine}
     * @param callback 回调 {success: boolean, msg: String}，可为空
     */
    @JSMethod(uiThread = false)
    public void initUpdate(String json, JSCallback callback) {
        Map<String, Object> result = new HashMap<>();
        try {
            JSONObject params = new JSONObject(json);
            // isDefine is kept on the module for the later checkVersion call, and a missing key
            // means false; missing string keys become "" through optString.
            isDefine = params.optBoolean("isDefine", false);
            MCCUpdateBuilder.init(getContext())
                    .setAppId(params.optString("appId"))
                    .setAppVersion(params.optString("version"))
                    .setServerEnv(params.optString("serverType"))
                    .setEnvName(params.optString("envType"))
                    .setVersionLock(params.optString("versionLock"));
            result.put("success", true);
            result.put("msg", "");
        } catch (Exception e) {
            Logger.e("升级参数错误：" + e.getMessage());
            result.put("success", false);
            result.put("msg", String.valueOf(e.getMessage()));
        }
        if (callback != null) {
            callback.invoke(result);
        }
    }

    /**
     * 检查新版本。isDefine 为 false 时按服务器要求自动下载或弹出升级框；
     * 有回调时把结果 {hasUpgrade, version, updateMessage} 回调给调用方。
     *
     * @param callback        检查结果回调，可为空
     * @param installCallback 下载、安装过程回调，可为空
     */
    @JSMethod(uiThread = false)
    public void checkVersion(final JSCallback callback, MCCInstallCallback installCallback) {
        MCCUpdateBuilder builder = MCCUpdateBuilder.getInstance();
        // Without an earlier initUpdate the callback still gets an answer: hasUpgrade false with
        // empty texts.
        if (builder == null) {
            Logger.e("检查新版本前请先调用 initUpdate");
            if (callback != null) {
                callback.invoke(checkResult(null));
            }
            return;
        }
        MccCheckUpgradeListener listener = null;
        if (callback != null) {
            listener = new MccCheckUpgradeListener() {
                @Override
                public void onCheckResult(UpdateServerInfo updateServerInfo) {
                    callback.invoke(checkResult(updateServerInfo));
                }
            };
        }
        // isDefine is passed negated, so true here lets the manager act on the server's answer,
        // while false leaves it to the listener alone.
        MCCUpdateManager.doCheckUpdate(getContext(), !isDefine, builder.build(), installCallback, listener);
    }

    private static Map<String, Object> checkResult(UpdateServerInfo info) {
        Map<String, Object> result = new HashMap<>();
        // A null info means no upgrade, and version and updateMessage then become ""; null update
        // hints also give "".
        result.put("hasUpgrade", info != null);
        result.put("version", info == null ? "" : info.getVersion());
        result.put("updateMessage", info == null || info.getUpdateHints() == null ? "" : info.getUpdateHints());
        return result;
    }
}
