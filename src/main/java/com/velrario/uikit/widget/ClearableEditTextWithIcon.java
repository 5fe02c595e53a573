/*
 * Edit text that shows a state icon on its left and, while it holds text, a delete icon on its
 * right; tapping the delete icon clears the text. Icons are loaded by the setter methods, and the
 * state methods swap the left and right compound drawables while keeping the top and bottom ones.
 * The view listens to its own touches to catch taps on the delete icon. It drops all icon
 * references when detached from its window.
 */
package com.velrario.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quatevo.module_uikit.R;

public class ClearableEditTextWithIcon extends AppCompatEditText implements View.OnTouchListener {
    Drawable deleteIcon;
    Drawable normalIcon;
    Drawable focusedIcon;
    Drawable errorIcon;

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs while every icon field is still null, so any left or right drawable set from XML is
     * replaced with none. Icons appear only after the setters and a later update.
     */
    private void initView() {
        this.setOnTouchListener(this);
        updateIcons();
    }

    public void setIconResource(@DrawableRes int drawableResId) {
        this.normalIcon = getResources().getDrawable(drawableResId);
        // setCompoundDrawables draws nothing without bounds, so each loaded icon gets its
        // intrinsic size. Only this setter refreshes the display; the other setters take effect at
        // the next state update.
        normalIcon.setBounds(0, 0, normalIcon.getIntrinsicWidth(), normalIcon.getIntrinsicHeight());
        updateIcons();
    }

    public void setIconResourceSelected(@DrawableRes int drawableResId) {
        this.focusedIcon = getResources().getDrawable(drawableResId);
        focusedIcon.setBounds(0, 0, focusedIcon.getIntrinsicWidth(), focusedIcon.getIntrinsicHeight());
    }

    public void setIconError(@DrawableRes int drawableResId) {
        this.errorIcon = getResources().getDrawable(drawableResId);
        errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight());
    }

    /**
     * In the error state, the error icon replaces the state icon whatever the focus, and the text
     * takes the error color. Otherwise the icon follows focus and the normal text color is
     * restored. In both cases the delete icon shows only when there is text.
     */
    public void updateErrorState(boolean errorState) {
        if (errorState) {
            if (TextUtils.isEmpty(getText())) {
                setCompoundDrawables(errorIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
            } else {
                setCompoundDrawables(errorIcon, getCompoundDrawables()[1], deleteIcon, getCompoundDrawables()[3]);
            }
            setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_error));
        } else {
            if (TextUtils.isEmpty(getText())) {
                if (isFocused()) {
                    setCompoundDrawables(focusedIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
                } else {
                    setCompoundDrawables(normalIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
                }
            } else {
                if (isFocused()) {
                    setCompoundDrawables(focusedIcon, getCompoundDrawables()[1], deleteIcon, getCompoundDrawables()[3]);
                } else {
                    setCompoundDrawables(normalIcon, getCompoundDrawables()[1], deleteIcon, getCompoundDrawables()[3]);
                }
            }
            setTextColor(ContextCompat.getColor(getContext(), R.color.colorAppText));
        }
    }

    public void setDeleteImage(@DrawableRes int drawableResId) {
        this.deleteIcon = getResources().getDrawable(drawableResId);
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
    }

    /**
     * Call this to update the icons on the EditText
     */
    public void updateIcons() {
        if (TextUtils.isEmpty(getText())) {//there are not text to edit
            updateIconsWithoutDelete();
        } else {//there are text to edit
            // With text present, the focused icon is shown even when the view has no focus.
            showFocusedIconWithDelete();
        }
    }

    void updateIconsWithoutDelete() {
        if (isFocused()) {
            setCompoundDrawables(focusedIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(normalIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        }
    }

    void showFocusedIconWithDelete() {
        setCompoundDrawables(focusedIcon, getCompoundDrawables()[1], deleteIcon, getCompoundDrawables()[3]);
    }

    /**
     * 获取输入焦点
     */
    public void getFocused() {
        if (TextUtils.isEmpty(getText())) {
            setCompoundDrawables(focusedIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(focusedIcon, getCompoundDrawables()[1], deleteIcon, getCompoundDrawables()[3]);
        }
    }

    /**
     * 失去输入焦点
     */
    public void showNormalIconWithDelete() {
        if (TextUtils.isEmpty(getText())) {
            setCompoundDrawables(normalIcon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(normalIcon, getCompoundDrawables()[1], deleteIcon, getCompoundDrawables()[3]);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Index 2 is the right drawable; when no delete icon is shown, touches pass straight
        // through.
        if (this.getCompoundDrawables()[2] == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // A touch counts as a tap on the delete icon when x lies in the icon's strip at the right
        // edge. For example, width 300, right padding 12 and a 24-pixel icon accept any x above
        // 264.
        if (event.getX() > getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth()) {
            setText("");
            // The text is now empty, so the delete icon is removed and the left icon follows
            // focus.
            updateIconsWithoutDelete();
        }

        // Returning false lets the edit text still handle the touch, for example to place the
        // cursor or take focus.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this, state updates set empty left and right drawables until the setters are
        // called again.
        deleteIcon = null;
        normalIcon = null;
        focusedIcon = null;
        errorIcon = null;
    }
}
