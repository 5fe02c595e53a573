package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Captures the activity and forwards clicks to its initListeners lambda, between instrumentation
 * enter and exit calls.
 */
@NBSInstrumented
final class BusinessGAddActivity$$Lambda$0 implements View.OnClickListener {
    private final BusinessGAddActivity arg$1;

    BusinessGAddActivity$$Lambda$0(BusinessGAddActivity businessGAddActivity) {
        this.arg$1 = businessGAddActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.arg$1.lambda$initListeners$0$BusinessGAddActivity(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
