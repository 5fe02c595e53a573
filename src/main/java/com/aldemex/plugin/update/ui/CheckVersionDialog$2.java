package com.aldemex.plugin.update.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CheckVersionDialog$2 implements View.OnClickListener {
    final CheckVersionDialog this$0;

    CheckVersionDialog$2(CheckVersionDialog checkVersionDialog) {
        this.this$0 = checkVersionDialog;
    }

    @Override
    public void onClick(View view) {
        // Keep the dialog call between the enter and exit calls so every tracked click is closed.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.this$0.onCancelClicked();
        NBSActionInstrumentation.onClickEventExit();
    }
}
