package com.aldemex.weexframe.ui.dialog;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a click to the recall callback along with its sheet. A missing callback makes the click
 * do nothing, and the sheet passed may be null.
 */
@NBSInstrumented
final class MaterialDialogCreator$11 implements View.OnClickListener {
    MaterialDialogCreator.OnRecallMsgCallBack callBack;
    BottomSheetDialog dialog;

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (callBack != null) {
            callBack.onRecall(dialog);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
