/*
 * Reads the external storage's mounted state and root folder through android.os.Environment.
 */
package org.solmera.plugin.jxcascrawl.weex;

import android.os.Environment;

/**
 * 外部存储（SD 卡）
 */
public class SDCardUtils {

    /**
     * SD 卡是否已挂载可读写
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * SD 卡根目录
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
