/*
 * Starts the system camera app to take a picture into a given file path, creating the parent
 * folder first. It shows a toast instead when no app handles the capture intent.
 */
package com.aldemex.plugin.camera.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

public class CameraUtil {

    /**
     * 调用系统相机拍照，照片写入 path；结果以 requestCode 回到 activity。
     * From Android 7 the file is handed over through VKCameraFileProvider
     * (authority: package name + ".camera.fileprovider").
     */
    public static void startSystemCamera(Activity activity, String path, int requestCode) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = VKCameraFileProvider.getUriForFile(activity, activity.getPackageName() + ".camera.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Older versions accept the plain file URI.
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到可用的相机应用", Toast.LENGTH_SHORT).show();
        }
    }
}
