package com.aldemex.weexframe.ui.activity.chat;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lornelor.entity.im.AddressSearchResult;

/**
 * Forwards a row click to the adapter. It passes the CheckBox and list entry of that row, captured
 * when the listener was created.
 */
@NBSInstrumented
final class AddressBookSearchActivity$XAdapter$$Lambda$1 implements View.OnClickListener {
    private final AddressBookSearchActivity.XAdapter arg$1;
    private final CheckBox arg$2;
    private final AddressSearchResult.DataBean.ListBean arg$3;

    AddressBookSearchActivity$XAdapter$$Lambda$1(AddressBookSearchActivity.XAdapter xAdapter, CheckBox checkBox,
            AddressSearchResult.DataBean.ListBean listBean) {
        this.arg$1 = xAdapter;
        this.arg$2 = checkBox;
        this.arg$3 = listBean;
    }

    @Override
    public void onClick(View view) {
        // Instrumentation enter and exit calls wrap onItemClick and should stay paired around it.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        this.arg$1.onItemClick(this.arg$2, this.arg$3, view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
