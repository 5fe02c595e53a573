/*
 * Dialog with a notice text, an open-settings button and a close button. Both buttons cancel the
 * dialog, and the open-settings one first calls the optional OnClickSettingPermissionsListener.
 * The instrumentation enter and exit calls wrap each click.
 */
package com.aldemex.mcc.plugin.image.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.mcc.plugin.image.R;

@NBSInstrumented
public class NotifySetPositioningDialog extends Dialog implements View.OnClickListener {
    private OnClickSettingPermissionsListener listener;

    private TextView notifyTextView;
    private View closeDialog;
    private View openSettingView;

    public NotifySetPositioningDialog(@NonNull Context context, int themeResId,
                                      OnClickSettingPermissionsListener listener) {
        super(context, themeResId);
        this.listener = listener;
        // initView runs after the super constructor applies the theme, and setContentView must
        // come before the findViewById calls, because the views do not exist until the layout is
        // set.
        initView();
    }

    private void initView() {
        setContentView(R.layout.image_notify_positioning_dialog);

        notifyTextView = (TextView) findViewById(R.id.nofity_textview);
        openSettingView = findViewById(R.id.open_setting);
        closeDialog = findViewById(R.id.close_dialog);

        closeDialog.setOnClickListener(this);
        openSettingView.setOnClickListener(this);
    }


    public void setNoticeContent(String content) {
        // Null content is shown as empty text instead of being passed to setText.
        if (content == null) {
            content = "";
        }
        notifyTextView.setText(content);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();

        // The listener runs before cancel, so its action starts while the dialog is still showing.
        if (id == R.id.open_setting) {
            // The listener is optional, and the dialog still closes when it is null.
            if (listener != null) {
                listener.onClickSettingPermissions();
            }
            cancel();
        } else if (id == R.id.close_dialog) {
            cancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    public interface OnClickSettingPermissionsListener {
        void onClickSettingPermissions();
    }
}
