package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Captures the activity and forwards clicks to lambda$initListeners$3, between instrumentation
 * enter and exit calls.
 */
@NBSInstrumented
final class CollectionActivity$$Lambda$3 implements View.OnClickListener {
    private final CollectionActivity arg$1;

    CollectionActivity$$Lambda$3(CollectionActivity collectionActivity) {
        this.arg$1 = collectionActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.arg$1.lambda$initListeners$3$CollectionActivity(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
