// Stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView (barteksc), which no registry
// serves and which renders through native Pdfium: a plain view over the served Apache PDFBox (opens the
// document, counts its pages, renders the page shown to a java.awt image copied into a Bitmap).
// fromFile / fromAsset (an asset is copied to the cache directory first) give a Configurator; load()
// opens the document, counts its pages and shows the default page, telling the OnPageChangeListener
// (page, pageCount). A swipe (vertical, or horizontal with swipeHorizontal(true)) shows the next or
// previous page. The page shown is rendered to fit the view's width, less the spacing. A document that
// cannot be opened, a default page out of range, or a page that cannot be rendered is reported to the
// OnPageErrorListener with the page asked for.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    private static final float MIN_FLING_VELOCITY = 300f;

    private PDDocument mDocument;
    private PDFRenderer mRenderer;
    private int mPageCount;
    private int mCurrentPage;
    private boolean mSwipeEnabled = true;
    private boolean mSwipeHorizontal;
    private int mSpacingPx;
    private OnPageChangeListener mOnPageChangeListener;
    private OnPageErrorListener mOnPageErrorListener;
    private Bitmap mPageBitmap;
    private int mBitmapPage = -1;
    private final GestureDetector mGestureDetector;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return mSwipeEnabled && mRenderer != null;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float velocity = mSwipeHorizontal ? velocityX : velocityY;
                if (Math.abs(velocity) < MIN_FLING_VELOCITY) {
                    return false;
                }
                // A fling of at least 300 px/s moves exactly one page, and only one page is ever
                // on screen. The library scrolls all pages as one continuous strip and zooms with
                // pinch and double tap, which this stub lacks.
                int page = mCurrentPage + (velocity < 0 ? 1 : -1);
                if (page >= 0 && page < mPageCount) {
                    showPage(page);
                }
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file, null);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(null, assetName);
    }

    /** The number of pages of the loaded document (0 before a load succeeds). */
    public int getPageCount() {
        return mPageCount;
    }

    /** The page shown, from 0. */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Here the document is opened and its pages counted on the calling thread before load()
     * returns. The library decodes in the background.
     */
    private void load(Configurator c) {
        recycle();
        mOnPageChangeListener = c.onPageChangeListener;
        mOnPageErrorListener = c.onPageErrorListener;
        mSwipeEnabled = c.enableSwipe;
        mSwipeHorizontal = c.swipeHorizontal;
        mSpacingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, c.spacing,
                getResources().getDisplayMetrics());
        try {
            File file = c.file != null ? c.file : fileFromAsset(c.assetName);
            mDocument = PDDocument.load(file);
            mRenderer = new PDFRenderer(mDocument);
            mPageCount = mDocument.getNumberOfPages();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "load pdf error", e);
            recycle();
            pageError(c.defaultPage, e);
            return;
        }
        if (c.defaultPage < 0 || c.defaultPage >= mPageCount) {
            pageError(c.defaultPage, new IllegalArgumentException(
                    "page " + c.defaultPage + " of " + mPageCount));
            return;
        }
        showPage(c.defaultPage);
    }

    private File fileFromAsset(String assetName) throws IOException {
        File out = new File(getContext().getCacheDir(), assetName);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        InputStream in = getContext().getAssets().open(assetName);
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } finally {
            os.close();
            in.close();
        }
        return out;
    }

    private void showPage(int page) {
        mCurrentPage = page;
        invalidate();
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageChanged(page, mPageCount);
        }
    }

    private void pageError(int page, Throwable t) {
        if (mOnPageErrorListener != null) {
            mOnPageErrorListener.onPageError(page, t);
        } else {
            Log.e(TAG, "cannot show page " + page, t);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - 2 * mSpacingPx;
        if (mRenderer == null || width <= 0) {
            return;
        }
        if (mBitmapPage != mCurrentPage) {
            mBitmapPage = mCurrentPage;
            mPageBitmap = null;
            try {
                PDRectangle box = mDocument.getPage(mCurrentPage).getCropBox();
                BufferedImage image = mRenderer.renderImage(mCurrentPage, width / box.getWidth());
                int w = image.getWidth();
                int h = image.getHeight();
                mPageBitmap = Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
            } catch (IOException | RuntimeException e) {
                pageError(mCurrentPage, e);
            }
        }
        if (mPageBitmap != null) {
            // Spacing is drawn as a margin at the left and top of the single page, whereas in the
            // library it is the gap between pages. A page taller than the view is cut off at the
            // bottom, with no way to scroll to the rest.
            canvas.drawBitmap(mPageBitmap, mSpacingPx, mSpacingPx, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        mRenderer = null;
        if (mDocument != null) {
            try {
                mDocument.close();
            } catch (IOException e) {
                Log.w(TAG, "close document", e);
            }
            mDocument = null;
        }
        mPageCount = 0;
        mCurrentPage = 0;
        mPageBitmap = null;
        mBitmapPage = -1;
    }

    /** What to load and how to show it; load() applies it. */
    public class Configurator {
        private final File file;
        private final String assetName;
        private int defaultPage;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int spacing;
        private OnPageChangeListener onPageChangeListener;
        private OnPageErrorListener onPageErrorListener;

        private Configurator(File file, String assetName) {
            this.file = file;
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Space around the page, in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
