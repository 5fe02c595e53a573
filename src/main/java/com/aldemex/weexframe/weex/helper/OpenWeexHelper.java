package com.aldemex.weexframe.weex.helper;

import android.net.Uri;

import com.aldemex.weexframe.ui.fragment.main.WXPageFragment;

import java.io.File;

public class OpenWeexHelper {

    /**
     * @param cls    入口activity
     * @param pageUrl 页面地址，没有 scheme 时按本地打包的 assets 处理
     */
    public static WXPageFragment getWeexFragment(Class cls, String pageUrl) {
        // Uri.parse gives a null scheme for a plain path such as "home/index.js", and only that
        // case takes the asset branch.
        String scheme = Uri.parse(pageUrl).getScheme();
        WXPageFragment fragment = null;
        if (scheme == null) {
            String assessURL = getAssessURL(pageUrl);
            fragment = WXPageFragment.<WXPageFragment>newWeexInstance(cls, assessURL);
        } else {
            fragment = WXPageFragment.<WXPageFragment>newWeexInstance(cls, pageUrl);
        }
        return fragment;
    }

    public static String getAssessURL(String pageUrl) {
        if (pageUrl.startsWith("/")) {
            pageUrl = pageUrl.substring(1);
        }
        String assessURL = "";
        if (pageUrl.startsWith("assets/")){
            assessURL = "assets://" + "dist" + File.separator + pageUrl;
        } else {
            assessURL = "assets://" + "assets/dist" + File.separator + pageUrl;
        }
        return assessURL;
    }
}
