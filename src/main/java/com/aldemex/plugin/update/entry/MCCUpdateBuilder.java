/*
 * Collects update-check settings through chained setters on one process-wide builder and turns
 * them into an UpdateInitiator. init must run first: it creates the instance and keeps the first
 * Context, which setAppId uses to find the cache directory and build uses for the device id.
 * baseUrl and envName are static, so every caller sees the latest values. build appends the
 * check-update path to baseUrl and picks the environment label.
 */
package com.aldemex.plugin.update.entry;

import android.content.Context;
import android.text.TextUtils;

import com.aldemex.plugin.update.util.PackageEnvType;
import com.aldemex.plugin.update.util.UDIDTools;
import com.aldemex.plugin.update.util.UpdateFileCache;
import com.aldemex.plugin.update.util.UpdateServerType;

public class MCCUpdateBuilder {

    /**
     * Set only by init; getInstance returns null until then.
     */
    private static MCCUpdateBuilder instance;
    private String appId;
    private String appVersion;
    public static String baseUrl;
    private String serverEnv;
    public static String envName;
    private PackageEnvType packageEnvType;
    private boolean silentUpdate;
    private String cachePath;
    private Context context;
    private String versionLock;
    private UpdateServerType serverType;
    private boolean mandatory;


    private MCCUpdateBuilder() {
    }

    /**
     * Only the first call creates the instance; later calls return it and ignore their context.
     */
    public static MCCUpdateBuilder init(Context context) {
        if (instance == null) {
            instance = new MCCUpdateBuilder();
            instance.context = context;
        }
        return instance;
    }

    public static MCCUpdateBuilder getInstance() {
        return instance;
    }


    public MCCUpdateBuilder setAppId(String appId) {
        this.appId = appId;
        try {
            // The cache directory is resolved once, from the first app id given. If getDistDir
            // throws, the error is printed and cachePath keeps its old value.
            if (TextUtils.isEmpty(instance.cachePath)) {
                instance.cachePath = UpdateFileCache.getDistDir(context, instance.appId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public MCCUpdateBuilder setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }


    public MCCUpdateBuilder setServerEnv(String serverEnv) {
        this.serverEnv = serverEnv;
        baseUrl = resolveBaseUrl();
        return this;
    }

    public MCCUpdateBuilder setEnvName(String envName) {
        MCCUpdateBuilder.envName = envName;
        return this;
    }

    public MCCUpdateBuilder setSilentUpdate(boolean silentUpdate) {
        this.silentUpdate = silentUpdate;
        return this;
    }

    public MCCUpdateBuilder setVersionLock(String versionLock) {
        this.versionLock = versionLock;
        return this;
    }

    public UpdateInitiator build() {
        UpdateInitiator initiator = new UpdateInitiator();
        initiator.setAppId(appId);
        initiator.setAppVersion(appVersion);
        initiator.setCachePath(cachePath);
        initiator.setVersionLock(versionLock);
        initiator.setUdid(UDIDTools.getUdid(context));
        // Computed again here, so a system property set after setServerEnv still takes effect.
        baseUrl = resolveBaseUrl();
        initiator.setUrl(baseUrl + "appservice/appVersion/checkUpdate");
        // The first match wins, checked as dev, then test, then prod; otherwise envName is sent as
        // given, so "uat" stays "uat" and an unset name is null.
        if (isDevEnv()) {
            initiator.setEnvType("dev");
        } else if (isTestEnv()) {
            initiator.setEnvType("test");
        } else if (isProdEnv()) {
            initiator.setEnvType("prod");
        } else {
            initiator.setEnvType(envName);
        }


        return initiator;
    }

    private String resolveBaseUrl() {
        // 设置了系统属性 mcc.update.baseUrl 时使用它（如本机的升级服务），否则按服务器环境选择
        String configured = System.getProperty("mcc.update.baseUrl");
        if (!TextUtils.isEmpty(configured)) {
            return configured.endsWith("/") ? configured : configured + "/";
        }
        if ("test".equals(serverEnv) || serverType == UpdateServerType.MCC_TEST || serverType == UpdateServerType.SERVER_TEST) {
            return "http://10.240.206.100/";
        }
        if ("prep".equals(serverEnv) || serverType == UpdateServerType.MCC_PREP || serverType == UpdateServerType.SERVER_PREP) {
            return "http://172.31.1.151/";
        }
        if ("prod".equals(serverEnv) || serverType == UpdateServerType.MCC_RELEASE || serverType == UpdateServerType.SERVER_RELEASE) {

            return "http://update-center.example/";
        }

        // With no matching environment, the URL falls back to the same host as test.
        return "http://10.240.206.100/";
    }


    /**
     * Kept on the builder only; build does not copy it into the initiator.
     */
    public boolean isMandatory() {
        return mandatory;
    }

    public MCCUpdateBuilder setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
        return this;
    }

    private boolean isDevEnv() {
        return packageEnvType == PackageEnvType.ENV_DEV
                || packageEnvType == PackageEnvType.PACKAGE_DEV
                || "dev".equals(envName);
    }

    private boolean isTestEnv() {
        return (packageEnvType == PackageEnvType.ENV_TEST
                || packageEnvType == PackageEnvType.PACKAGE_TEST
                || "test".equals(envName));
    }

    private boolean isProdEnv() {
        return (packageEnvType == PackageEnvType.ENV_RELEASE
                || packageEnvType == PackageEnvType.PACKAGE_RELEASE
                || "prod".equals(envName));
    }
}
