/*
 * Shows a dialog with a message text and two buttons. The open-setting button calls the optional
 * listener and then cancels the dialog, while the close button only cancels it. Each click is
 * wrapped in a matching pair of instrumentation enter and exit calls.
 */
package com.aldemex.plugin.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.plugin.camera.R;

@NBSInstrumented
public class NotifySetPositioningDialog extends Dialog implements View.OnClickListener {

    private TextView notifyTextView;
    private View openSettingView;
    private View closeDialogView;

    private OnClickSettingPermissionsListener permissionsListener;

    /**
     * The resId is passed to Dialog as its theme. Views are inflated here, so setNotifyText can be
     * called straight after construction.
     */
    public NotifySetPositioningDialog(@NonNull Context context, int resId, OnClickSettingPermissionsListener permissionsListener) {
        super(context, resId);
        this.permissionsListener = permissionsListener;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.camera_notify_positioning_dialog);
        notifyTextView = findViewById(R.id.nofity_textview);
        openSettingView = findViewById(R.id.open_setting);
        closeDialogView = findViewById(R.id.close_dialog);
        closeDialogView.setOnClickListener(this);
        openSettingView.setOnClickListener(this);
    }

    public void setNotifyText(String text) {
        // A null text is shown as an empty string rather than being passed on to the TextView.
        text = null == text ? "" : text;
        notifyTextView.setText(text);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.open_setting) {
            // The listener is optional. The dialog is cancelled after the callback, so it closes
            // whether or not a listener was given.
            if (permissionsListener != null) {
                permissionsListener.onOpenSettingClick();
            }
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
