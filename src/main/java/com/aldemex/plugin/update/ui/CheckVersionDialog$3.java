package com.aldemex.plugin.update.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckVersionDialog$3 implements View.OnClickListener {
    final CheckVersionDialog this$0;

    CheckVersionDialog$3(CheckVersionDialog checkVersionDialog) {
        this.this$0 = checkVersionDialog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Confirm proceeds when the config always enables it or the dialog's own check allows it.
        // Otherwise the click does nothing but is still tracked.
        if (this.this$0.config.isConfirmEnabled() || this.this$0.canConfirm()) {
            this.this$0.onConfirmClicked();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
