/*
 * Opens the system package installer for an apk file, choosing how to expose the file by Android
 * version, and logs instead of throwing when it cannot.
 */
package com.aldemex.plugin.update.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.orhanobut.logger.Logger;

import java.io.File;

/**
 * 调用系统安装器安装 apk
 */
public class NativeInstaller {

    /**
     * Android 7.0 及以上通过 FileProvider 共享安装包，authority 为 包名 + ".update.fileprovider"
     */
    private static final String AUTHORITY_SUFFIX = ".update.fileprovider";

    /**
     * 打开系统安装界面，安装包不存在或无法打开时只记录日志
     *
     * @param filePath apk 文件路径
     */
    public static void install(Context context, String filePath) {
        File apk = new File(filePath);
        // Rejects missing paths and directories before any intent is built.
        if (!apk.isFile()) {
            Logger.e("安装包不存在：" + filePath);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed when the context is not an Activity; without it such a startActivity call
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            // From Android 7.0 a file URI handed to another app fails, so a FileProvider content
            // URI with a read grant is used. The provider must be declared under this authority.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Logger.e("打开安装界面失败：" + e.getMessage());
        }
    }
}
