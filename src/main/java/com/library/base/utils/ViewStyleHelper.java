/*
 * Static helpers that recolor views and toggle error tips for form input rows. The show and hide
 * methods come in pairs that work on the same widgets: showErrorWithIcon with hideError,
 * showErrorWithBackground with hideErrorAndResetBackground, and showEditTextError with
 * hideEditTextError. A show call makes the tip visible, sets its text and applies the error color
 * to the field, the tip or a separator line. The matching hide call makes the tip invisible,
 * undoes the error state and picks the separator color from whether the field has focus. Every
 * color comes from the module's R color resources, so callers pass only views, text and drawables.
 */
package com.library.base.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatevo.module_base.R;
import com.velrario.uikit.widget.ClearableEditTextWithIcon;
import com.velrario.uikit.widget.PhoneEditTextWithIcon;

public class ViewStyleHelper {

    /**
     * 设置statusbar背景色
     *
     * @param srcView
     */
    public static synchronized void setStatusbarBackground(View srcView) {
        // Uses the colorStatusbarText resource; the hide methods below use the same color for a
        // focused separator line.
        srcView.setBackgroundColor(srcView.getResources().getColor(R.color.colorStatusbarText));
        ViewGroup.LayoutParams lp = srcView.getLayoutParams();
    }

    /**
     * 设置View的背景色
     *
     * @param view
     * @param colorRes 颜色资源
     */
    public static synchronized void setBackgroundColorRes(View view, int colorRes) {
        // colorRes must be a color resource id; ContextCompat resolves it through the view's own
        // context.
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
        ViewGroup.LayoutParams lp = view.getLayoutParams();
    }



    /**
     * 设置EditText的hint虚线背景色
     *
     * @param srcView
     */
    public static synchronized void setHintBackground(View srcView) {
        // Same pattern as setStatusbarBackground but with colorHint, which the hide methods use
        // for an unfocused separator line.
        srcView.setBackgroundColor(srcView.getResources().getColor(R.color.colorHint));
        ViewGroup.LayoutParams lp = srcView.getLayoutParams();
    }

    //点亮error和背景色
    public static void showErrorWithIcon(TextView tvErrorTips,String showErrorTips,ClearableEditTextWithIcon clearEditTextLayoutRight){
        // Set to VISIBLE here and to INVISIBLE in hideError, so the tip keeps its layout space in
        // both states and the row height does not jump.
        tvErrorTips.setVisibility(View.VISIBLE);
        tvErrorTips.setText(showErrorTips);
        tvErrorTips.setTextColor(ContextCompat.getColor(tvErrorTips.getContext(), R.color.color_text_error));
        // Passing true puts the custom field into its error state; hideError passes false to undo
        // it.
        clearEditTextLayoutRight.updateErrorState(true);

    }
    /*
     *@param showErrorTips  已经格式化后的文字：
     */
    public static void showErrorWithPhoneIcon(TextView tvErrorTips,String showErrorTips,PhoneEditTextWithIcon phoneEditLayoutRight){
        // Only the tip's visibility, text and color change here; the phone field is not given an
        // error state.
        tvErrorTips.setVisibility(View.VISIBLE);
        tvErrorTips.setText(showErrorTips);
        tvErrorTips.setTextColor(ContextCompat.getColor(tvErrorTips.getContext(), R.color.color_text_error));
    }
    //隐藏error和背景色
    public static void hideError(TextView tvErrorTips,ClearableEditTextWithIcon clearEditTextLayoutRight){
        // The tip text is left in place here, while hideErrorAndResetBackground also clears it.
        tvErrorTips.setVisibility(View.INVISIBLE);
        clearEditTextLayoutRight.updateErrorState(false);
    }

    //点亮error和背景色
    public static void showErrorWithBackground( TextView tvErrorTips ,
                                               ClearableEditTextWithIcon clearEditTextLayoutRight,
                                               String showErrorTips,
                                               View separatorVerticalLine){
        tvErrorTips.setVisibility(View.VISIBLE);
        // Unlike showErrorWithIcon, the tip's text color is not set here; the separator line takes
        // the error color instead.
        clearEditTextLayoutRight.updateErrorState(true);
        tvErrorTips.setText(showErrorTips);
        separatorVerticalLine.setBackgroundColor(separatorVerticalLine.getResources().getColor(R.color.color_text_error));
        ViewGroup.LayoutParams separatorVerticalLineLP = separatorVerticalLine.getLayoutParams();
    }
/*
     *@param showErrorTips  已经格式化后的文字：
     */
    public static void showEditTextError( TextView tvErrorTips ,
                                          EditText editText,
                                          Drawable drawableRight,
                                          String showErrorTips,
                                          View separatorVerticalLine){
        tvErrorTips.setVisibility(View.VISIBLE);
        // drawableRight goes in the left slot (first argument) and the other three slots are set
        // to null, which replaces any drawables the EditText already had.
        editText.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
        tvErrorTips.setText(showErrorTips);
        // The text turns to the error color; hideEditTextError sets it back to colorAppText.
        editText.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.color_text_error));
        separatorVerticalLine.setBackgroundColor(separatorVerticalLine.getResources().getColor(R.color.color_text_error));
    }

    //隐藏error和背景色 有焦点
    public static void hideErrorAndResetBackground(TextView tvErrorTips, ClearableEditTextWithIcon clearEditTextLayoutRight,
                                                   View separatorVerticalLine){
        tvErrorTips.setVisibility(View.INVISIBLE);
        clearEditTextLayoutRight.updateErrorState(false);
        // Clearing the text means any later show call must supply fresh text.
        tvErrorTips.setText("");
        // Focus chooses the separator color: colorStatusbarText while focused, colorHint
        // otherwise.
        boolean mHasFocus = clearEditTextLayoutRight.isFocused();
        //如果有焦点
        if(mHasFocus){
            clearEditTextLayoutRight.getFocused();
            separatorVerticalLine.setBackgroundColor(separatorVerticalLine.getResources().getColor(R.color.colorStatusbarText));
            ViewGroup.LayoutParams separatorVerticalLineLP = separatorVerticalLine.getLayoutParams();
        }else{
            // Only the unfocused branch calls showNormalIconWithDelete on the field.
            clearEditTextLayoutRight.showNormalIconWithDelete();
            separatorVerticalLine.setBackgroundColor(separatorVerticalLine.getResources().getColor(R.color.colorHint));
            ViewGroup.LayoutParams separatorVerticalLineLP = separatorVerticalLine.getLayoutParams();
        }
    }

    public static void hideEditTextError(TextView tvErrorTips,
                                          EditText editText,
                                          Drawable drawableRight,
                                          View separatorVerticalLine){
        tvErrorTips.setVisibility(View.INVISIBLE);
        /** 注意此处的文字：
         * 在隐藏错误信息时，将文字颜色恢复
         */
        editText.setTextColor(ContextCompat.getColor(editText.getContext(), R.color.colorAppText));
        tvErrorTips.setText("");
        // Both branches set the same drawable; focus changes only the separator color.
        boolean mHasFocus = editText.isFocused();
        //如果有焦点
        if(mHasFocus){
            editText.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
            separatorVerticalLine.setBackgroundColor(separatorVerticalLine.getResources().getColor(R.color.colorStatusbarText));
            ViewGroup.LayoutParams separatorVerticalLineLP = separatorVerticalLine.getLayoutParams();
        }else{
            editText.setCompoundDrawablesWithIntrinsicBounds(drawableRight, null, null, null);
            separatorVerticalLine.setBackgroundColor(separatorVerticalLine.getResources().getColor(R.color.colorHint));
            ViewGroup.LayoutParams separatorVerticalLineLP = separatorVerticalLine.getLayoutParams();
        }
    }

}
