/*
 * A touch-driven signature pad. Each finger-down starts a new subpath in one shared Path, and move
 * and up events append straight segments through every historical and current sample. onDraw
 * strokes the whole path in black, while only the area around the newest segments is invalidated;
 * clear() resets both the path and the drawing flag.
 */
package org.solmera.plugin.signature.widgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class SignatureView extends View {
    private Paint paint = new Paint();
    private Path path = new Path();
    /**
     * Reused for every move event to hold the dirty region, so no rectangle is allocated per
     * touch.
     */
    private final RectF bounds = new RectF();

    /**
     * The previous touch point; computeBounds spans from it to the new point.
     */
    private float lastX;
    private float lastY;

    private boolean drawing = false;

    public SignatureView(Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5f);
    }

    //  清除画板
    public void clear(){
        path.reset();
        // isDrawing stays false until the next down event.
        drawing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            // Returning true on down keeps the later move and up events of the gesture coming to
            // this view.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                drawing = true;
                lastX = x;
                lastY = y;
                handled = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                computeBounds(x, y);

                int historySize = event.getHistorySize();
                for (int i = 0; i < historySize; i++) {
                    float historicalX = event.getHistoricalX(i);
                    float historicalY = event.getHistoricalY(i);
                    expandBounds(historicalX, historicalY);
                    path.lineTo(historicalX, historicalY);
                }
                path.lineTo(x, y);

                // The region grows by 2.5, half the 5-pixel stroke width, so stroke edges are
                // repainted. For example, last (10,20) to (30,15) gives bounds 10..30 by 15..20,
                // and the int casts truncate to invalidate (7,12,32,22).
                invalidate((int) (bounds.left - 2.5f), (int) (bounds.top - 2.5f), (int) (bounds.right + 2.5f), (int) (bounds.bottom + 2.5f));

                lastX = x;
                lastY = y;
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * The else-if is enough because computeBounds leaves left no greater than right, so a point
     * cannot lie outside both sides.
     */
    private void expandBounds(float x, float y) {
        if (x < bounds.left) {
            bounds.left = x;
        } else if (x > bounds.right) {
            bounds.right = x;
        }

        if (y < bounds.top) {
            bounds.top = y;
        } else if (y > bounds.bottom) {
            bounds.bottom = y;
        }
    }

    private void computeBounds(float x, float y) {
        bounds.left = Math.min(lastX, x);
        bounds.right = Math.max(lastX, x);
        bounds.top = Math.min(lastY, y);
        bounds.bottom = Math.max(lastY, y);
    }

    public boolean isDrawing(){
        return drawing;
    }
}
