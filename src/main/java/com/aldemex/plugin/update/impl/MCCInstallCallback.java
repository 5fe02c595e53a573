/*
 * Callback contract for the download and install flow: the download manager reports progress,
 * failure and installation through the instance stored on UpdateManager, and a successfully
 * unzipped package is reported through onDownloadComplete.
 */
package com.aldemex.plugin.update.impl;

import com.aldemex.plugin.update.module.UpdateLocalInfo;

public interface MCCInstallCallback {
        /** 安装完成 */
        void onInstallFinish(UpdateLocalInfo info);

        /**
         * 下载完成
         */
        void onDownloadComplete(UpdateLocalInfo info);

        /**
         * 下载进度
         *
         * @param currentSize 当前下载大小
         * @param totalSize 总大小
         */
        void onDownloadProgress(long currentSize, long totalSize);

        /**
         * 开始安装
         */
        void onInstallStart(UpdateLocalInfo info);

        /** 下载失败 */
        void onDownloadFailed(UpdateLocalInfo info);
    }
