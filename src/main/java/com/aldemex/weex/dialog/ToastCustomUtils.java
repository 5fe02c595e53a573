/*
 * Builds and shows a toast-style dialog in one call. It sets the duration before the content,
 * because setting the content shows the dialog and starts its timeout.
 */
package com.aldemex.weex.dialog;

import android.app.Activity;

import com.aldemex.weex.core.R;

/**
 * content_type 1：提醒，2：成功，3：错误，4：加载中
 * duration 显示时间，单位:秒，默认2.5秒
 */
public final class ToastCustomUtils {

    public static ToastCustomDialog createDialog(Activity context, String content, int content_type, float duration) {
        ToastCustomDialog dialog = new ToastCustomDialog(context, R.style.weex_core_toast_dialog_style);
        dialog.setDuration(duration);
        dialog.setContent(content_type, content);
        return dialog;
    }
}
