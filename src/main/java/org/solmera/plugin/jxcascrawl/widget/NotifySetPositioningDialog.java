/*
 * Shows a message with two actions: the open-settings view calls the supplied listener and then
 * cancels the dialog, while the close view only cancels it. The views are looked up once in the
 * constructor, so setNotifyText works any time after construction. Each click is wrapped in
 * instrumentation enter and exit calls.
 */
package org.solmera.plugin.jxcascrawl.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.solmera.plugin.jxcascrawl.R;

/**
 * 提示打开权限的对话框：去设置 / 取消
 */
@NBSInstrumented
public class NotifySetPositioningDialog extends Dialog implements View.OnClickListener {

    private TextView notifyTextView;
    private View openSettingView;
    private View closeDialogView;

    /**
     * May be null; a click on the settings view then only cancels the dialog.
     */
    private OnClickSettingPermissionsListener permissionsListener;

    public NotifySetPositioningDialog(@NonNull Context context, int resId, OnClickSettingPermissionsListener permissionsListener) {
        super(context, resId);
        this.permissionsListener = permissionsListener;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.jxcascrawl_notify_positioning_dialog);
        notifyTextView = findViewById(R.id.nofity_textview);
        openSettingView = findViewById(R.id.open_setting);
        closeDialogView = findViewById(R.id.close_dialog);
        closeDialogView.setOnClickListener(this);
        openSettingView.setOnClickListener(this);
    }

    public void setNotifyText(String text) {
        // A null text is replaced by an empty one, which clears the message instead of passing
        // null to the view.
        text = null == text ? "" : text;
        notifyTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.open_setting) {
            if (permissionsListener != null) {
                permissionsListener.onOpenSettingClick();
            }
            // Cancel comes after the listener call, so a listener that throws leaves the dialog
            // open.
            cancel();
        } else if (id == R.id.close_dialog) {
            cancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public interface OnClickSettingPermissionsListener {
        void onOpenSettingClick();
    }

}
