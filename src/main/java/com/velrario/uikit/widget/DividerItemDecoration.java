/*
 * Reserves one pixel under every item, plus one to its right in GRID mode, and paints the divider
 * colour into that space before the items are drawn. Any mode other than GRID is drawn as LIST.
 */
package com.velrario.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quatevo.module_uikit.R;

/**
 * One-pixel dividers: below each row of a list (LIST), or below and right of each cell of a grid (GRID).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int LIST = 0;
    public static final int GRID = 2;

    private final int mode;
    private final Paint paint = new Paint();
    private final int size = 1;

    public DividerItemDecoration(Context context, int mode) {
        this.mode = mode;
        paint.setColor(ContextCompat.getColor(context, R.color.uikit_divider));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, mode == GRID ? size : 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // In LIST the line spans the list's inner width between paddings; in GRID it covers
            // only this cell.
            int left = mode == GRID ? child.getLeft() : parent.getPaddingLeft();
            int right = mode == GRID ? child.getRight() : parent.getWidth() - parent.getPaddingRight();
            c.drawRect(left, child.getBottom(), right, child.getBottom() + size, paint);
            if (mode == GRID) {
                // The vertical line runs one pixel past the bottom so it fills the corner where it
                // meets the horizontal line.
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            }
        }
    }
}
