/*
 * Turns a PickerOptions object into a dialog. The constructor copies every display setting into
 * the title bar, the buttons and the wheel, and keeps the options object for option1 in setPicker
 * and for the listener on each click. setPicker should come before show, because the wheel shows
 * no items until it has an adapter. Only the submit and cancel views have this class as their
 * click listener.
 */
package org.solmera.plugin.normalpicker.picker.select.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

import org.solmera.plugin.normalpicker.R;
import org.solmera.plugin.normalpicker.picker.base.adapter.ArrayWheelAdapter;
import org.solmera.plugin.normalpicker.picker.base.configure.PickerOptions;
import org.solmera.plugin.time.wheel.adapter.WheelAdapter;
import org.solmera.plugin.time.wheel.view.WheelView;

/**
 * 条件选择器：底部弹出的对话框，标题栏（取消、标题、确定）下面是一列滚轮。
 * 点击确定回调 OnOptionsSelectListener（第二、三列下标为 0）并关闭，点击取消只关闭。
 */
public class OptionsPickerView<T> implements View.OnClickListener {

    private final PickerOptions mPickerOptions;
    private final Dialog mDialog;
    private final WheelView mWheelOptions1;
    private final View mBtnSubmit;
    private final View mBtnCancel;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        // The layout must contain every id looked up below, since each result is cast and used
        // without a null check.
        mDialog = new Dialog(pickerOptions.context, R.style.normalpicker_dialog_style);
        mDialog.setContentView(R.layout.normalpicker_options_dialog);
        mDialog.setCanceledOnTouchOutside(pickerOptions.cancelable);
        Window window = mDialog.getWindow();
        // getWindow can return null, so gravity and the full-width, wrap-height layout are applied
        // only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        mDialog.findViewById(R.id.normalpicker_topbar).setBackgroundColor(pickerOptions.bgColorTitle);
        TextView title = (TextView) mDialog.findViewById(R.id.normalpicker_title);
        title.setText(pickerOptions.textContentTitle);
        title.setTextColor(pickerOptions.textColorTitle);

        TextView cancel = (TextView) mDialog.findViewById(R.id.normalpicker_cancel);
        cancel.setText(pickerOptions.textContentCancel);
        cancel.setTextColor(pickerOptions.textColorCancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeSubmitCancel);
        cancel.setOnClickListener(this);
        // Kept so that onClick can compare the clicked view by identity.
        mBtnCancel = cancel;

        TextView submit = (TextView) mDialog.findViewById(R.id.normalpicker_submit);
        submit.setText(pickerOptions.textContentConfirm);
        submit.setTextColor(pickerOptions.textColorConfirm);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeSubmitCancel);
        submit.setOnClickListener(this);
        mBtnSubmit = submit;

        mDialog.findViewById(R.id.normalpicker_options_box).setBackgroundColor(pickerOptions.bgColorWheel);
        mWheelOptions1 = (WheelView) mDialog.findViewById(R.id.normalpicker_options1);
        mWheelOptions1.setCyclic(pickerOptions.cyclic);
        mWheelOptions1.setDividerColor(pickerOptions.dividerColor);
        mWheelOptions1.setTextColorOut(pickerOptions.textColorOut);
        mWheelOptions1.setTextColorCenter(pickerOptions.textColorCenter);
        mWheelOptions1.setTextSize(pickerOptions.textSizeContent);
        mWheelOptions1.setLineSpacingMultiplier(pickerOptions.lineSpacingMultiplier);
        // The size is given in sp; the wheel converts it using the scaled density.
        mWheelOptions1.isCenterLabel(pickerOptions.isCenterLabel);
    }

    /**
     * 设置数据：只显示第一列，第二、三列的数据不显示
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        // The anonymous adapter forwards count and item lookups, bridging the array adapter to the
        // wheel's own adapter interface.
        final ArrayWheelAdapter<T> adapter = new ArrayWheelAdapter<>(options1Items);
        mWheelOptions1.setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public Object getItem(int index) {
                return adapter.getItem(index);
            }
        });
        // Applied after setAdapter, so the option1 index replaces whatever index the wheel kept
        // from earlier data, and any scroll is reset.
        mWheelOptions1.setCurrentItem(mPickerOptions.option1);
    }

    public void show() {
        mDialog.show();
    }

    private void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Submit is checked first, so the listener runs before the dialog is dismissed; a null
        // listener just skips the callback.
        if (v == mBtnSubmit && mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(mWheelOptions1.getCurrentItem(), 0, 0, v);
        }
        // Clicks from any other view are ignored.
        if (v == mBtnSubmit || v == mBtnCancel) {
            dismiss();
        }
    }
}
