package org.solmera.plugin.pdfreader;

import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.solmera.plugin.WeexTestPage;
import org.solmera.plugin.WeexTestPage.Answer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfRenderer.class)
public class PDFReaderComponentTest {
    private WeexTestPage page;
    private PDFView view;

    @Before
    public void setUp() throws Exception {
        page = WeexTestPage.open();
        view = (PDFView) page.component("pdfReader", "reader", null).getHostView();
    }

    private JSONObject open(String path) throws Exception {
        Answer answer = new Answer();
        page.callComponent("reader", "openPDF", path, answer);
        return answer.json();
    }

    @Test
    public void openPDFOnAnAssetAndOnAFile() throws Exception {
        assertEquals(1, open("file:///android_asset/pdfreader/sample.pdf").getIntValue("res"));
        assertEquals(2, view.getPageCount());
        assertEquals(0, view.getCurrentPage());

        File file = new File(page.activity.getFilesDir(), "copy.pdf");
        InputStream in = page.activity.getAssets().open("pdfreader/sample.pdf");
        FileOutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        out.close();
        in.close();
        assertEquals(1, open(file.getAbsolutePath()).getIntValue("res"));
        assertEquals(2, view.getPageCount());
    }

    @Test
    public void aBadFileReportsTheError() throws Exception {
        File notPdf = new File(page.activity.getFilesDir(), "note.pdf");
        FileOutputStream out = new FileOutputStream(notPdf);
        out.write("只是文字".getBytes("UTF-8"));
        out.close();
        assertEquals(0, open(notPdf.getAbsolutePath()).getIntValue("res"));
        assertEquals(0, open(new File(page.activity.getFilesDir(), "missing.pdf").getAbsolutePath()).getIntValue("res"));
        assertEquals(0, open("file:///android_asset/pdfreader/missing.pdf").getIntValue("res"));
        assertEquals(0, view.getPageCount());
    }
}
