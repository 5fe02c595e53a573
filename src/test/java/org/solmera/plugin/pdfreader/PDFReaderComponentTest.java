/*
 * Robolectric tests for the pdfReader component's openPDF call on its PDFView host, using native
 * graphics so that drawing produces real pixels. One test opens a bundled asset, then a three-page
 * PDF generated with PDFBox, checks pixels in the drawn view and swipes to the next page. The
 * other test checks that a non-PDF file, a missing file and a missing asset each reply res 0 and
 * leave no pages loaded. setUp creates the component under ref reader, and open sends the call to
 * that ref and returns the JSON reply.
 */
package org.solmera.plugin.pdfreader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PDFReaderComponentTest {
    private WeexTestPage page;
    private PDFView view;

    @Before
    public void setUp() throws Exception {
        page = WeexTestPage.open();
        // Null properties create the component with no attributes; only its host view is kept.
        view = (PDFView) page.component("pdfReader", "reader", null).getHostView();
    }

    private JSONObject open(String path) throws Exception {
        Answer answer = new Answer();
        page.callComponent("reader", "openPDF", path, answer);
        return answer.json();
    }

    /** The view as drawn at 320 px wide: the page (300 pt at 1 px each) inside 10 px of spacing. */
    private Bitmap drawn() {
        // An exact 320 x 420 measure and layout are forced because the view is not attached to a
        // window here; the bitmap has the same size, so pixel coordinates match view coordinates.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(420, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 420);
        Bitmap bitmap = Bitmap.createBitmap(320, 420, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void openPDFOnAnAssetAndOnAFileThenSwipe() throws Exception {
        // The bundled sample asset has two pages.
        assertEquals(1, open("file:///android_asset/pdfreader/sample.pdf").getIntValue("res"));
        assertEquals(2, view.getPageCount());

        // three pages of 300 x 400 pt, page i black in the band x = 100 i .. 100 i + 100
        File file = new File(page.activity.getFilesDir(), "three.pdf");
        PDDocument doc = new PDDocument();
        for (int i = 0; i < 3; i++) {
            PDPage pdfPage = new PDPage(new PDRectangle(300, 400));
            doc.addPage(pdfPage);
            PDPageContentStream content = new PDPageContentStream(doc, pdfPage);
            // In page coordinates, page i is filled from x = 100 i to 100 i + 100 over its full
            // height, in the default black fill; page 1, for example, covers 100 to 200.
            content.addRect(100 * i, 0, 100, 400);
            content.fill();
            content.close();
        }
        doc.save(file);
        doc.close();
        assertEquals(1, open(file.getAbsolutePath()).getIntValue("res"));
        assertEquals(3, view.getPageCount());
        assertEquals(0, view.getCurrentPage());
        // With the 10 px left spacing, view x 60 is page x 50, which is inside page 0's black band
        // from 0 to 100.
        assertEquals(Color.BLACK, drawn().getPixel(60, 200));

        // An upward swipe of 200 px over 40 ms moves the view from page 0 to page 1.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 350, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 250, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 160, 150, 0));
        assertEquals(1, view.getCurrentPage());
        Bitmap next = drawn();
        // Page 1's band is 100 to 200, so view x 60 (page x 50) is white and view x 160 (page x
        // 150) is black.
        assertEquals(Color.WHITE, next.getPixel(60, 200));
        assertEquals(Color.BLACK, next.getPixel(160, 200));
    }

    @Test
    public void aBadFileReportsTheError() throws Exception {
        File notPdf = new File(page.activity.getFilesDir(), "note.pdf");
        FileOutputStream out = new FileOutputStream(notPdf);
        out.write("只是文字".getBytes("UTF-8"));
        out.close();
        // Text bytes under a .pdf name give res 0, as do a missing file and a missing asset.
        assertEquals(0, open(notPdf.getAbsolutePath()).getIntValue("res"));
        assertEquals(0, open(new File(page.activity.getFilesDir(), "missing.pdf").getAbsolutePath()).getIntValue("res"));
        assertEquals(0, open("file:///android_asset/pdfreader/missing.pdf").getIntValue("res"));
        // No document is left loaded after the failed opens.
        assertEquals(0, view.getPageCount());
    }
}
