/*
 * Lets the user draw coloured freehand strokes over the picture whose path comes in the intent
 * extra image_path, then stores the result as a new JPEG and returns its path. onCreate checks the
 * file and registers FirstLayoutListener, which calls setupViews once after the first layout to
 * decode the picture and add a ScrawlView to contentView. onClick routes the buttons: colour
 * buttons update paintColor and the view's color, undo drops the newest stroke, and done calls
 * save, which asks ScrawlView.render for a full-size copy with the strokes and writes it to the
 * app's scrawl folder.
 */
package org.solmera.plugin.jxcascrawl.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.solmera.plugin.jxcascrawl.R;
import org.solmera.plugin.jxcascrawl.util.FileUtil;
import org.solmera.plugin.jxcascrawl.util.FileUtilsX;
import org.solmera.plugin.jxcascrawl.util.ImageUtils;

/**
 * 图片涂鸦：在 image_path 的图片上用手指画线（可选颜色、撤销），完成后保存为新图片，
 * 以 RESULT_OK 和 image_path（新图片路径）返回；取消返回 RESULT_CANCELED。
 * (No anonymous classes here: FirstLayoutListener is the layout listener's own static nested class.)
 */
public class JXCustomPhotoScrawlActivity extends Activity implements View.OnClickListener {

    /** The area the picture is drawn in; set up after its first layout. */
    View contentView;

    /**
     * A null or empty path makes fileExists false, so onCreate finishes before any layout listener
     * is added.
     */
    private String imagePath;
    /**
     * Shared with scrawlView for the activity's whole life and recycled only in onDestroy.
     */
    private Bitmap image;
    /**
     * Null until setupViews succeeds, so onClick and save check it; taps before the first layout,
     * or after a failed decode, do nothing to the drawing.
     */
    private ScrawlView scrawlView;
    /**
     * Kept here as well as in the view so a colour picked before setupViews runs is still applied
     * when the view is made.
     */
    private int paintColor = Color.RED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxcascrawl_activity_photo_scrawl);
        contentView = findViewById(R.id.jxscrawl_content);
        // Every listed button shares this activity as listener, and onClick tells them apart by
        // id.
        int[] buttons = {R.id.jxscrawl_cancel, R.id.jxscrawl_undo, R.id.jxscrawl_done, R.id.jxscrawl_color_red,
                R.id.jxscrawl_color_yellow, R.id.jxscrawl_color_green, R.id.jxscrawl_color_blue, R.id.jxscrawl_color_white};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        imagePath = getIntent().getStringExtra("image_path");
        if (!FileUtilsX.fileExists(imagePath)) {
            Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new FirstLayoutListener(this));
    }

    /** Shows the picture, fitted into contentView, ready for drawing. */
    void setupViews() {
        // A failed decode finishes without setResult, which the caller receives as
        // RESULT_CANCELED.
        image = ImageUtils.loadBitmap(imagePath);
        if (image == null) {
            Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Stroke width is 4 dp in screen pixels, for example 8 px at density 2; render scales it
        // to picture pixels.
        scrawlView = new ScrawlView(this, image, 4 * getResources().getDisplayMetrics().density);
        scrawlView.color = paintColor;
        ((FrameLayout) contentView).addView(scrawlView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jxscrawl_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.jxscrawl_done) {
            save();
        } else if (id == R.id.jxscrawl_undo) {
            if (scrawlView != null) {
                scrawlView.undo();
            }
        } else {
            if (id == R.id.jxscrawl_color_red) {
                paintColor = Color.RED;
            } else if (id == R.id.jxscrawl_color_yellow) {
                paintColor = Color.YELLOW;
            } else if (id == R.id.jxscrawl_color_green) {
                paintColor = Color.GREEN;
            } else if (id == R.id.jxscrawl_color_blue) {
                paintColor = Color.BLUE;
            } else {
                // The only listed id not matched above is jxscrawl_color_white.
                paintColor = Color.WHITE;
            }
            if (scrawlView != null) {
                scrawlView.color = paintColor;
            }
        }
    }

    private void save() {
        if (scrawlView == null) {
            return;
        }
        // The millisecond timestamp keeps names apart between saves; getDirectory creates the
        // folder when missing.
        String path = FileUtil.getDirectory(this, "scrawl") + File.separator + "SCRAWL_" + System.currentTimeMillis() + ".jpg";
        // render returns a fresh copy and the true flag recycles that copy after writing, so image
        // stays usable and the user can retry after a failure.
        if (ImageUtils.save(scrawlView.render(), path, Bitmap.CompressFormat.JPEG, true)) {
            setResult(RESULT_OK, new Intent().putExtra("image_path", path));
            finish();
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        if (image != null) {
            image.recycle();
        }
        super.onDestroy();
    }

    /**
     * The picture (fit-centred) with the strokes drawn over it by touch.
     */
    static class ScrawlView extends View {
        /**
         * Read at ACTION_DOWN, so a colour change affects only strokes started afterwards.
         */
        int color = Color.RED;
        private final Bitmap image;
        private final float strokeWidth;
        /**
         * Maps picture pixels to view pixels; set in onSizeChanged and inverted by render.
         */
        private final Matrix imageMatrix = new Matrix();
        private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Parallel to strokes: entry i of each belongs to the same stroke, so every add and remove
         * touches both lists.
         */
        private final List<Path> strokes = new ArrayList<>();
        private final List<Integer> strokeColors = new ArrayList<>();
        /**
         * Null after ACTION_UP so later moves cannot extend a finished stroke.
         */
        private Path current;

        ScrawlView(Context context, Bitmap image, float strokeWidth) {
            super(context);
            this.image = image;
            this.strokeWidth = strokeWidth;
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fit-centre: the smaller ratio keeps the whole picture visible. A 2000x1000 picture
            // in a 1000x1000 view gives scale 0.5, a drawn size of 1000x500, and a vertical shift
            // of (1000 - 500) / 2 = 250.
            float scale = Math.min((float) w / image.getWidth(), (float) h / image.getHeight());
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate((w - image.getWidth() * scale) / 2f, (h - image.getHeight() * scale) / 2f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(image, imageMatrix, imagePaint);
            // Strokes are stored in view coordinates, so they are drawn without imageMatrix at the
            // screen width.
            strokePaint.setStrokeWidth(strokeWidth);
            for (int i = 0; i < strokes.size(); i++) {
                strokePaint.setColor(strokeColors.get(i));
                canvas.drawPath(strokes.get(i), strokePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The path is added at once, so a tap with no moves is still a stroke that
                    // undo can remove.
                    current = new Path();
                    current.moveTo(event.getX(), event.getY());
                    strokes.add(current);
                    strokeColors.add(color);
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    if (current != null) {
                        current.lineTo(event.getX(), event.getY());
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        current = null;
                    }
                    break;
                default:
                    // Other actions, such as cancel or extra pointers, neither extend the stroke
                    // nor redraw.
                    return super.onTouchEvent(event);
            }
            invalidate();
            // Returning true claims the gesture so the view keeps getting the MOVE and UP events.
            return true;
        }

        void undo() {
            if (!strokes.isEmpty()) {
                strokes.remove(strokes.size() - 1);
                strokeColors.remove(strokeColors.size() - 1);
                invalidate();
            }
        }

        /** The picture at its own size with the strokes drawn on it. */
        Bitmap render() {
            // A mutable ARGB_8888 copy at the picture's own size, so image itself is never drawn
            // on.
            Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            Matrix toImage = new Matrix();
            imageMatrix.invert(toImage);
            float[] scale = new float[9];
            toImage.getValues(scale);
            Paint paint = new Paint(strokePaint);
            // The inverse's x scale is 1 / scale; with scale 0.5, an 8 px screen stroke becomes 16
            // px in the picture and keeps its look relative to the photo.
            paint.setStrokeWidth(strokeWidth * scale[Matrix.MSCALE_X]);
            for (int i = 0; i < strokes.size(); i++) {
                // Each path is copied before transforming so the on-screen strokes stay in view
                // coordinates.
                Path path = new Path(strokes.get(i));
                path.transform(toImage);
                paint.setColor(strokeColors.get(i));
                canvas.drawPath(path, paint);
            }
            return result;
        }
    }

    /**
     * Holds the activity in a field so the listener can be a static class.
     */
    static class FirstLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        final JXCustomPhotoScrawlActivity activity;

        FirstLayoutListener(JXCustomPhotoScrawlActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onGlobalLayout() {
            // removeOnGlobalLayoutListener only exists from API 16; older versions need the deprecated
            // name.
            if (Build.VERSION.SDK_INT < 16) {
                this.activity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                // Removed before setup so setupViews runs once, after the first layout pass.
                this.activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // contentView has its size by now; the ScrawlView added here gets its own size in
            // onSizeChanged before it is drawn.
            this.activity.setupViews();
        }
    }
}
