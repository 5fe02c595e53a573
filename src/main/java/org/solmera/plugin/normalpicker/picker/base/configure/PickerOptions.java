/*
 * Holds the picker settings as public mutable fields, and the defaults below apply to any field
 * left unset. The options picker view copies most of them into its widgets in its constructor,
 * reads option1 in setPicker and reads the listener on each click.
 */
package org.solmera.plugin.normalpicker.picker.base.configure;

import android.content.Context;

import org.solmera.plugin.normalpicker.picker.base.listener.OnOptionsSelectListener;

/**
 * 选择器的配置，由 OptionsPickerBuilder 填写，OptionsPickerView 读取
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;

    /**
     * Initial wheel index; it defaults to 0, the first item.
     */
    public int option1;
    public String textContentTitle = "";
    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public int textColorTitle = 0xFF000000;
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int textSizeSubmitCancel = 17;
    public int textSizeContent = 18;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = 0xFFFFFFFF;
    public boolean cancelable = true;
    public boolean cyclic;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public float lineSpacingMultiplier = 1.6f;
    public boolean isCenterLabel = true;

    public PickerOptions(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }
}
