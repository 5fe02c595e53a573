/*
 * Robolectric tests for the file preview module. previewFile and show start a preview activity for
 * a local file or a URL, isFileSupport decides by extension, and refused storage leads through a
 * permission request to a settings dialog. setUp grants storage and starts a LocalFiles server
 * before each test, and tearDown stops it. A module call only records a started intent;
 * openPreview reads that intent and builds a real activity from it, and readerText pulls the shown
 * text out of the reader's views. The docx helper builds a minimal Word archive so the download
 * test has text to extract.
 */
package org.solmera.plugin.officepreview;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.solmera.plugin.LocalFiles;
import org.solmera.plugin.WeexPage;
import org.solmera.plugin.officepreview.activity.FilePreviewActivity;
import org.solmera.plugin.officepreview.utils.Md5Tool;
import org.solmera.plugin.officepreview.widget.NotifySetPositioningDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewModuleTest {
    /**
     * Both storage permissions, in the order that the grant arrays passed to
     * onRequestPermissionsResult follow.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private Application app;
    private WeexPage page;
    /**
     * Serves byte content at local URLs for the download test; it must be stopped after every
     * test, which tearDown does.
     */
    private LocalFiles server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        page = WeexPage.open();
        server = new LocalFiles();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void previewFileShowsALocalFile() throws IOException {
        // The TBS core is expected to be initialised already, before any module call.
        assertTrue("TBS starts with the program (moduleReflect)", QbSdk.isTbsCoreInited());
        File txt = new File(app.getFilesDir(), "notes.txt");
        FileOutputStream out = new FileOutputStream(txt);
        out.write("会议纪要\n第一项".getBytes(StandardCharsets.UTF_8));
        out.close();

        WeexPage.Answer answer = new WeexPage.Answer();
        // previewFile takes a JSON object with filePath; the path is spliced into the string as
        // is, so any path used here must contain no quote or backslash.
        page.call("filePreview", "previewFile", "{\"filePath\":\"" + txt.getPath() + "\"}", answer);
        // For a local file the reply comes at once: ret 0 and msg success.
        JSONObject reply = (JSONObject) answer.last();
        assertEquals(0, reply.getIntValue("ret"));
        assertEquals("success", reply.getString("msg"));

        // The module only starts the preview; openPreview builds the activity from the recorded
        // intent.
        FilePreviewActivity preview = openPreview();
        assertEquals("会议纪要\n第一项", readerText(preview));
        // The title shows the file name alone, not the full path.
        assertEquals("notes.txt", ((TextView) preview.findViewById(R.id.fp_title)).getText().toString());
    }

    @Test
    public void previewFileDownloadsAUrlIntoTheCache() throws IOException {
        // put returns the URL the bytes are served from.
        String url = server.put("/docs/report.docx", docx("季度报告", "收入增长"));
        // The answer is not checked; this test looks only at the activity and the cache.
        page.call("filePreview", "previewFile", "{\"filePath\":\"" + url + "\"}", new WeexPage.Answer());

        final FilePreviewActivity preview = openPreview();
        // The download finishes asynchronously, so the test waits until the reader shows text
        // instead of asserting at once.
        WeexPage.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !readerText(preview).isEmpty();
            }
        });
        // The two paragraphs come out joined by a newline.
        assertEquals("季度报告\n收入增长", readerText(preview));
        // The download is cached under cacheDir/filePreview, named by the MD5 of the URL plus the
        // original extension, so report.docx is stored as that hash followed by .docx.
        File cached = new File(new File(app.getCacheDir(), "filePreview"), Md5Tool.md5(url) + ".docx");
        assertTrue(cached.isFile());
    }

    @Test
    public void previewOfAMissingFileOrUnknownTypeSaysSo() throws IOException {
        // An empty zip file exists, but its type cannot be previewed, so the unsupported-type
        // message is shown.
        File zip = new File(app.getFilesDir(), "data.zip");
        new FileOutputStream(zip).close();
        // show takes a bare path and no callback, unlike previewFile.
        page.call("filePreview", "show", zip.getPath());
        FilePreviewActivity preview = openPreview();
        assertEquals("暂不支持预览此类文件", ((TextView) preview.findViewById(R.id.fp_message)).getText().toString());

        // A pdf is a supported type but this file does not exist, which gives the
        // missing-or-download-failed message instead.
        page.call("filePreview", "show", new File(app.getFilesDir(), "gone.pdf").getPath());
        // Each show call records a new intent, so openPreview reads the second one here.
        preview = openPreview();
        assertEquals("文件不存在或下载失败", ((TextView) preview.findViewById(R.id.fp_message)).getText().toString());
    }

    @Test
    public void showOpensThePreview() throws IOException {
        File txt = new File(app.getFilesDir(), "a.txt");
        FileOutputStream out = new FileOutputStream(txt);
        out.write("hello".getBytes(StandardCharsets.UTF_8));
        out.close();
        page.call("filePreview", "show", txt.getPath());
        assertEquals("hello", readerText(openPreview()));
    }

    @Test
    public void isFileSupportGoesByExtension() {
        // Matching ignores case (DOCX) and directories; Office variants such as xlsm and xltx
        // count, while an image or a name with no extension does not.
        assertEquals(Boolean.TRUE, page.call("filePreview", "isFileSupport", "/sdcard/Report.DOCX"));
        assertEquals(Boolean.TRUE, page.call("filePreview", "isFileSupport", "a/b.pdf"));
        assertEquals(Boolean.TRUE, page.call("filePreview", "isFileSupport", "plan.pptx"));
        assertEquals(Boolean.TRUE, page.call("filePreview", "isFileSupport", "book.xlsm"));
        assertEquals(Boolean.TRUE, page.call("filePreview", "isFileSupport", "form.xltx"));
        assertEquals(Boolean.FALSE, page.call("filePreview", "isFileSupport", "photo.jpg"));
        assertEquals(Boolean.FALSE, page.call("filePreview", "isFileSupport", "README"));
    }

    @Test
    public void refusedStoragePermissionShowsTheSettingsDialog() {
        // Denying after setUp's grant makes the module request storage instead of opening the
        // preview.
        shadowOf(app).denyPermissions(STORAGE);
        page.call("filePreview", "previewFile", "{\"filePath\":\"/sdcard/a.pdf\"}", new WeexPage.Answer());
        // The module asks with request code 8887; the results below must carry the same code to
        // reach its handler.
        assertEquals(8887, shadowOf(page.activity).getLastRequestedPermission().requestCode);
        // Robolectric records the system permission prompt as a started activity with this action;
        // reading it here takes it off the queue, so later reads see the next intents.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page.activity).getNextStartedActivity().getAction());

        page.activity.onRequestPermissionsResult(8887, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        NotifySetPositioningDialog dialog = (NotifySetPositioningDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请打开【存储权限】开关，并重试选择文件操作",
                ((TextView) dialog.findViewById(R.id.nofity_textview)).getText().toString());
        // The open-setting button starts the app-details settings screen for this package and
        // dismisses the dialog.
        dialog.findViewById(R.id.open_setting).performClick();
        Intent settings = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());

        // granted at the prompt: the preview opens with the path kept from the call
        shadowOf(app).grantPermissions(STORAGE);
        page.activity.onRequestPermissionsResult(8887, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // After the grant, the next started activity is the preview, carrying the path from the
        // original call in its savePath extra.
        assertEquals("/sdcard/a.pdf", shadowOf(page.activity).getNextStartedActivity().getStringExtra("savePath"));
    }

    /**
     * Takes the next recorded intent, asserts that it targets FilePreviewActivity, and runs that
     * activity through setup with the intent. It fails if some other activity was started first.
     */
    private FilePreviewActivity openPreview() {
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(FilePreviewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FilePreviewActivity.class, intent).setup().get();
    }

    /**
     * Assumes the container's first child is a TbsReaderView, whose first child is a view group
     * whose first child is a TextView; any change to that nesting breaks this lookup.
     */
    private static String readerText(FilePreviewActivity preview) {
        TbsReaderView reader = (TbsReaderView) ((android.view.ViewGroup) preview.findViewById(R.id.fp_reader_container)).getChildAt(0);
        TextView text = (TextView) ((android.view.ViewGroup) reader.getChildAt(0)).getChildAt(0);
        return text.getText().toString();
    }

    /**
     * Builds a zip holding only word/document.xml, with one w:p per paragraph, each a single run
     * with one w:t. Paragraph text is appended unescaped, so it must not contain XML special
     * characters.
     */
    private static byte[] docx(String... paragraphs) throws IOException {
        StringBuilder xml = new StringBuilder("<w:document><w:body>");
        for (String p : paragraphs) {
            // xml:space="preserve" keeps any leading and trailing spaces in each paragraph's text.
            xml.append("<w:p><w:r><w:t xml:space=\"preserve\">").append(p).append("</w:t></w:r></w:p>");
        }
        xml.append("</w:body></w:document>");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("word/document.xml"));
        zip.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }
}
