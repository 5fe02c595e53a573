package com.aldemex.weexframe.ui.dialog;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Dismisses its bottom sheet on click. While no sheet is assigned, the click does nothing.
 */
@NBSInstrumented
final class MaterialDialogCreator$10 implements View.OnClickListener {
    BottomSheetDialog dialog;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (dialog != null) {
            dialog.dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
