/*
 * Robolectric tests of the jxCamera module on a Weex page, walking each flow through the
 * activities it starts. takeCamera runs through JXCameraActivity (shutter, count limit, preview
 * into the scrawl panel, done, close). imageScrawl runs through JXCustomPhotoScrawlActivity,
 * takeWaterText works on existing images, and a refused camera permission leads to the settings
 * dialog. The static helpers check which activity was started and with what request code, build it
 * from that same intent, and hand its result back through WeexPage so the module answers the
 * callback. Gallery replaces MediaStore's insertImage and records each insert.
 */
package org.solmera.plugin.jxcascrawl.weex;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.solmera.plugin.WeexPage;
import org.solmera.plugin.jxcascrawl.R;
import org.solmera.plugin.jxcascrawl.ui.JXCameraActivity;
import org.solmera.plugin.jxcascrawl.ui.JXCustomPhotoScrawlActivity;
import org.solmera.plugin.jxcascrawl.widget.NotifySetPositioningDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Gallery shadow is in force for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JXWXJXCameraModuleTest.Gallery.class)
public class JXWXJXCameraModuleTest {
    /**
     * Its order matters: the refused-permission test answers with a results array that lines up
     * with it index by index.
     */
    static final String[] CAMERA = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Application app;
    private WeexPage page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before the page opens, so the camera flows start their activity without a
        // permission prompt.
        shadowOf(app).grantPermissions(CAMERA);
        page = WeexPage.open();
    }

    @Test
    public void takeCameraReturnsTheTakenPhotos() {
        WeexPage.Answer answer = new WeexPage.Answer();
        // The parameters go as one JSON string; maxCount caps the photos at 2.
        page.call("jxCamera", "takeCamera", "{\"maxCount\":2,\"waterText\":\"巡检 A区\"}", answer);
        // The page must have started JXCameraActivity for a result with request code 1062.
        JXCameraActivity camera = start(JXCameraActivity.class, 1062);
        assertEquals("巡检 A区", text(camera, R.id.jxcamera_water_text));
        camera.findViewById(R.id.jxcamera_shutter).performClick();
        camera.findViewById(R.id.jxcamera_shutter).performClick();
        // The third press goes past maxCount: a toast is shown and the counter stays at 2/2.
        camera.findViewById(R.id.jxcamera_shutter).performClick();
        assertEquals("最多拍摄2张", ShadowToast.getTextOfLatestToast());
        assertEquals("2/2", text(camera, R.id.jxcamera_count));

        // a preview opens the scrawl panel; the scrawled photo takes its place
        RecyclerView photos = (RecyclerView) camera.findViewById(R.id.jxcamera_photos);
        // Runs pending main-thread work so the list has its holder at position 0 before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imv_preview).performClick();
        // The scrawl panel is started by the camera activity, not by the page.
        JXCustomPhotoScrawlActivity scrawl = startFrom(camera, JXCustomPhotoScrawlActivity.class);
        scrawl.findViewById(R.id.jxscrawl_done).performClick();
        // The camera, not the page, receives the scrawl's result; peekNextStartedActivity gives
        // the intent it started, which is how the request is matched.
        shadowOf(camera).receiveResult(shadowOf(camera).peekNextStartedActivity(),
                shadowOf(scrawl).getResultCode(), shadowOf(scrawl).getResultIntent());

        camera.findViewById(R.id.jxcamera_done).performClick();
        // Done finishes the camera activity, which is then delivered to the page.
        assertTrue(camera.isFinishing());
        JSONObject reply = deliver(camera, answer);
        assertEquals(1, reply.getIntValue("res"));
        List<String> paths = reply.getJSONArray("imagePaths").toJavaList(String.class);
        assertEquals(2, paths.size());
        // The first path is the scrawled photo, so the scrawl replaced photo 0 in place and the
        // order was kept.
        assertTrue(new File(paths.get(0)).getName().startsWith("SCRAWL_"));
        for (String path : paths) {
            assertTrue(path, new File(path).isFile());
            // Every returned file exists and sits in a directory named media.
            assertEquals("media", new File(path).getParentFile().getName());
        }
    }

    @Test
    public void takeCameraOfOnePhotoReturnsItAtOnce() {
        WeexPage.Answer answer = new WeexPage.Answer();
        page.call("jxCamera", "takeCamera", "{\"maxCount\":1}", answer);
        JXCameraActivity camera = start(JXCameraActivity.class, 1062);
        camera.findViewById(R.id.jxcamera_shutter).performClick();
        // No done press: with maxCount 1, one shutter press already leaves a result to hand back.
        JSONObject reply = deliver(camera, answer);
        assertEquals(1, reply.getIntValue("res"));
        assertTrue(new File(reply.getJSONArray("imagePaths").getString(0)).isFile());
    }

    @Test
    public void cancelAnswersAsTheCodeSays() {
        WeexPage.Answer answer = new WeexPage.Answer();
        page.call("jxCamera", "takeCamera", "{\"maxCount\":3}", answer);
        JXCameraActivity camera = start(JXCameraActivity.class, 1062);
        camera.findViewById(R.id.jxcamera_shutter).performClick();
        camera.findViewById(R.id.jxcamera_close).performClick();
        JSONObject reply = deliver(camera, answer);
        assertEquals(0, reply.getIntValue("res"));
        // The cancel reply uses imagePath and videoPath, not the imagePaths list of a success.
        assertEquals("", reply.getString("imagePath"));
        assertEquals("", reply.getString("videoPath"));
        // The camera_temp directory under external files is empty, so the photo taken before close
        // was deleted.
        assertEquals("the discarded photo is gone", 0,
                new File(app.getExternalFilesDir(null), "camera_temp").list().length);

        answer = new WeexPage.Answer();
        page.call("jxCamera", "imageScrawl", "{\"imagePath\":\"" + jpeg("cancel.jpg") + "\"}", answer);
        // imageScrawl starts the scrawl panel directly from the page, with request code 8889.
        JXCustomPhotoScrawlActivity scrawl = start(JXCustomPhotoScrawlActivity.class, 8889);
        scrawl.findViewById(R.id.jxscrawl_cancel).performClick();
        reply = deliver(scrawl, answer);
        // Unlike the camera replies, the scrawl reply has a boolean res: true even on cancel, with
        // isCancel set and an empty path.
        assertTrue(reply.getBooleanValue("res"));
        assertTrue(reply.getBooleanValue("isCancel"));
        assertEquals("", reply.getString("scrawImagePath"));
    }

    @Test
    public void takeWaterTextWritesEachImageAnew() {
        // inserted is static and shared across tests, so it is cleared to line its indexes up with
        // this call's two images.
        Gallery.inserted.clear();
        String first = jpeg("a.jpg");
        String second = jpeg("b.jpg");
        WeexPage.Answer answer = new WeexPage.Answer();
        JSONObject params = new JSONObject();
        params.put("imagePaths", new JSONArray().fluentAdd(first).fluentAdd(second));
        params.put("waterText", "已核验 2024-05-01");
        page.call("jxCamera", "takeWaterText", params.toJSONString(), answer);
        JSONObject reply = (JSONObject) answer.await();
        assertEquals(1, reply.getIntValue("res"));
        List<String> paths = reply.getJSONArray("imagePaths").toJavaList(String.class);
        assertEquals(2, paths.size());
        String[] sources = {first, second};
        for (int i = 0; i < 2; i++) {
            File written = new File(paths.get(i));
            // Each image is written to a new file; the source is not overwritten.
            assertNotEquals(sources[i], written.getPath());
            // Name pattern: ten digits, underscore, seven digits, then the source's name, for
            // example 1234567890_1234567a.jpg.
            assertTrue(written.getName().matches("\\d{10}_\\d{7}" + new File(sources[i]).getName()));
            BitmapFactory.Options size = new BitmapFactory.Options();
            // Decodes bounds only; the size stays 240x180, as jpeg() made it.
            size.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(written.getPath(), size);
            assertEquals(240, size.outWidth);
            assertEquals(180, size.outHeight);
            // Each written file was inserted into the gallery with its path and its file name as
            // title, in order.
            assertEquals(written.getPath() + " " + written.getName(), Gallery.inserted.get(i));
            // The media scanner was also asked to scan each written path.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(written.getPath()));
        }

        answer = new WeexPage.Answer();
        page.call("jxCamera", "takeWaterText", "", answer);
        // last() does not wait, so empty parameters must be answered with res 0 during the call
        // itself.
        assertEquals(0, ((JSONObject) answer.last()).getIntValue("res"));
    }

    @Test
    public void imageScrawlReturnsTheScrawledImage() {
        String source = jpeg("photo.jpg");
        WeexPage.Answer answer = new WeexPage.Answer();
        page.call("jxCamera", "imageScrawl", "{\"imagePath\":\"" + source + "\"}", answer);
        String scrawled = scrawlAndSave(page, start(JXCustomPhotoScrawlActivity.class, 8889), answer);
        // The scrawl is saved to a new file, not over the source.
        assertNotEquals(source, scrawled);

        answer = new WeexPage.Answer();
        page.call("jxCamera", "imageScrawl", "{\"imagePath\":\"/sdcard/none.jpg\"}", answer);
        // A missing file and a missing imagePath are both refused synchronously, each with its own
        // errorMsg.
        assertFalse(((JSONObject) answer.last()).getBooleanValue("res"));
        assertEquals("图片获取失败", ((JSONObject) answer.last()).getString("errorMsg"));
        answer = new WeexPage.Answer();
        page.call("jxCamera", "imageScrawl", "{}", answer);
        assertEquals("参数错误", ((JSONObject) answer.last()).getString("errorMsg"));
    }

    @Test
    public void refusedCameraPermissionShowsTheSettingsDialog() {
        // Only CAMERA is denied; the other three stay granted.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        page.call("jxCamera", "takeCamera", "{\"maxCount\":1}", new WeexPage.Answer());
        // The page asked for permissions with request code 10602 instead of starting the camera.
        assertEquals(10602, shadowOf(page.activity).getLastRequestedPermission().requestCode);
        // Plays the system's answer: the results line up with CAMERA, so only the camera
        // permission is denied.
        page.activity.onRequestPermissionsResult(10602, CAMERA, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        NotifySetPositioningDialog dialog = (NotifySetPositioningDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("请打开【相机】开关，并重试拍照操作", text(dialog.findViewById(R.id.nofity_textview)));
        // Cleared so the next started activity can only be the one the dialog's button starts.
        shadowOf(page.activity).clearNextStartedActivities();
        dialog.findViewById(R.id.open_setting).performClick();
        Intent settings = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's details page through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // The click also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Draws a stroke on the scrawl panel, saves, and hands the result to the page. */
    static String scrawlAndSave(WeexPage page, JXCustomPhotoScrawlActivity scrawl, WeexPage.Answer answer) {
        // The drawing board is the first child of the content container.
        View board = ((ViewGroup) scrawl.findViewById(R.id.jxscrawl_content)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A down, move, up stroke from (20,20) through (80,60) to (120,90), events 10 ms apart.
        // The board must see the down event first for the stroke to start.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 90, 0));
        scrawl.findViewById(R.id.jxscrawl_done).performClick();
        // Here the scrawl panel was started by the page, so its result goes to the page.
        page.receiveResult(scrawl);
        JSONObject reply = (JSONObject) answer.await();
        assertTrue(reply.getBooleanValue("res"));
        assertFalse(reply.getBooleanValue("isCancel"));
        String path = reply.getString("scrawImagePath");
        assertTrue(path, new File(path).isFile());
        return path;
    }

    private <T extends Activity> T start(Class<T> type, int requestCode) {
        return start(page, type, requestCode);
    }

    /** The activity the page started for this request code, running. */
    static <T extends Activity> T start(WeexPage page, Class<T> type, int requestCode) {
        // peek does not remove the entry, so startFrom still sees the same intent.
        ShadowActivity.IntentForResult started = shadowOf(page.activity).peekNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return startFrom(page.activity, type);
    }

    static <T extends Activity> T startFrom(Activity from, Class<T> type) {
        // The activity is built from the exact intent that was started, so its getIntent() later
        // matches in receiveResult.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets work posted during setup run before the test presses anything.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The started activity's result goes back to the page, whose module answers the callback. */
    private JSONObject deliver(Activity started, WeexPage.Answer answer) {
        page.receiveResult(started);
        return (JSONObject) answer.await();
    }

    private String jpeg(String name) {
        // A solid-colour 240x180 JPEG at quality 90 in the app's files directory; the watermark
        // test checks these dimensions.
        Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(app.getFilesDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * The device's gallery: Robolectric has no ImageDecoder, which MediaStore's insertImage uses
     * from API 29, so the insert is kept here (path and title).
     */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        static final List<String> inserted = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            // Records "path name" in call order for the watermark test.
            inserted.add(imagePath + " " + name);
            // The returned URI ends in the running count, starting at 1, so each insert gets a
            // distinct URI.
            return "content://media/external/images/media/" + inserted.size();
        }
    }
}
