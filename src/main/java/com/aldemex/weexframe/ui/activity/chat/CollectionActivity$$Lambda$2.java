package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Captures the activity and forwards clicks to lambda$initListeners$2, between instrumentation
 * enter and exit calls.
 */
@NBSInstrumented
final class CollectionActivity$$Lambda$2 implements View.OnClickListener {
    private final CollectionActivity arg$1;

    CollectionActivity$$Lambda$2(CollectionActivity collectionActivity) {
        this.arg$1 = collectionActivity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.arg$1.lambda$initListeners$2$CollectionActivity(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
