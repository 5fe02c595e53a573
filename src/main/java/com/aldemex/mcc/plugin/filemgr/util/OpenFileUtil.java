package com.aldemex.mcc.plugin.filemgr.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.aldemex.mcc.plugin.filemgr.provider.FileManagerProvider;

import java.io.File;
import java.util.Locale;

/**
 * 用系统中能处理该类型的应用打开文件
 */
public class OpenFileUtil {

    /** The FileManagerProvider's authority: the app's package name plus this suffix (see the manifest). */
    public static final String AUTHORITY_SUFFIX = ".filemgr.provider";

    /**
     * An ACTION_VIEW intent for the file, its content:// URI given by FileManagerProvider and its MIME
     * type taken from the extension (any type when unknown); null when the file does not exist or lies
     * outside the provider's paths.
     */
    public static Intent openFile(String path, Context context) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists() || file.isDirectory()) {
            return null;
        }
        Uri uri;
        try {
            uri = FileManagerProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, file);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, getMimeType(file.getName()));
        return intent;
    }

    private static String getMimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String type = null;
        if (dot >= 0 && dot < fileName.length() - 1) {
            String extension = fileName.substring(dot + 1).toLowerCase(Locale.US);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type == null ? "*/*" : type;
    }
}
