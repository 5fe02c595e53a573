/*
 * Shows a short-lived, non-cancelable dialog with an optional type icon and a message, then hides
 * it after a delay. setContent fills the views, sets the window background and shows the dialog at
 * once. The public show() does nothing, so setContent is the only way the dialog appears. Showing
 * posts a delayed message to a handler that holds the dialog only weakly and cancels it when the
 * message arrives. Showing and cancelling are both skipped while the owning activity is finishing
 * or destroyed.
 */
package com.aldemex.weex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldemex.weex.core.R;

import java.lang.ref.WeakReference;

public class ToastCustomDialog extends Dialog {

    // 该Dialog显示的默认时间（毫秒）
    private final int defaultDuration = 2500;
    /**
     * Timeout in milliseconds. setDuration must run before setContent, because setContent posts
     * the timeout as soon as it shows the dialog.
     */
    private int durationMs = defaultDuration;

    private Activity activity;

    private Handler handler = null;

    private ImageView messageIcon;
    private TextView messageView;

    /**
     * The handler is created here, so it binds to the Looper of the constructing thread, and that
     * thread must have one.
     */
    public ToastCustomDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
        activity = context;
        initViews();
        setCancelable(false);
        handler = new MyHandler(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        setContentView(R.layout.weex_core_toast_dialog);
        messageIcon = (ImageView) findViewById(R.id.dialog_type);
        messageView = (TextView) findViewById(R.id.dialog_msg);
    }

    /**
     * Takes seconds, so 1.5 gives 1500 ms, and the cast drops any fraction of a millisecond. Zero
     * or negative values keep the current duration, which is 2500 ms unless changed.
     */
    public void setDuration(float duration) {
        if (duration > 0) {
            this.durationMs = (int) (duration * 1000);
        }
    }

    /**
     * Types 1 to 3 pick a still icon and type 4 an animated loading one. Any other type leaves
     * iconRes at 0 and hides the icon. A null message is shown as empty text.
     */
    public void setContent(int type, String message) {
        //设置图片
        int iconRes = 0;
        switch (type) {
            case 1: {
                iconRes = R.mipmap.weex_core_alert;
                break;
            }
            case 2: {
                iconRes = R.mipmap.weex_core_success;
                break;
            }
            case 3: {
                iconRes = R.mipmap.weex_core_error;
                break;
            }
            case 4: {
                iconRes = R.drawable.weex_core_loading;
                break;
            }
        }
        if (iconRes == 0) {
            messageIcon.setVisibility(View.GONE);
        } else {
            messageIcon.setVisibility(View.VISIBLE);
            // The loading drawable is started after it is set, and the cast requires that drawable
            // to implement Animatable.
            if (type == 4) {
                messageIcon.setImageResource(iconRes);
                ((Animatable) messageIcon.getDrawable()).start();
            } else {
                messageIcon.setImageResource(iconRes);
            }
        }

        //设置消息文本
        messageView.setText(message == null ? "" : message);

        //设置背景
        getWindow().setBackgroundDrawableResource(R.drawable.weex_core_toast_dialog_bg);

        showIfActive();
    }

    /**
     * Outside calls are ignored; showIfActive calls super.show() directly to get past this
     * override.
     */
    @Deprecated
    @Override
    public void show() {
        //do nothing
    }

    private void showIfActive() {
        // because getContext() returns ContextThemeWrapper
        // getBaseContext() will return with current activity
        Context c = ((ContextWrapper) getContext()).getBaseContext();
        if (c instanceof Activity) {
            if (!((Activity) c).isFinishing() && !((Activity) c).isDestroyed()) {
                super.show();
                // MyHandler ignores the message contents, so the 0 only serves to post a delayed
                // message.
                handler.sendEmptyMessageDelayed(0, durationMs);
            }
        } else {
            super.show();
            handler.sendEmptyMessageDelayed(0, durationMs);
        }
    }

    @Override
    public void cancel() {
        // A dialog that is no longer showing is left alone, so a timeout that fires after the
        // dialog has closed has no effect.
        if (isShowing()) {
            // because getContext() returns ContextThemeWrapper
            // getBaseContext() will return with current activity
            Context c = ((ContextWrapper) getContext()).getBaseContext();
            if (c instanceof Activity) {
                if (!((Activity) c).isFinishing() && !((Activity) c).isDestroyed()) {
                    super.cancel();
                }
            } else {
                super.cancel();
            }
        }
    }

    private void onTimeout(Message msg) {
        cancel();
    }

    /**
     * Static, so it holds no hidden reference to the dialog. Through the weak reference, a pending
     * timeout does not keep the dialog in memory.
     */
    private static class MyHandler extends Handler {
        private WeakReference<ToastCustomDialog> dialogRef;

        MyHandler(ToastCustomDialog d) {
            this.dialogRef = new WeakReference<>(d);
        }

        @Override
        public void handleMessage(Message msg) {
            ToastCustomDialog dialog = dialogRef.get();
            // The dialog may already have been collected when the delayed message arrives, and
            // then nothing happens.
            if (null != dialog) {
                dialog.onTimeout(msg);
            }
        }
    }
}
