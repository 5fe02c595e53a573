/*
 * Downloads an update package, verifies it and installs it, keeping the user informed along the
 * way. downloadFile saves the cached info with type 1 and streams the file through the download
 * executor. On completion it checks the file's MD5, or its size when no MD5 is given, before
 * calling installUpdate; any mismatch takes the same path as a download failure. Progress goes out
 * three ways: the install callback held by UpdateManager, one status-bar notification, and local
 * broadcasts for the upgrade dialog. The notification manager and notification are static, so all
 * downloads share one notification.
 */
package com.aldemex.plugin.update.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.orhanobut.logger.Logger;
import com.aldemex.plugin.update.R;
import com.aldemex.plugin.update.download.MccDownloadExecutor;
import com.aldemex.plugin.update.impl.MCCInstallCallback;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.aldemex.plugin.update.net.FileCallback;
import com.aldemex.plugin.update.util.MCCUpdateUtils;
import com.aldemex.plugin.update.util.UpdateLogUtils;

import java.io.File;

import okhttp3.Response;

public class DownloadInstallManager {


    /**
     * Set by every showDownloadNotification call and null until the first one, so
     * cancelNotification does nothing before any download has started.
     */
    private static NotificationManager notificationManager;
    private static Notification notification;

    /**
     * 下载升级包
     */
    public static void downloadFile(final Context context, final UpdateLocalInfo info) {


        Logger.i("downloadFile 下载升级的安装包 升级版本:" + info.getVersion() + " 当前版本：" + info.getHints() + " 下载状态:" + info.getType());
        //更改状态
        info.setType(1);
        // Type 1 is saved before the download starts, so the cached entry records a download in
        // progress; a failure later saves -1 and installation saves 2.
        UpdateTools.saveLocalInfo(context, info);


        MccDownloadExecutor.getInstance().download(false, info.getName(),
                info.getFileSize(), info.getFilePath(), new FileCallback() {
                    // Last whole percentage shown; onProgress compares against it so the callback,
                    // notification and broadcast fire only when the percentage changes.
                    int progress = 0;

                    @Override
                    public void onStart() {
                        // Resets to 0 so a restarted download reports from the start, and the
                        // dialog gets a progress-0 broadcast before any bytes arrive.
                        progress = 0;
                        showDownloadNotification(context, info, progress);
                        Intent progressIntent = new Intent("ACTION_DOWNLOAD_PROGRESS");
                        progressIntent.putExtra("KEY_PROGRESS", progress);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(progressIntent);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onResponse(Response response) {

                        //校验文件完整后安装
                        final File nowFile = new File(info.getFilePath());

                        // Hashes the file on disk, so the check covers what was actually written
                        // to the info's file path.
                        final String md5 = MCCUpdateUtils.fileMd5(nowFile);
                        String log = "downloadFile 下载完成，服务器上说的MD5:" + info.getExtra() + " 本地MD5：" + md5 +
                                "\n" +

                                "服务器上说的大小：" + info.getFileSize() + "  " +
                                "实际下载文件大小：" + new File(info.getFilePath()).length();

                        Logger.e(log);

                        UpdateLogUtils.appendLog(context, log);

                        // A server MD5 (kept in extra) must match exactly; without one only the
                        // size is checked, so with fileSize 1000 a 900-byte file fails while 1000
                        // bytes or more passes.
                        if (!TextUtils.isEmpty(info.getExtra())) {
                            if (!info.getExtra().equals(md5)) {
                                // Failures are routed through onRetry so a bad file gets the same
                                // saved state, broadcasts and callback as a network error; the
                                // return skips installation.
                                onRetry(-1, 0, new Exception("下载的安装包不完整"));
                                return;
                            }
                        } else {
                            if (info.getFileSize() > new File(info.getFilePath()).length()) {
                                onRetry(-1, 0, new Exception("下载的安装包不完整"));
                                return;
                            }
                        }


                        installUpdate(context, info);
                        //下载成功后取消下载通知
                        removeNotification();

                    }

                    @Override
                    public boolean onRetry(int len, int total, Exception e) {

                        Logger.i("downloadFile 下载失败:" + e.getMessage());
                        UpdateLogUtils.appendLog(context, "downloadFile 下载失败:" + e.getMessage());
                        e.printStackTrace();

                        // Extra broadcast carrying the error text; a null message is replaced by a
                        // fixed placeholder so receivers always get a string.
                        Intent intent = new Intent("MCC_DOWNLOAD_TEST_FAIL");
                        intent.putExtra("msg", e.getMessage() == null ? "e.getMessage() is null" : e.getMessage());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        info.setType(-1);
                        UpdateTools.saveLocalInfo(context, info);

                        //发送广播，让提示升级弹框更换成失败的UI
                        Intent intentFailed = new Intent("ACTION_DOWNLOAD_FAIL");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentFailed);


                        MCCInstallCallback installCallback = UpdateManager.getInstance().getInstallCallback();
                        Logger.i("更新回调，callback:" + installCallback);
                        if (installCallback != null) {
                            installCallback.onDownloadFailed(info);
                        }
                        //下载失败关闭下载通知
                        removeNotification();
                        return false;
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {

                        Logger.i("downloadProgress currentSize：" + currentSize + " " + totalSize);
                        // Guards the division below; a total of zero produces no progress updates
                        // at all.
                        if (totalSize == 0) {
                            return;
                        }

                        // Whole percentage, rounded down: 512 of 2048 bytes gives 25. The
                        // multiplication is done in long, so large sizes don't overflow before the
                        // divide.
                        int progress = (int) ((currentSize * 100) / totalSize);
                        if (this.progress != progress) {
                            //回调
                            MCCInstallCallback installCallback = UpdateManager.getInstance().getInstallCallback();
                            if (installCallback != null) {
                                installCallback.onDownloadProgress(currentSize, totalSize);
                            }

                            this.progress = progress;
                            showDownloadNotification(context, info, progress);
                            //发送进度广播
                            Intent intent = new Intent("ACTION_DOWNLOAD_PROGRESS");
                            intent.putExtra("KEY_PROGRESS", progress);

                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                });
    }

    /**
     * 安装升级
     */
    public static void installUpdate(Context context, UpdateLocalInfo info) {
        //更改状态
        info.setType(2);
        // 未安装
        info.setInstalled(false);

        // Clears the stored local info, then saves this entry with type 2 and installed false
        // before the install starts.
        UpdateTools.clearLocalInfo(context);
        UpdateTools.saveLocalInfo(context, info);
        UpdateTools.findLatestLocalInfo(context);

        startInstall(context, info);
    }

    static void removeNotification() {
        cancelNotification();
    }

    /**
     * 取消显示或更新通知
     */
    private static void cancelNotification() {
        //判断消息
        if (notificationManager != null) {
            notificationManager.cancel(8888);
            // On Android 8.0 and above the channel is deleted too; the next
            // showDownloadNotification recreates it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //版本大于8.0 先删除通道
                notificationManager.deleteNotificationChannel("aldemex_update_notification_channel_id");
            }
        }
    }

    private static void showDownloadNotification(Context context, UpdateLocalInfo info, int progress) {
        // Fetched on each call and kept in the static field so cancelNotification can reach it
        // later.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //判断版本 大于8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            //定义NotificationChannel
            NotificationChannel mChannel = new NotificationChannel("aldemex_update_notification_channel_id",
                    "aldemex_update_notification_channel_name",
                    NotificationManager.IMPORTANCE_DEFAULT);
            //在notificationmanager中创建该通知渠道
            notificationManager.createNotificationChannel(mChannel);

            notification = new Notification.Builder(context, "aldemex_update_notification_channel_id")
                    .setContentTitle("准备下载...")
                    .setContentText("准备下载...")
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setAutoCancel(true)
                    .build();
            // Alert-once keeps the repeated progress updates from sounding or vibrating every
            // time.
            notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;

        } else {

            notification = new Notification();
            notification.icon = context.getApplicationInfo().icon;
            notification.tickerText = "准备下载...";
            notification.when = System.currentTimeMillis();
            // Before 8.0 the notification can't be swiped away while downloading;
            // removeNotification clears it.
            notification.flags = Notification.FLAG_NO_CLEAR;

        }

        // The custom layout shows icon, title, progress bar and percentage: for progress 25 the
        // bar stands at 25 of 100 and the text reads 25%.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.update_notification_download);

        contentView.setImageViewResource(R.id.icon_iv, context.getApplicationInfo().icon);

        contentView.setTextViewText(R.id.title_tv, "正在下载中");

        contentView.setProgressBar(R.id.progress_pb, 100, progress, false);
        contentView.setTextViewText(R.id.content_tv, progress + "%");

        notification.contentView = contentView;
        // Reusing id 8888 replaces the previous progress notification instead of adding another.
        notificationManager.notify(8888, notification);
    }


    /**
     * 使用已设置的安装回调安装升级包
     */
    public static void startInstall(Context context, UpdateLocalInfo updateLocalInfo) {


        // Uses whichever callback the last update check stored on UpdateManager, which may be
        // null.
        MCCInstallCallback callback = UpdateManager.getInstance().getInstallCallback();
        installWithCallback(context, updateLocalInfo, callback);
    }

    /**
     * 安装升级包，并广播关闭升级弹框
     */
    public static void installWithCallback(final Context context, UpdateLocalInfo updateLocalInfo,
                                           MCCInstallCallback callback) {

        try {
            // A package that needs unzipping and was extracted successfully is only reported
            // through onDownloadComplete; UpdateTools.installUpdate is not called and the local
            // info is not cleared.
            if (updateLocalInfo.isUnzipRequired() && updateLocalInfo.isSuccess()) {
                //如果启动了解压，并且成功解压了
                if (callback != null) {
                    callback.onDownloadComplete(updateLocalInfo);
                }
                return;
            }

            UpdateTools.installUpdate(context, updateLocalInfo, callback);
            // The cached entry is cleared only after installUpdate returns normally.
            UpdateTools.clearLocalInfo(context);
        } finally {
            // Runs on every path, including the early return and exceptions, so the upgrade dialog
            // is always told to close.
            Logger.i("发送关闭更新框广播");
            //触发关闭升级弹框
            Intent intent = new Intent("ACTION_CLOSE_DIALOG");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
