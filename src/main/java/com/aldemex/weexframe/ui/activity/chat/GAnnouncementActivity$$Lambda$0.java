package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Stateless listener shared through one static instance. Each click is wrapped in the
 * instrumentation enter and exit calls.
 */
@NBSInstrumented
final class GAnnouncementActivity$$Lambda$0 implements View.OnClickListener
{
    static final View.OnClickListener instance = new GAnnouncementActivity$$Lambda$0();
    
    private GAnnouncementActivity$$Lambda$0() {
    }
    
    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        GAnnouncementActivity.lambda$initializeViews$1(view);
        // Reached only when the handler returns normally.
        NBSActionInstrumentation.onClickEventExit();
    }
}
