package com.velrario.uikit.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;

/**
 * A bottom sheet whose content the subclass builds in initView(), called from onCreate.
 */
public abstract class BottomSheetDialogBase extends BottomSheetDialog {

    public BottomSheetDialogBase(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    protected abstract void initView();
}
