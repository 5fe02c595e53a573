package org.solmera.plugin.jxcascrawl.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 系统相机
 */
public class CameraUtil {

    /**
     * Starts the system camera for a photo written to outPath (a file under the app's files
     * folder "media", shared with the camera through the provider Provider).
     */
    public static void startSystemCamera(Activity activity, String outPath, int requestCode) {
        File file = new File(outPath);
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".jxcascrawl.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The provider through which the system camera writes the photo (declared in the manifest).
     */
    public static class Provider extends FileProvider {
    }
}
