/*
 * Draws a vertical text wheel whose state is an integer selectedItem plus a float scrollOffset in
 * pixels. Dragging feeds scrollBy, while fling, tap and release call settleAt. settleAt animates
 * the offset to a whole number of rows, and finishSettle then folds it into selectedItem and posts
 * the listener call. onDraw paints the rows around the selection shifted by the offset, with the
 * row nearest the center in the center paint. Text size and line spacing set itemHeight through
 * remeasure, which also sizes onMeasure.
 */
package org.solmera.plugin.time.wheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Locale;

import org.solmera.plugin.time.wheel.adapter.WheelAdapter;
import org.solmera.plugin.time.wheel.listener.OnItemSelectedListener;

/**
 * 滚轮控件：竖直滚动的一列文字，中间两条分割线之间的一项为选中项。
 * 手指拖动、快速滑动或点击某项都会滚到整项上停下，停下后回调 OnItemSelectedListener。
 */
public class WheelView extends View {

    /**
     * 分割线类型：FILL 横贯整个控件，WRAP 只包住文字
     */
    public enum DividerType {
        FILL, WRAP
    }

    /** 可见的项数（奇数，中间一项为选中项） */
    private static final int VISIBLE_ITEMS = 7;
    private static final float DEFAULT_TEXT_SIZE = 16f;
    /**
     * Turns fling velocity into extra travel: a fling at -2000 px/s moves the wheel 500 px
     * further.
     */
    private static final float FLING_FRICTION = 0.25f;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private String label;
    private int textXOffset;
    private boolean isLoop;
    private boolean isCenterLabel = true;
    private int mGravity = Gravity.CENTER;

    /** 选中项的下标（循环时可超出范围，取用时再折回） */
    private int selectedItem;
    /** 相对选中项滚过的距离，向上为正 */
    private float scrollOffset;
    /**
     * Pixel height of one row; remeasure keeps it at least 1, so dividing by it never divides by
     * zero.
     */
    private float itemHeight;

    private final GestureDetector gestureDetector;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintOuterText.setTypeface(Typeface.MONOSPACE);
        paintCenterText.setTypeface(Typeface.MONOSPACE);
        // At least one pixel wide, and one density-independent pixel wide on denser screens.
        paintDivider.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setTextSize(DEFAULT_TEXT_SIZE);
        applyColors();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running snap so the finger takes over from the current
                // offset; returning true keeps the rest of the gesture coming to this view.
                cancelSettle();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so it is positive when the
                // finger moves up, matching the upward-positive offset.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                settleAt(Math.round((scrollOffset - velocityY * FLING_FRICTION) / itemHeight));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The tap's distance from the center plus the current offset, counted in rows: a
                // tap 2.4 rows below the center with zero offset rounds to 2.
                settleAt(Math.round((scrollOffset + e.getY() - getHeight() / 2f) / itemHeight));
                return true;
            }
        });
    }

    public final void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    /**
     * @param size 文字大小（sp）
     */
    public final void setTextSize(float size) {
        if (size > 0) {
            // scaledDensity includes the user's font scale, so 16 sp at 3.0 gives 48 px.
            float px = size * getResources().getDisplayMetrics().scaledDensity;
            paintOuterText.setTextSize(px);
            paintCenterText.setTextSize(px);
            remeasure();
        }
    }

    public void setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        applyColors();
    }

    public void setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        applyColors();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        applyColors();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType == null ? DividerType.FILL : dividerType;
        invalidate();
    }

    /**
     * 行间距倍数，限制在 1.0 到 4.0 之间
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // A value of 0 leaves the spacing unchanged; 0.5 becomes 1.0.
        if (lineSpacingMultiplier != 0) {
            this.lineSpacingMultiplier = Math.max(1.0f, Math.min(4.0f, lineSpacingMultiplier));
            remeasure();
        }
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    public final void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    /**
     * @param isCenterLabel true：单位只跟在选中项后面；false：每一项后面都有单位
     */
    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        invalidate();
    }

    /**
     * 换数据源时保留当前下标（不循环时限制在新数据的范围内）
     */
    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        cancelSettle();
        // Cyclic wheels keep the raw index because getCurrentItem folds it on read; with no items
        // the index is left untouched.
        if (!isLoop && itemsCount() > 0) {
            selectedItem = getCurrentItem();
        }
        scrollOffset = 0;
        remeasure();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        cancelSettle();
        // Stored without checks; getCurrentItem folds or clamps it on read.
        selectedItem = currentItem;
        scrollOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = itemsCount();
        if (count == 0) {
            return 0;
        }
        if (isLoop) {
            // The double modulo keeps negatives in range: -1 with 5 items gives 4.
            return ((selectedItem % count) + count) % count;
        }
        // Non-cyclic wheels clamp instead: 9 with 5 items gives 4.
        return Math.max(0, Math.min(selectedItem, count - 1));
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void applyColors() {
        paintOuterText.setColor(textColorOut);
        paintCenterText.setColor(textColorCenter);
        paintDivider.setColor(dividerColor);
        invalidate();
    }

    private void remeasure() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Uses the larger of the font's ascent-to-descent span and the text size as the line
        // height.
        float textHeight = Math.max(fm.descent - fm.ascent, paintCenterText.getTextSize());
        // For example, a 48 px line at 1.6 gives a 76.8 px row.
        itemHeight = Math.max(1f, textHeight * lineSpacingMultiplier);
        requestLayout();
        invalidate();
    }

    private String contentText(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof Integer) {
            // Integers print with at least two digits, so 5 shows as 05 and 123 stays 123.
            return String.format(Locale.getDefault(), "%02d", (Integer) item);
        }
        return String.valueOf(item);
    }

    private float maxTextWidth() {
        float max = 0;
        int count = itemsCount();
        for (int i = 0; i < count; i++) {
            max = Math.max(max, paintCenterText.measureText(contentText(i)));
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float labelWidth = label == null ? 0 : paintCenterText.measureText(label);
        // Wide enough for the widest item plus the label, and the label is measured even when it
        // follows only the center item.
        int wantWidth = (int) Math.ceil(maxTextWidth() + labelWidth) + getPaddingLeft() + getPaddingRight();
        // Seven rows tall plus padding; resolveSize lets an exact or smaller parent size win.
        int wantHeight = (int) Math.ceil(itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        int count = itemsCount();
        float centerTextRight = -1;
        if (count > 0) {
            // Splits the offset into whole rows and a remainder from 0 up to a row: with 80 px
            // rows, an offset of -100 gives shift -2 and rest 60.
            int shift = (int) Math.floor(scrollOffset / itemHeight);
            float rest = scrollOffset - shift * itemHeight;
            Paint.FontMetrics fm = paintCenterText.getFontMetrics();
            float baselineShift = -(fm.ascent + fm.descent) / 2f;
            // Four rows on each side of the center, one more than half the visible count, so rows
            // sliding in at the edges are drawn too.
            int reach = VISIBLE_ITEMS / 2 + 1;
            for (int i = -reach; i <= reach; i++) {
                int index = selectedItem + shift + i;
                if (isLoop) {
                    index = ((index % count) + count) % count;
                } else if (index < 0 || index >= count) {
                    // Non-cyclic rows past either end are left blank instead of wrapping.
                    continue;
                }
                float y = centerY + i * itemHeight - rest;
                // A row counts as the center while its middle is less than half a row from the
                // view's center, so at most one row qualifies.
                boolean center = Math.abs(y - centerY) < half;
                Paint paint = center ? paintCenterText : paintOuterText;
                String text = contentText(index);
                if (!isCenterLabel && label != null) {
                    text = text + label;
                }
                float width = paint.measureText(text);
                float x = textX(width);
                canvas.drawText(text, x, y + baselineShift, paint);
                if (center) {
                    centerTextRight = x + width;
                }
            }
            // Drawn only when a center row was found this frame, a quarter of the text size to the
            // right of that row's text.
            if (isCenterLabel && label != null && centerTextRight >= 0) {
                canvas.drawText(label, centerTextRight + paintCenterText.getTextSize() / 4f,
                        centerY + baselineShift, paintCenterText);
            }
        }
        float left = 0;
        float right = getWidth();
        // WRAP dividers span the widest item plus one text size, are placed with the same gravity
        // as the text, and are clipped to the view.
        if (dividerType == DividerType.WRAP && count > 0) {
            float width = maxTextWidth() + paintCenterText.getTextSize();
            left = Math.max(0, textX(width));
            right = Math.min(getWidth(), left + width);
        }
        canvas.drawLine(left, centerY - half, right, centerY - half, paintDivider);
        canvas.drawLine(left, centerY + half, right, centerY + half, paintDivider);
    }

    private float textX(float textWidth) {
        // Only the horizontal gravity bits are used: left and right alignment use the padding,
        // anything else centers the text, and textXOffset shifts the result.
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
            case Gravity.START:
                return getPaddingLeft() + textXOffset;
            case Gravity.RIGHT:
            case Gravity.END:
                return getWidth() - getPaddingRight() - textWidth - textXOffset;
            default:
                return (getWidth() - textWidth) / 2f + textXOffset;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release with no snap running means a plain drag ended, so the wheel snaps to the
        // nearest row; fling and tap have already started their own snap.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (settleAnimator == null || !settleAnimator.isRunning())) {
            settleAt(Math.round(scrollOffset / itemHeight));
        }
        return handled || super.onTouchEvent(event);
    }

    private void scrollBy(float dy) {
        scrollOffset += dy;
        if (!isLoop) {
            int count = itemsCount();
            // Non-cyclic drags stop at the first and last items: with selectedItem 2 and 80 px
            // rows, the offset stays between -160 and (count-3)*80.
            float min = -selectedItem * itemHeight;
            float max = (Math.max(0, count - 1) - selectedItem) * itemHeight;
            scrollOffset = Math.max(min, Math.min(max, scrollOffset));
        }
        invalidate();
    }

    /** 滚动到相对选中项 items 项的位置并停下 */
    private void settleAt(int items) {
        int count = itemsCount();
        if (count == 0) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        if (!isLoop) {
            // Clamps the target to the data: with selectedItem 3, 5 items and a request of 6, the
            // target becomes 1.
            items = Math.max(-selectedItem, Math.min(count - 1 - selectedItem, items));
        }
        final int targetItems = items;
        cancelSettle();
        settleAnimator = ValueAnimator.ofFloat(scrollOffset, targetItems * itemHeight);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        // The duration grows by 40 ms per row from 150 ms, up to 600 ms: 3 rows take 270 ms, and
        // 12 or more take 600.
        settleAnimator.setDuration(Math.min(600, 150 + 40L * Math.abs(targetItems)));
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also fires after a cancel, so this flag keeps a cancelled snap from
            // committing its target.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    finishSettle(targetItems);
                }
            }
        });
        settleAnimator.start();
    }

    private void finishSettle(int items) {
        // The offset has reached a whole number of rows, so that count becomes a change of index.
        selectedItem = selectedItem + items;
        if (isLoop && itemsCount() > 0) {
            // Cyclic indices are folded back into range so they do not grow without bound over
            // many turns.
            selectedItem = getCurrentItem();
        }
        scrollOffset = 0;
        invalidate();
        if (onItemSelectedListener != null) {
            final int index = getCurrentItem();
            // Posted so the listener runs after this animation callback returns. The index is
            // captured now, and the null check is repeated because the listener may be removed
            // before the post runs.
            post(new Runnable() {
                @Override
                public void run() {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(index);
                    }
                }
            });
        }
    }

    private void cancelSettle() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }
}
