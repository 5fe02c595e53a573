/*
 * Sends each bottom-button click to the owning ConsoleDialogFragment's handleBottomBtnclick,
 * wrapped in NBS click-instrumentation enter and exit calls.
 */
package com.aldemex.mcc.plugin.console.view.console;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class BottomButtonClickListener implements View.OnClickListener {
    final ConsoleDialogFragment fragment;

    BottomButtonClickListener(ConsoleDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket the forwarded handler, so they must stay paired around
        // it.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        //刷新/删除/隐藏
        fragment.handleBottomBtnclick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
