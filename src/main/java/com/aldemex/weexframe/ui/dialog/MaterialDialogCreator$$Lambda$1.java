package com.aldemex.weexframe.ui.dialog;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener for the common dialog's positive button. The exit call is not in a finally block,
 * so it is skipped if the callback throws.
 */
@NBSInstrumented
final class MaterialDialogCreator$$Lambda$1 implements View.OnClickListener {
    private MaterialDialogCreator.MaterialBtnCallBack callBack;
    private MaterialDialog dialog;

    MaterialDialogCreator$$Lambda$1(MaterialDialogCreator.MaterialBtnCallBack callBack, MaterialDialog dialog) {
        this.callBack = callBack;
        this.dialog = dialog;
    }

    @java.lang.Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MaterialDialogCreator.handlePositiveClick(callBack, dialog, v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
