/*
 * Draws a rounded rectangle with a triangular pointer on one side behind a frame layout's
 * children, filled in one color with a soft shadow. The padding on the pointer's side sets the
 * pointer's size, and the rectangle fills the area inside all four paddings. onSizeChanged
 * computes the rectangle and the pointer's anchor point on the chosen edge, shifted by the stored
 * offset. onDraw then builds one path from the rectangle and the triangle and fills it.
 * setTriangleOffset moves the anchor along its edge without waiting for a new layout pass.
 */
package com.velrario.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.quatevo.module_uikit.R;

/**
 * 带箭头的气泡布局
 */

public class BubbleLayout extends FrameLayout {
    /**
     * Pointer side codes read from the directionb attribute; drawing and anchoring switch on these
     * codes, and any other value draws nothing.
     */
    private static final int BUBBLE_DIRECTION_LEFT = 1;
    private static final int BUBBLE_DIRECTION_TOP = 2;
    private static final int BUBBLE_DIRECTION_RIGHT = 3;
    private static final int BUBBLE_DIRECTION_BOTTOM = 4;

    private @interface Direction {
    }

    private Paint paint;
    private int radius;
    @Direction
    private int direction;
    /**
     * bounds and anchor are filled in only by onSizeChanged. Until then the anchor stays at (0,
     * 0), which onDraw treats as nothing to draw.
     */
    private RectF bounds;
    private Point anchor;
    private Path path;

    /**
     * Pixel shift of the pointer along its edge, measured from the edge's midpoint. A positive
     * value moves it right on top and bottom edges and down on left and right edges.
     */
    private int triangleOffset;

    public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        int backgroundColor = array.getColor(R.styleable.BubbleLayout_background_color, Color.WHITE);
        int shadowColor = array.getColor(R.styleable.BubbleLayout_shadow_color, Color.parseColor("#999999"));
        // COMPLEX_UNIT_PX returns the value unchanged, so the default shadow radius is 4 pixels.
        int shadowSizeDefault = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4, getResources().getDisplayMetrics());
        int shadowSize = array.getDimensionPixelSize(R.styleable.BubbleLayout_shadow_size, shadowSizeDefault);
        radius = array.getDimensionPixelSize(R.styleable.BubbleLayout_radius, 0);
        direction = array.getInt(R.styleable.BubbleLayout_directionb, BUBBLE_DIRECTION_BOTTOM);
        // getDimensionPixelOffset truncates and allows zero or negative values, so the pointer can
        // be shifted either way.
        int triangleOffset = array.getDimensionPixelOffset(R.styleable.BubbleLayout_offset, 0);
        this.triangleOffset = triangleOffset;
        array.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        // The shadow has no x or y offset, so it spreads evenly around the whole bubble.
        paint.setShadowLayer(shadowSize, 0, 0, shadowColor);

        path = new Path();
        bounds = new RectF();
        anchor = new Point();
        // A frame layout skips onDraw unless this is turned off.
        setWillNotDraw(false);
        // Shadow layers on shapes other than text need software rendering when hardware
        // acceleration is on.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bubble is drawn after the view's background and before the children, which
        // dispatchDraw paints later, so the children sit on top.
        super.onDraw(canvas);
        if (anchor.x > 0 && anchor.y > 0) {
            // start each frame from an empty path so shapes do not pile up
            path.reset();
            switch (direction) {
                case BUBBLE_DIRECTION_LEFT:
                    drawLeftArrow(canvas);
                    break;
                case BUBBLE_DIRECTION_TOP:
                    drawTopArrow(canvas);
                    break;
                case BUBBLE_DIRECTION_RIGHT:
                    drawRightArrow(canvas);
                    break;
                case BUBBLE_DIRECTION_BOTTOM:
                    drawBottomArrow(canvas);
                    break;
                default:
                    break;
            }
        }
    }

    private void drawLeftArrow(Canvas canvas) {
        // The left padding is the pointer's size; with zero padding, neither the pointer nor the
        // rectangle is drawn. For paddingLeft 20 and anchor (20, 50), the triangle is (20, 40),
        // (10, 50), (20, 60), so the tip reaches halfway into the padding.
        int width = getPaddingLeft();
        if (width == 0) {
            return;
        }
        path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
        path.moveTo(anchor.x, anchor.y - width / 2);
        path.lineTo(anchor.x - width / 2, anchor.y);
        path.lineTo(anchor.x, anchor.y + width / 2);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawTopArrow(Canvas canvas) {
        int width = getPaddingTop();
        if (width == 0) {
            return;
        }
        // Same shape pointing upward: the base lies on the top edge and the tip sits half the top
        // padding above it.
        path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
        path.moveTo(anchor.x + width / 2, anchor.y);
        path.lineTo(anchor.x, anchor.y - width / 2);
        path.lineTo(anchor.x - width / 2, anchor.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawRightArrow(Canvas canvas) {
        int width = getPaddingRight();
        if (width == 0) {
            return;
        }
        path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
        path.moveTo(anchor.x, anchor.y - width / 2);
        path.lineTo(anchor.x + width / 2, anchor.y);
        path.lineTo(anchor.x, anchor.y + width / 2);
        path.close();
        canvas.drawPath(path, paint);
    }

    private void drawBottomArrow(Canvas canvas) {
        int width = getPaddingBottom();
        if (width == 0) {
            return;
        }
        // The tip points downward, half the bottom padding below the rectangle's bottom edge.
        path.addRoundRect(bounds, radius, radius, Path.Direction.CCW);
        path.moveTo(anchor.x + width / 2, anchor.y);
        path.lineTo(anchor.x, anchor.y + width / 2);
        path.lineTo(anchor.x - width / 2, anchor.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The rectangle takes the space inside all four paddings, which leaves the padding on the
        // pointer side free for the triangle.
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = w - getPaddingRight();
        bounds.bottom = h - getPaddingBottom();
        // The anchor goes at the middle of the pointer's edge. For a bottom pointer with w 200, h
        // 100 and paddingBottom 16, it is (100, 84), and an offset of 30 then moves it to (130,
        // 84).
        switch (direction) {
            case BUBBLE_DIRECTION_LEFT:
                anchor.x = getPaddingLeft();
                anchor.y = h / 2;
                break;
            case BUBBLE_DIRECTION_TOP:
                anchor.x = w / 2;
                anchor.y = getPaddingTop();
                break;
            case BUBBLE_DIRECTION_RIGHT:
                anchor.x = w - getPaddingRight();
                anchor.y = h / 2;
                break;
            case BUBBLE_DIRECTION_BOTTOM:
                anchor.x = w / 2;
                anchor.y = h - getPaddingBottom();
                break;
            default:
                break;
        }
        // The anchor was just recomputed from scratch, so the stored offset is applied exactly
        // once here.
        if (triangleOffset != 0) {
            applyOffset();
        }
    }

    /**
     * 设置三角形偏移量
     */
    public void setTriangleOffset(int offset) {
        // Each call replaces the previous offset: the old offset is undone before the new one is
        // applied. The anchor is re-centred only on the next size change, and the last stored
        // offset is then applied once.
        this.triangleOffset = -this.triangleOffset;
        // Example: the stored offset is 30 and the call passes 10. Applying the negated value
        // takes anchor x from 130 to 100, and the new value then takes it to 110. Without undoing
        // the old offset first, the shifts would add up.
        applyOffset();
        this.triangleOffset = offset;
        applyOffset();
        invalidate();
    }

    private void applyOffset() {
        // Shifts along the pointer's edge: vertically for left and right pointers, horizontally
        // for top and bottom ones.
        switch (direction) {
            case BUBBLE_DIRECTION_LEFT:
            case BUBBLE_DIRECTION_RIGHT:
                anchor.y += triangleOffset;
                break;
            case BUBBLE_DIRECTION_TOP:
            case BUBBLE_DIRECTION_BOTTOM:
                anchor.x += triangleOffset;
                break;
            default:
                break;
        }
    }
}
