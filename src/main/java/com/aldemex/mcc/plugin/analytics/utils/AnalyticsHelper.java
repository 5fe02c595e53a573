/*
 * Static wrappers around the Umeng SDK. The properties-file and JSON overloads of init work out an
 * app key and channel, then end in the four-argument init, which holds all SDK setup. Page
 * tracking is set to manual mode there, so page views come from onPageStart and onPageEnd. The
 * remaining methods hand page, account and event calls to MobclickAgent unchanged.
 */
package com.aldemex.mcc.plugin.analytics.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

public class AnalyticsHelper {
    static String TAG = AnalyticsHelper.class.getSimpleName();

    /**
     * 读取配置文件初始化配置参数，可以无视错误错.
     *
     * @param context 全局上下文
     */
    public static void init(Context context) {
        try {
            Properties properties = new Properties();
            // A missing asset throws here, and the catch below then skips SDK setup entirely. A
            // missing key instead passes null on to the four-argument init.
            try (InputStream in = context.getAssets().open("moduleConfig/config.properties")) {
                properties.load(in);
            }
            String appKey = properties.getProperty("VKAnalyticsAppKey");
            String channel = properties.getProperty("VKAnalyticsChannel");
            // No secret key is passed on this path.
            init(context, appKey, channel, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化配置。管控配置一致或者管控配置没有，都包含在method中
     *
     * @param context Application
     * @param jsonObj 初始化参数
     */
    @Deprecated
    public static void init(Context context, JSONObject jsonObj) {
        try {
            String appKey;
            String channel;
            // Picks the channel: start from the manifest value, fall back to "test" when that is
            // null or empty, and let a non-empty "VKAnalyticsChannel" from jsonObj win. For
            // example, no manifest value and an empty JSON channel give "test", while a JSON
            // channel "store1" gives "store1".
            String cacheChannel = getUMChannel(context);
            if (TextUtils.isEmpty(cacheChannel)) {
                cacheChannel = "test";
            }
            // A null jsonObj throws here, and the catch then skips setup.
            appKey = jsonObj.optString("VKAnalyticsAppKey");
            channel = jsonObj.optString("VKAnalyticsChannel");
            if (!TextUtils.isEmpty(channel) && !cacheChannel.equals(channel)) {
                cacheChannel = channel;
            }

            init(context, appKey, cacheChannel, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取配置的渠道信息
     *
     * @param context Application
     * @return 渠道信息
     */
    private static String getUMChannel(Context context) {
        ApplicationInfo appInfo;
        String channel = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads meta-data key "CRSH". A value that is not a String fails the cast, is caught
            // below and yields null, as does a manifest without meta-data.
            channel = appInfo.metaData != null ? (String) appInfo.metaData.get("CRSH") : null;
        } catch (NullPointerException e) {
            Log.e("crsh:", "报空指针异常");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 初始化配置
     *
     * @param context   上下文参数
     * @param appKey    友盟统计的注册ID
     * @param channel   渠道标识
     * @param secretKey 加密参数
     */
    public static void init(Context context, String appKey, String channel, String secretKey) {
        // Holds all SDK setup: init with the phone device type, manual page mode, process events
        // on and uncaught-exception capture on. The other init overloads only work out appKey and
        // channel.
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, secretKey);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    /**
     * @Deprecated 已经升级到PageStart和PageEnd的统计方式，此方法应该停用.
     */
    @Deprecated
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    /**
     * @Deprecated 已经升级到PageStart和PageEnd的统计方式，此方法应该停用.
     */
    @Deprecated
    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /*------------------------用户账号统计-----------------------*/
    public static void profileSignIn(String provider, String puid) {
        // An empty provider uses the one-argument overload and leaves the account source to the
        // SDK; otherwise both values are sent.
        if (TextUtils.isEmpty(provider)) {
            MobclickAgent.onProfileSignIn(puid);
        } else {
            MobclickAgent.onProfileSignIn(provider, puid);
        }
    }

    public static void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /*------------------------自定义事件统计-----------------------*/
    public static void onEventObject(Context context, String event, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, event, map);
    }

    /**
     * duration is passed through as given; AnalyticsModule.onEventValue supplies 0 when its input
     * is not numeric.
     */
    public static void onEventValue(Context context, String event, Map<String, String> map, int duration) {
        MobclickAgent.onEventValue(context, event, map, duration);

    }
}
