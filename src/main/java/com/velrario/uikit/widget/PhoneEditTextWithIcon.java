/*
 * Keeps a phone field's text regrouped after every edit and shows a clear icon at the right while
 * the field is marked focused and not empty. A TextWatcher strips whitespace, regroups the digits
 * and writes the result back only if it differs. Focus is not tracked by the view itself: callers
 * set it through getFocused and loseFocused.
 */
package com.velrario.uikit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quatevo.module_uikit.R;

/**
 * A phone-number field: digits grouped as "138 1234 5678" while typing, and, while it has focus
 * and text, a delete icon at the right that clears it.
 */
public class PhoneEditTextWithIcon extends AppCompatEditText {

    private Drawable deleteIcon;
    private boolean focused;
    /**
     * True while the watcher writes its own grouped text, so the change that write triggers is not
     * reformatted again.
     */
    private boolean formatting;

    public PhoneEditTextWithIcon(Context context) {
        this(context, null);
    }

    public PhoneEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.uikit_icon_delete);
        // Bounds must be set here because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws with the drawable's given bounds.
        deleteIcon.setBounds(0, 0, deleteIcon.getIntrinsicWidth(), deleteIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = s.toString().replaceAll("\\s", "");
                String grouped = group(digits);
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
                updateDeleteIcon();
            }
        });
    }

    /** "13812345678" becomes "138 1234 5678". */
    static String group(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and 8th digits, so "1381234" gives "138 1234"; digits past
            // the 11th get no further spaces, so "123456789012" gives "123 4567 89012".
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** Shows the delete icon while there is text (the field has taken focus). */
    public void getFocused() {
        focused = true;
        updateDeleteIcon();
    }

    /** Hides the delete icon (the field has lost focus). */
    public void loseFocused() {
        focused = false;
        updateDeleteIcon();
    }

    private void updateDeleteIcon() {
        Drawable[] d = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are kept.
        setCompoundDrawables(d[0], d[1], focused && !TextUtils.isEmpty(getText()) ? deleteIcon : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap counts only when the icon is showing and the finger lifts within the icon's
        // width of the right padding edge; clearing the text runs the watcher, which hides the
        // icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - deleteIcon.getIntrinsicWidth()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
