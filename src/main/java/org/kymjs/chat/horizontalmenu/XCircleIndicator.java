/*
 * Draws a page indicator. When there are at most dotLimit pages, it draws a row of outlined
 * circles and fills the current one. When there are more, it draws centered "current/total" text.
 * setPageCount and setCurrentPage store state and invalidate, and onDraw reads that state.
 * measureHeight makes the same dot-or-text choice, while measureWidth always uses the dot-row
 * width. Fill and outline colors come from XML attributes or the setters, while the text color and
 * size are fixed in initPaints.
 */
package org.kymjs.chat.horizontalmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import org.kymjs.chat.R;

public class XCircleIndicator extends View {
    /**
     * Circle radius in pixels. The default of 4 is raw pixels, not scaled by density.
     */
    private int radius = 4;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint=new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height reserved for one line of page text, computed in initPaints.
     */
    private int textHeight;

    private int paddingOffset = 0;
    private int indicatorOffset = 0;             //当前页偏移位置
    private int pageCount = 1;                   //总页数
    private int currentPage = 0;                 //当前页
    /**
     * Takes the default radius at field initialization, so it is 4 unless XML sets it.
     */
    private int circleInterval = radius;         //每个小圆点之间的距离
    private float density;                       //屏幕密度
    private int dotLimit=6;                      //小圆点最大数量，少于或等于这个值为圆点显示其他为数字显示

    public XCircleIndicator(Context context) {
        super(context);
        // density must be set before initPaints, because the text size is scaled by it.
        density=getContext().getResources().getDisplayMetrics().density;
        initPaints(0xFFEEEEEE, 0xFFEEEEEE);
    }

    public XCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XCircleIndicator);
        try {
            int fillColor =  ta.getColor(R.styleable.XCircleIndicator_fillColor, Color.WHITE);
            int strokeColor = ta.getColor(R.styleable.XCircleIndicator_strokeColor, Color.WHITE);
            // radius is read first so that circleInterval falls back to the XML radius when no
            // interval is given.
            radius = (int) ta.getDimension(R.styleable.XCircleIndicator_radius, radius);
            circleInterval = (int) ta.getDimension(R.styleable.XCircleIndicator_circleInterval, radius);
            density=getContext().getResources().getDisplayMetrics().density;
            initPaints(fillColor, strokeColor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled whether reading succeeded or not.
            ta.recycle();
        }

    }

    public void setUpLimit(int limit){
        // Takes effect at the next draw or measure; nothing is invalidated here.
        this.dotLimit=limit;
    }
    public void setPageCount(int pageCount, int scrollX) {
        this.pageCount = pageCount;
        this.indicatorOffset = scrollX;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    private void initPaints(int fillColor, int strokeColor) {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        textPaint.setColor(Color.parseColor("#F96A0E"));
        // Scales 18 by density: with density 2 the text is 36 px.
        textPaint.setTextSize(18*density);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // top is negative, so descent minus top spans the full glyph height. It is rounded up and
        // 2 px are added: top -40.2 and descent 9.5 give 50 + 2 = 52.
        textHeight=(int)Math.ceil(fontMetrics.descent-fontMetrics.top)+2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A page count equal to the limit still uses dots: with the default 6, six pages draw dots
        // and seven draw "1/7".
        if (pageCount <= dotLimit) {
            for (int i = 0; i < pageCount; i++) {
                // Circle i is centered at paddingLeft + radius + i*(2*radius + circleInterval).
                // With radius 4 and interval 4, circle 2 sits at paddingLeft + 28.
                canvas.drawCircle(getPaddingLeft() + radius
                        + (radius * 2 + circleInterval) * i, getPaddingTop() + radius, radius, strokePaint);
            }
            // Uses the same center formula with i = currentPage and is drawn after the outlines,
            // so it covers that page's outline.
            canvas.drawCircle((radius * 2 + circleInterval)*currentPage + (getPaddingLeft() + radius),
                    getPaddingTop() + radius, radius, fillPaint);
        } else {
            // Shows a 1-based page: currentPage 0 of 9 reads "1/9". The text width is measured so
            // the text can be centered within the measured width.
            float txtLength=  Layout.getDesiredWidth((currentPage+1)+"/"+pageCount,textPaint);
            // The baseline sits at paddingTop plus the font's top extent, so the text starts just
            // below the top padding.
            canvas.drawText(currentPage+1+"/"+pageCount,(getMeasuredWidth()-txtLength)/2,getPaddingTop()-textPaint.getFontMetrics().top,textPaint);
        }
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Wrap width is padding plus n diameters plus n-1 gaps: 3 pages with radius 4 and
            // interval 4 give 24 + 8 = 32 plus padding.
            result = getPaddingLeft() + getPaddingRight() + pageCount * 2 * radius + (pageCount - 1) * circleInterval;
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // In text mode the spec is ignored and the height is always textHeight plus vertical
        // padding.
        if(pageCount>dotLimit){
            result=textHeight+getPaddingTop()+getPaddingBottom();
        }else{
            if (specMode == MeasureSpec.EXACTLY) {
                result = specSize;
            } else {
                // In dot mode the wrap height is the vertical padding plus one circle diameter.
                result = getPaddingTop() + getPaddingBottom() + radius * 2;
                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
            }
        }
        return result;
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }
}
