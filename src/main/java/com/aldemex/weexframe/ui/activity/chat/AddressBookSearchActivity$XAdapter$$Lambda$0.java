package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a row click to the adapter's static handler, along with the CheckBox captured when the
 * listener was made.
 */
@NBSInstrumented
final class AddressBookSearchActivity$XAdapter$$Lambda$0 implements View.OnClickListener {
    private final CheckBox arg$1;

    AddressBookSearchActivity$XAdapter$$Lambda$0(CheckBox checkBox) {
        this.arg$1 = checkBox;
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls bracket the forwarded click and should stay paired.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        AddressBookSearchActivity.XAdapter.lambda$convert$0$AddressBookSearchActivity$XAdapter(this.arg$1, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
