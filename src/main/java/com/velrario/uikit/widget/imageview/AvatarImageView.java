package com.velrario.uikit.widget.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An avatar: the loaded picture, or, when there is none, the first character of a text on a round
 * background whose colour is chosen from the text (the same text always gives the same colour).
 */
public class AvatarImageView extends AppCompatImageView {

    private static final int[] COLORS = {
            0xff5c9df6, 0xff5bc4a4, 0xfff5a623, 0xffef6b6b, 0xff9b7cf0, 0xff4fc1e9, 0xfff0837a, 0xff7fb35b
    };

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public AvatarImageView(Context context) {
        this(context, null);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the first character of text on a colour derived from text, in place of a picture. */
    public void setTextAndColorSeed(String text) {
        this.text = text == null || text.isEmpty() ? null : text.substring(0, 1);
        setImageDrawable(null);
        circlePaint.setColor(colorFor(text));
        invalidate();
    }

    public String getText() {
        return text;
    }

    static int colorFor(String seed) {
        return COLORS[Math.abs((seed == null ? 0 : seed.hashCode()) % COLORS.length)];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null || text == null) {
            super.onDraw(canvas);
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, r, circlePaint);
        textPaint.setTextSize(r);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
