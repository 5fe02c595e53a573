/*
 * A dialog that shows a message and two buttons: one closes it, the other invokes a settings
 * callback and then closes it. Views are bound in the constructor, so setMessage works as soon as
 * the object exists.
 */
package org.solmera.plugin.officepreview.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.solmera.plugin.officepreview.R;

@NBSInstrumented
public class NotifySetPositioningDialog extends Dialog implements View.OnClickListener {
    private TextView messageView;
    private View openSettingButton;
    private OnClickSettingPermissionsListener listener;
    private View closeButton;

    public interface OnClickSettingPermissionsListener {
        void onClickSetting();
    }

    public NotifySetPositioningDialog(@NonNull Context context, int style, OnClickSettingPermissionsListener listener) {
        super(context, style);
        this.listener = listener;
        // The layout must be inflated here, because setMessage uses messageView without a null
        // check.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.fp_notify_positioning_dialog);
        this.messageView = (TextView) findViewById(R.id.nofity_textview);
        this.openSettingButton = findViewById(R.id.open_setting);
        this.closeButton = findViewById(R.id.close_dialog);
        this.closeButton.setOnClickListener(this);
        this.openSettingButton.setOnClickListener(this);
    }

    public void setMessage(String message) {
        TextView textView = this.messageView;
        // A null message shows as empty text rather than being passed to setText.
        if (message == null) {
            message = "";
        }
        textView.setText(message);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket every click so the instrumentation sees each event as a
        // whole.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        // Views other than the two buttons are ignored; the settings button runs the listener, if
        // one is set, before cancelling.
        if (id != R.id.close_dialog) {
            if (id == R.id.open_setting) {
                if (this.listener != null) {
                    this.listener.onClickSetting();
                }
                cancel();
            }
        } else {
            cancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
