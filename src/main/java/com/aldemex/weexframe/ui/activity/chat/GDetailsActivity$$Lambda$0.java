package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to activity.handleViewClick between the instrumentation enter and exit calls. It
 * holds the activity for as long as a view keeps this listener.
 */
@NBSInstrumented
final class GDetailsActivity$$Lambda$0 implements View.OnClickListener
{
    private final GDetailsActivity activity;
    
    GDetailsActivity$$Lambda$0(final GDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.activity.handleViewClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
