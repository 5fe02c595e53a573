package org.solmera.plugin.jxcascrawl.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

/**
 * 水印
 */
public class ScrawlUtils {

    /**
     * A copy of the bitmap with the text written in its lower right corner (size 1/25 of the
     * shorter side, with a dark shadow so it reads on light photos). Returns null for a null
     * bitmap; with recycle set the source bitmap is recycled.
     */
    public static Bitmap addWaterText(Context context, Bitmap src, String text, int color, boolean recycle) {
        if (src == null) {
            return null;
        }
        Bitmap.Config config = src.getConfig() == null ? Bitmap.Config.ARGB_8888 : src.getConfig();
        Bitmap result = src.copy(config, true);
        if (!TextUtils.isEmpty(text)) {
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            float textSize = Math.max(12f, Math.min(result.getWidth(), result.getHeight()) / 25f);
            paint.setTextSize(textSize);
            paint.setShadowLayer(textSize / 8f, 1f, 1f, Color.argb(160, 0, 0, 0));
            float margin = textSize * 0.8f;
            String[] lines = text.split("\n");
            float y = result.getHeight() - margin;
            for (int i = lines.length - 1; i >= 0; i--) {
                Rect bounds = new Rect();
                paint.getTextBounds(lines[i], 0, lines[i].length(), bounds);
                canvas.drawText(lines[i], result.getWidth() - margin - bounds.width(), y, paint);
                y -= textSize * 1.3f;
            }
        }
        if (recycle && result != src && !src.isRecycled()) {
            src.recycle();
        }
        return result;
    }
}
