/*
 * Draws a fixed-size round button whose icon depends on an integer type: 1 paints a light circle
 * with a curved return arrow, 2 paints a white circle with a green check mark, and any other value
 * paints nothing. The two-argument constructor works out all geometry from size once, onMeasure
 * pins the view to size by size, and onDraw strokes and fills the shared path with the shared
 * paint. The one-argument constructor leaves type and size at 0, so such a view measures 0 by 0
 * and draws nothing.
 */
package org.solmera.plugin.jxcascrawl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class TypeButton extends View {

    private Paint paint;
    private Path path;
    private int type;
    private int size;
    private float strokeWidth;
    private float radius;
    private float centerX;
    private float centerY;
    private RectF bounds;
    /**
     * Grid step for the arrow, one twelfth of size; for size 120 this gives radius and center 60,
     * stroke width 2.4 and unit 10.
     */
    private float unit;

    public TypeButton(Context context) {
        super(context);
    }

    public TypeButton(Context context, int type, int size) {
        super(context);
        this.type = type;
        this.size = size;
        radius = size / 2f;
        centerX = size / 2f;
        centerY = size / 2f;
        paint = new Paint();
        path = new Path();
        strokeWidth = size / 50f;
        unit = this.size / 12f;
        // 返回箭头弧线所在的矩形
        bounds = new RectF(centerX, centerY - unit, centerX + 2 * unit, centerY + unit);
    }

    /**
     * 控件宽高固定为 size
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, because the dimensions super records are
        // replaced right away, so wrap_content or match_parent never change the size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 类型1：返回箭头
        if (type == 1) {
            // 绘制半透明圆形背景
            paint.setAntiAlias(true);
            paint.setColor(0xeeDCDCDC);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // With size 120 the stroke runs from (58.6, 70) to (70, 70), which is the bottom of
            // the arc oval, so arcTo continues without a gap.
            path.moveTo(centerX - unit / 7f, centerY + unit);
            path.lineTo(centerX + unit, centerY + unit);
            // Starting at 90 degrees (the bottom) and sweeping -180 turns counter-clockwise
            // through the right edge (80, 60) to the top (70, 50), forming the bend before the
            // upper shaft runs left to (50, 50).
            path.arcTo(bounds, 90f, -180);
            path.lineTo(centerX - unit, centerY - unit);
            canvas.drawPath(path, paint);
            // 箭头头部的小三角
            paint.setStyle(Paint.Style.FILL);
            // Clears the stroked outline so the triangle becomes its own filled shape; for size
            // 120 its tip at (44, 50) points left past the end of the upper shaft.
            path.reset();
            path.moveTo(centerX - unit, (float) (centerY - unit * 1.5));
            path.lineTo(centerX - unit, (float) (centerY - unit / 2.3));
            path.lineTo((float) (centerX - unit * 1.6), (float) (centerY - unit));
            path.close();
            canvas.drawPath(path, paint);
        }
        //绘制√
        if (type == 2) {
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff00CC00);
            paint.setStrokeWidth(strokeWidth);
            // Points are fractions of size; for 120 they are (40, 60), (54.3, 75.6), (90, 45.9)
            // and (54.3, 71.5), and close() returns to the start, so the stroked outline traces a
            // tick with some thickness.
            path.moveTo(centerX - size / 6.0f, centerY);
            path.lineTo(centerX - size / 21.2f, centerY + size / 7.7f);
            path.lineTo(centerX + size / 4.0f, centerY - size / 8.5f);
            path.lineTo(centerX - size / 21.2f, centerY + size / 9.4f);
            path.close();
            canvas.drawPath(path, paint);
        }

    }

}
