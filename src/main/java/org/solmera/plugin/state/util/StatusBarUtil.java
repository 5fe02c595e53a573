/*
 * Switches status bar icons between dark and light. It uses the light-status-bar system UI flag
 * from API 23, the window insets controller from API 30, and, on a vendor system recognised by a
 * build property, a reflective extra-window-flag call. Below API 23 only the vendor call is tried.
 * Failures of the property read and of the reflection are swallowed.
 */
package org.solmera.plugin.state.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具：设置状态栏文字和图标为深色（浅色背景用）或浅色（深色背景用）
 */
public class StatusBarUtil {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    /**
     * @param darkMode true：深色文字和图标；false：浅色文字和图标
     */
    public static void setStatusBarStyle(boolean darkMode, Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 以下只有 MIUI 能改图标颜色
            if (activity != null && isMiui()) {
                setMiuiStatusBarDarkMode(darkMode, activity.getWindow());
            }
            return;
        }
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        // The existing flags are read and only the light-status-bar bit is changed, so any other
        // flags on the decor view are kept.
        int flags = decorView.getSystemUiVisibility();
        if (darkMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = window.getInsetsController();
            if (controller != null) {
                // The mask limits the change to the light-status-bar appearance; a value of 0
                // clears it and gives light icons.
                controller.setSystemBarsAppearance(
                        darkMode ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                        WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
            }
        }
        // MIUI 9 以前的系统还要用自己的标志
        if (isMiui()) {
            setMiuiStatusBarDarkMode(darkMode, window);
        }
    }

    private static boolean isMiui() {
        try {
            // An empty or missing property, or a failed read, means the vendor system is treated
            // as absent.
            return !TextUtils.isEmpty(BuildProperties.create().getProperty(KEY_MIUI_VERSION_NAME, null));
        } catch (IOException e) {
            return false;
        }
    }

    private static void setMiuiStatusBarDarkMode(boolean darkMode, Window window) {
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkFlag = field.getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The dark flag serves as both value and mask, so only that bit is set or cleared.
            setExtraFlags.invoke(window, darkMode ? darkFlag : 0, darkFlag);
        } catch (Exception e) {
            // 不是 MIUI 的窗口
        }
    }
}
