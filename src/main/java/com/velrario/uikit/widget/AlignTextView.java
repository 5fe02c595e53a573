/*
 * Draws a text view's lines so that every line but the last spreads its characters across the full
 * width between the paddings. onDraw walks the layout line by line and hands each line's substring
 * and natural width to drawJustifiedLine, which spaces the characters evenly. The last line is
 * drawn unstretched. When the alignOnlyOneLine attribute is set, a text that fits on one line is
 * stretched too. The paint used for drawing is kept in step with the text color.
 */
package com.velrario.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import com.quatevo.module_uikit.R;

/**
 * 用于字体两端对齐的TextView
 */

public class AlignTextView extends AppCompatTextView {
    private boolean singleLineAlign;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlignTextView);
        singleLineAlign = array.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false);
        array.recycle();
        // Sends the current color through the override below so that the paint used in onDraw
        // starts with the view's text color.
        setTextColor(getCurrentTextColor());
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        // onDraw draws with getPaint directly, so the paint has to carry the color as well.
        getPaint().setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence sequence = getText();
        // Only plain String text is justified; spanned or other CharSequence text falls back to
        // the normal drawing.
        if (!(sequence instanceof String)) {
            super.onDraw(canvas);
            return;
        }
        String text = (String) sequence;
        Layout layout = getLayout();

        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are measured from the top of the text area, so the top padding is
            // added to get canvas coordinates.
            int lineBaseline = layout.getLineBaseline(i) + getPaddingTop();
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            if (singleLineAlign && layout.getLineCount() == 1) {
                drawJustifiedLine(canvas, text.substring(lineStart, lineEnd), lineBaseline,
                        StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()));
            } else {
                if (i == layout.getLineCount() - 1) {
                    canvas.drawText(text.substring(lineStart), getPaddingLeft(), lineBaseline, getPaint());
                    break;
                }
                drawJustifiedLine(canvas, text.substring(lineStart, lineEnd), lineBaseline,
                        StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint()));
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, String line, float baseline, float lineWidth) {
        if (line.length() < 1) {
            return;
        }
        float x = getPaddingLeft();
        boolean isNewLine = line.charAt(line.length() - 1) == ('\n');
        int characterCount = line.length() - 1;
        // A line ending in a newline is drawn as is, and so is a single character, which has no
        // gap to widen.
        if (isNewLine || characterCount == 0) {
            canvas.drawText(line, x, baseline, getPaint());
        } else {
            float padding = getMeasuredWidth() - lineWidth - getPaddingLeft() - getPaddingRight();
            float space = padding / characterCount;
            for (int i = 0; i < line.length(); i++) {
                String character = String.valueOf(line.charAt(i));
                float characterWidth = StaticLayout.getDesiredWidth(character, getPaint());
                canvas.drawText(character, x, baseline, getPaint());
                x = x + characterWidth + space;
            }
        }
    }
}
