/*
 * Holds the "data" object of an update check response. It is filled only by parseFromJson and read
 * through getters, and UpdateTools uses its updated flag to choose between onUpdateFound and
 * onUpdateNotFound.
 */
package com.aldemex.plugin.update.module;

import org.json.JSONObject;

/**
 * 升级服务请求后的数据
 */
public class UpdateServerInfo {
    private String info;
    private String updateHints;
    private String version;
    private String appUrl;
    private String pkgMd5;
    private boolean updated;//是否可以升级
    private long pkgFileSize;
    private String pkgType;
    private int method;//安装包安装所需的方法
    private String id;//服务端下发的 id

    private int strategyTrigger;//升级策略触发条件
    private int completeTrigger;//升级完成后触发条件
    private int networkRequire;//网络要求

    public String getInfo() {
        return info;
    }

    public String getUpdateHints() {
        return updateHints;
    }

    public String getVersion() {
        return version;
    }

    public String getAppUrl() {
        return appUrl;
    }


    public String getPkgMd5() {
        return pkgMd5;
    }

    public String getPkgType() {
        return pkgType;
    }

    public String getId() {
        return id;
    }

    public boolean isUpdated() {
        return updated;
    }

    public int getMethod() {
        return method;
    }

    public int getStrategyTrigger() {
        return strategyTrigger;
    }

    public int getCompleteTrigger() {
        return completeTrigger;
    }

    public int getNetworkRequire() {
        return networkRequire;
    }

    public long getPkgFileSize() {
        return pkgFileSize;
    }

    /**
     * Compares against the string "1", so a null or absent pkgType gives false.
     */
    public boolean isPkgTypeOne() {
        return "1".equals(pkgType);
    }

    /**
     * 数据源中 data 对应的字段
     *
     * @param json 数据源
     * @return 实例化一个 UpdateServerInfo 对象，json 为 null 时返回 null
     */
    public static UpdateServerInfo parseFromJson(JSONObject json) {
        // A null object gives null, which handleUpdateResponse treats the same as no update.
        if (json == null) {
            return null;
        }

        UpdateServerInfo info = new UpdateServerInfo();
        // String fields are set only when their key exists, so an absent key leaves the field
        // null.
        if (json.has("info")) {
            info.info = json.optString("info");
        }
        if (json.has("updateHints")) {
            info.updateHints = json.optString("updateHints");
        }
        if (json.has("version")) {
            info.version = json.optString("version");
        }
        if (json.has("appUrl")) {
            info.appUrl = json.optString("appUrl");
        }
        if (json.has("pkgMd5")) {
            // The digest is stored lowercased, so "AB12" becomes "ab12".
            info.pkgMd5 = json.optString("pkgMd5").toLowerCase();
        }
        if (json.has("pkgType")) {
            info.pkgType = json.optString("pkgType");
        }
        if (json.has("id")) {
            info.id = json.optString("id");
        }

        // Missing keys fall back to defaults: updated false, pkgFileSize 0, method 1, and 0 for
        // the three triggers.
        info.updated = json.optBoolean("updated");
        info.pkgFileSize = json.optLong("pkgFileSize");
        info.method = json.optInt("method", 1);
        info.strategyTrigger = json.optInt("strategyTrigger", 0);
        info.completeTrigger = json.optInt("completeTrigger", 0);
        info.networkRequire = json.optInt("networkRequire", 0);
        return info;
    }

}
