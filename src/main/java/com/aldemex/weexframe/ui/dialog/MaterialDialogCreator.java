/*
 * Builds MaterialDialog instances from custom layouts: a two-button message dialog, a two-button
 * dialog with a text field, a two-button dialog with an image loaded from a string, and a
 * one-button dialog. Each factory builds the dialog with cancelable(false), fills the title,
 * message and button texts from its arguments, and wires clicks to a caller callback that receives
 * the dialog. The nested listener classes forward clicks to the same handlers, or act on a bottom
 * sheet, with instrumentation enter and exit events around each click.
 */
package com.aldemex.weexframe.ui.dialog;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.library.base.imageloader.GlideUtils;
import com.aldemex.weexframe.R;

public class MaterialDialogCreator {
    /**
     * build() creates the dialog without showing it, so the caller shows it. Back presses and
     * outside touches cannot close it, and neither button dismisses it, so the callback must
     * dismiss the dialog it receives. callBack must be non-null because it is invoked without a
     * check.
     */
    public static MaterialDialog createCommonDialog(Context context,
                                                    String title,
                                                    String content,
                                                    String negativeText,
                                                    String positiveText,
                                                    MaterialBtnCallBack callBack) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_common_layout, false)
                .cancelable(false)
                .build();
        // getCustomView returns the inflated root of the layout given to customView, so every id
        // looked up below must exist in that layout. A missing id makes the following setText or
        // setOnClickListener call throw a NullPointerException.
        View view = dialog.getCustomView();
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((Button) view.findViewById(R.id.btn_negative)).setText(negativeText);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(content);
        ((Button) view.findViewById(R.id.btn_positive)).setText(positiveText);
        // Both lambdas capture callBack and dialog; NegativeClickListener and
        // PositiveClickListener reach the same two handlers.
        view.findViewById(R.id.btn_negative).setOnClickListener(v -> handleNegativeClick(callBack, dialog, v));
        view.findViewById(R.id.btn_positive).setOnClickListener(v -> handlePositiveClick(callBack, dialog, v));
        return dialog;
    }

    /**
     * Passes the dialog, not the clicked view, to the callback.
     */
    static final void handleNegativeClick(MaterialBtnCallBack callBack, MaterialDialog dialog, View v) {
        callBack.onNegativeClick(dialog);
    }

    static final void handlePositiveClick(MaterialBtnCallBack callBack, MaterialDialog dialog, View v) {
        callBack.onPositiveClick(dialog);
    }

    /**
     * Prefills the field with content when it is non-empty, and otherwise shows hintText as a
     * hint. The negative button maps to onCancel and the positive button to onInputConfirm;
     * neither button closes the dialog.
     */
    public static MaterialDialog createEditDialog(Context context,
                                                  String title,
                                                  String content,
                                                  String hintText,
                                                  String negativeText,
                                                  String positiveText,
                                                  MaterialETCallBack callBack) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_common_edittext_layout, false)
                .cancelable(false)
                .build();
        View view = dialog.getCustomView();
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((Button) view.findViewById(R.id.btn_negative)).setText(negativeText);
        EditText editText = (EditText) view.findViewById(R.id.et_content);
        if (!TextUtils.isEmpty(content))
            editText.setText(content);
        else
            editText.setHint(hintText);

        // Puts the cursor after any prefilled text, for example at index 5 for "hello". With no
        // content the length is 0, so the cursor stays at the start.
        editText.setSelection(editText.getText().length());
        ((Button) view.findViewById(R.id.btn_positive)).setText(positiveText);
        view.findViewById(R.id.btn_negative).setOnClickListener(v -> callBack.onCancel(dialog));
        view.findViewById(R.id.btn_positive).setOnClickListener(v -> {
            // An empty field makes the confirm click do nothing, so onInputConfirm runs only when
            // the field has text. That text is trimmed, so surrounding spaces never reach the
            // callback.
            if (TextUtils.isEmpty(editText.getText())) {
                return;
            }
            String txt = editText.getText().toString().trim();
            callBack.onInputConfirm(dialog, txt);
        });
        return dialog;
    }


    /**
     * Uses the same button wiring as createCommonDialog, and adds a bottom text line and an image
     * filled from the qrcode string.
     */
    public static MaterialDialog createQrCodeDialog(Context context,
                                                    String title,
                                                    String bottomText,
                                                    String qrcode,
                                                    String negativeText,
                                                    String positiveText,
                                                    MaterialBtnCallBack callBack) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_qrcode_layout, false)
                .cancelable(false)
                .build();

        View view = dialog.getCustomView();
        AvatarImageView avatarImageView = view.findViewById(R.id.imv_groupheader);
        ImageView QRCodeImageView = view.findViewById(R.id.imv_group_qrcode);

        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_qrcode_lifecycle)).setText(bottomText);
        ((Button) view.findViewById(R.id.btn_negative)).setText(negativeText);
        ((Button) view.findViewById(R.id.btn_positive)).setText(positiveText);
        // The image load is skipped for a null or empty qrcode, which leaves the ImageView as the
        // layout defines it.
        if (!TextUtils.isEmpty(qrcode)) {
            GlideUtils.loadImage(context, qrcode, QRCodeImageView);
        }
        view.findViewById(R.id.btn_positive).setOnClickListener(v -> callBack.onPositiveClick(dialog));
        view.findViewById(R.id.btn_negative).setOnClickListener(v -> callBack.onNegativeClick(dialog));
        return dialog;
    }


    /**
     * The single button has id btn_ok and is cast to TextView, so any TextView subclass in the
     * layout works. Its click calls onButtonClick and leaves dismissal to the callback.
     */
    public static MaterialDialog createOneButtonDialog(Context context,
                                                       String title,
                                                       String content,
                                                       String positiveText,
                                                       MaterialBtnOneCallBack callBack) {
        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(R.layout.dialog_common_onebtn_layout, false)
                .cancelable(false)
                .build();
        View view = dialog.getCustomView();
        ((TextView) view.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(content);
        ((TextView) view.findViewById(R.id.btn_ok)).setText(positiveText);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> callBack.onButtonClick(dialog));
        return dialog;
    }

    /**
     * Receives the dialog on each button click, so the implementer can dismiss it or read its
     * views.
     */
    public interface MaterialBtnCallBack {
        void onPositiveClick(MaterialDialog dialog);

        void onNegativeClick(MaterialDialog dialog);
    }

    public interface MaterialBtnOneCallBack {
        void onButtonClick(MaterialDialog dialog);
    }

    public interface MaterialETCallBack {
        void onCancel(MaterialDialog dialog);

        void onInputConfirm(MaterialDialog dialog, String input);
    }


    /**
     * RecallMsgClickListener calls this callback, and it receives a BottomSheetDialog rather than
     * a MaterialDialog.
     */
    public interface OnRecallMsgCallBack {
        void onRecall(BottomSheetDialog dialog);
    }

    /**
     * Forwards a click to handleNegativeClick between enter and exit events. The exit event is
     * sent only if the handler returns normally, because there is no finally block.
     */
    @NBSInstrumented
    static final class NegativeClickListener implements View.OnClickListener {
        private MaterialDialogCreator.MaterialBtnCallBack callBack;
        private MaterialDialog dialog;

        NegativeClickListener(MaterialDialogCreator.MaterialBtnCallBack callBack, MaterialDialog dialog) {
            this.callBack = callBack;
            this.dialog = dialog;
        }

        @java.lang.Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            MaterialDialogCreator.handleNegativeClick(callBack, dialog, v);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Works the same way as NegativeClickListener but forwards to handlePositiveClick.
     */
    @NBSInstrumented
    static final class PositiveClickListener implements View.OnClickListener {
        private MaterialDialogCreator.MaterialBtnCallBack callBack;
        private MaterialDialog dialog;

        PositiveClickListener(MaterialDialogCreator.MaterialBtnCallBack callBack, MaterialDialog dialog) {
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

    /**
     * Closes the bottom sheet held in dialog, which must be assigned before a click; while it is
     * null, a click only records the events.
     */
    @NBSInstrumented
    static final class DismissSheetListener implements View.OnClickListener {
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

    /**
     * Calls onRecall with the held sheet when callBack is set; dialog is passed as it is, so it is
     * null if never assigned.
     */
    @NBSInstrumented
    static final class RecallMsgClickListener implements View.OnClickListener {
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
}
