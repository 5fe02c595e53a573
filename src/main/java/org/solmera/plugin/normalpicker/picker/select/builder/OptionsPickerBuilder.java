/*
 * A fluent builder for the options picker. Each setter writes one field of a single PickerOptions
 * object and returns this, and build wraps that same object in a new OptionsPickerView. Display
 * setters must come before build, because the view copies them into its widgets in its
 * constructor. option1 is read later, in setPicker, so it can still change after build. Views
 * built from one builder share the options object.
 */
package org.solmera.plugin.normalpicker.picker.select.builder;

import android.content.Context;

import org.solmera.plugin.normalpicker.picker.base.configure.PickerOptions;
import org.solmera.plugin.normalpicker.picker.base.listener.OnOptionsSelectListener;
import org.solmera.plugin.normalpicker.picker.select.view.OptionsPickerView;

/**
 * 条件选择器的构建者
 */
public class OptionsPickerBuilder {

    /**
     * Created with the context and listener; every later setter changes this one instance.
     */
    private final PickerOptions mPickerOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mPickerOptions = new PickerOptions(context, listener);
    }

    public OptionsPickerBuilder setCancelText(String textContentCancel) {
        mPickerOptions.textContentCancel = textContentCancel;
        return this;
    }

    /**
     * 默认选中项
     */
    public OptionsPickerBuilder setSelectOptions(int option1) {
        // Not range-checked here; the wheel clamps it when read, or wraps it when cyclic.
        mPickerOptions.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String textContentTitle) {
        mPickerOptions.textContentTitle = textContentTitle;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int textColorTitle) {
        mPickerOptions.textColorTitle = textColorTitle;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String textContentConfirm) {
        mPickerOptions.textContentConfirm = textContentConfirm;
        return this;
    }

    /**
     * 取消、确定按钮的文字大小（sp）
     */
    public OptionsPickerBuilder setButtonTextSize(int textSizeSubmitCancel) {
        // Applied in sp to both the cancel and the submit text.
        mPickerOptions.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    /**
     * 点击外部区域是否关闭
     */
    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        // Passed to setCanceledOnTouchOutside, so it does not change how the back key behaves.
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int textColorConfirm) {
        mPickerOptions.textColorConfirm = textColorConfirm;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int textColorCancel) {
        mPickerOptions.textColorCancel = textColorCancel;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int bgColorTitle) {
        mPickerOptions.bgColorTitle = bgColorTitle;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int bgColorWheel) {
        mPickerOptions.bgColorWheel = bgColorWheel;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic) {
        mPickerOptions.cyclic = cyclic;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        mPickerOptions.dividerColor = dividerColor;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return this;
    }

    /**
     * 滚轮文字大小（sp）
     */
    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    /**
     * The wheel ignores 0 and clamps other values to 1.0 to 4.0, so 5.0 becomes 4.0.
     */
    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mPickerOptions.lineSpacingMultiplier = lineSpacingMultiplier;
        return this;
    }

    /**
     * 单位是否只跟在选中项后面
     */
    public OptionsPickerBuilder setCenterLabel(boolean isCenterLabel) {
        mPickerOptions.isCenterLabel = isCenterLabel;
        return this;
    }

    /**
     * T is only inferred from the assignment; each call creates a new dialog over the same options
     * object.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(mPickerOptions);
    }
}
