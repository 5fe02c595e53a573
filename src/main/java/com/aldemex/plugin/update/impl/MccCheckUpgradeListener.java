package com.aldemex.plugin.update.impl;

import com.aldemex.plugin.update.module.UpdateServerInfo;

/**
 * 描述：检测升级回调
 */

public interface MccCheckUpgradeListener {
    /**
     *
     * @param updateServerInfo 升级包信息
     *                         非空表示有升级包
     *                         为空表示没有升级包
     */
    void onCheckResult(UpdateServerInfo updateServerInfo);
}
