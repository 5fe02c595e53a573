/*
 * Robolectric tests for the scrawl module's openScrawlPanel call. One test writes a real JPEG into
 * the app's files and follows the panel through to a saved result. The other denies storage, then
 * checks the settings dialog and the error reply that arrives only after a later grant. setUp
 * grants storage before each test, so a test that wants a refusal must deny it itself.
 */
package org.solmera.plugin.jxcascrawl.weex;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.solmera.plugin.WeexPage;
import org.solmera.plugin.jxcascrawl.R;
import org.solmera.plugin.jxcascrawl.ui.JXCustomPhotoScrawlActivity;
import org.solmera.plugin.jxcascrawl.widget.NotifySetPositioningDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScrawlModuleTest {
    /**
     * Both storage permissions, in the order that the permission-result calls below report them;
     * the int arrays passed there must have one entry per element here.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private Application app;
    private WeexPage page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        page = WeexPage.open();
    }

    @Test
    public void openScrawlPanelReturnsTheScrawledImage() throws IOException {
        // A 300 x 200 bitmap compressed as JPEG at quality 90 gives the panel a real, decodable
        // image at a known path rather than an empty file.
        File source = new File(app.getFilesDir(), "site.jpg");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(source);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        WeexPage.Answer answer = new WeexPage.Answer();
        page.call("scrawl", "openScrawlPanel", source.getPath(), answer);
        // The shared start and scrawl-and-save helpers from the camera module test drive the
        // panel; the saved path they return is checked only by the name of its parent directory.
        JXCustomPhotoScrawlActivity scrawl = JXWXJXCameraModuleTest.start(page, JXCustomPhotoScrawlActivity.class, 8889);
        String scrawled = JXWXJXCameraModuleTest.scrawlAndSave(page, scrawl, answer);
        assertEquals("scrawl", new File(scrawled).getParentFile().getName());
    }

    @Test
    public void openScrawlPanelRefusedStorageShowsTheSettingsDialog() {
        // Denying after setUp's grant means the module sees refused storage when the call arrives.
        shadowOf(app).denyPermissions(STORAGE);
        WeexPage.Answer answer = new WeexPage.Answer();
        // An empty path is passed, so once storage is finally granted the module's own argument
        // check fails and gives the error reply asserted at the end.
        page.call("scrawl", "openScrawlPanel", "", answer);
        // A denied result for request code 8890, delivered straight to the page's activity,
        // simulates the user declining the system prompt.
        page.activity.onRequestPermissionsResult(8890, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        NotifySetPositioningDialog dialog = (NotifySetPositioningDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请打开【存储权限】开关，并重试选择文件操作",
                ((TextView) dialog.findViewById(R.id.nofity_textview)).getText().toString());
        // While the dialog is up, the answer stays empty: a refusal on its own sends no reply.
        assertTrue("the callback waits", answer.values.isEmpty());

        shadowOf(app).grantPermissions(STORAGE);
        // A granted result for the same code resumes the held call; only then does the reply
        // arrive, with res false and the parameter error message.
        page.activity.onRequestPermissionsResult(8890, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        JSONObject reply = (JSONObject) answer.last();
        assertFalse(reply.getBooleanValue("res"));
        assertEquals("参数错误", reply.getString("errorMsg"));
    }
}
