/*
 * Builds paths inside the app's private "weex" directory and its OBB directory, and prunes old
 * downloads from the weex directory. getDistDir composes weex/widget/<appId>/dist and throws when
 * appId is empty. deleteOldCacheFiles looks only at direct children of the weex directory. Any
 * exception there is printed and not rethrown.
 */
package com.aldemex.plugin.update.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 维护更新所需的目录结构
 */
public class UpdateFileCache {

    /**
     * @return Weex 文件存储目录
     */
    public static String getWeexDir(Context context) {
        // getDir creates the directory if it does not exist yet.
        return context.getDir("weex", Context.MODE_PRIVATE).getAbsolutePath();
    }


    public static String getObbDirPath(Context context) {
        return context.getObbDir().getAbsolutePath();
    }


    private static String getWidgetDir(Context context) {
        return getWeexDir(context) + File.separator + "widget";
    }

    /**
     * @param appId 不能为空
     * @return Weex 文件目录
     */
    public static String getDistDir(Context context, String appId) throws Exception {

        if (TextUtils.isEmpty(appId)) {
            throw new Exception("获取Weex文件本地存储时，appId为空");
        }

        // For appId "a1" this gives <weex>/widget/a1/dist; nothing on this path is created.
        return getWidgetDir(context) + File.separator + appId + File.separator + "dist";

    }

    /**
     * 删除所有以zip为后缀的文件及超过一小时的apk文件
     */
    public static void deleteOldCacheFiles(Context context, String appId) {
        try {
            File dir = new File(getWeexDir(context));
            if (dir.exists() && dir.isDirectory()) {
                File[] childList = dir.listFiles();
                for (File oldFile : childList) {
                    // The suffix match has no dot, so any name ending in "zip" or "apk" qualifies;
                    // APKs are removed only when lastModified is older than 3,600,000 ms, one
                    // hour.
                    if(oldFile.getName().endsWith("zip")){
                        // The file is removed right away.
                        oldFile.delete();
                    }else if(oldFile.getName().endsWith("apk") && System.currentTimeMillis() - oldFile.lastModified() > 60 * 60 * 1000){
                        //缓存apk 超过一个小时就删除
                        oldFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
