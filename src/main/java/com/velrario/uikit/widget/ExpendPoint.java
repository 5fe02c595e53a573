/*
 * Draws a centre dot of fixed radius and, once percent is above zero, two side dots that grow and
 * move outward with percent; setPercent clamps the value to 0..1 and redraws.
 */
package com.velrario.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pull-down indicator: one dot that splits into three as the pull percent goes from 0 to 1.
 */
public class ExpendPoint extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public ExpendPoint(Context context) {
        this(context, null);
    }

    public ExpendPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is a quarter of the height, capped at 6dp: height 40px at density 2 gives
        // min(10, 12) = 10, and at percent 0.5 the side dots sit 20px from centre with radius 5.
        float r = Math.min(getHeight() / 4f, 6 * getResources().getDisplayMetrics().density);
        float spread = percent * 4 * r;
        canvas.drawCircle(cx, cy, r, paint);
        if (percent > 0) {
            canvas.drawCircle(cx - spread, cy, r * percent, paint);
            canvas.drawCircle(cx + spread, cy, r * percent, paint);
        }
    }
}
