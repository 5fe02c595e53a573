/*
 * Exercises the "camera" module through a real WXPageActivity, whose private Weex instance is read
 * by reflection, calling module methods over the bridge with a callback that stores every answer.
 * takePicture goes to the system capture intent (request 101). shoot opens the plugin's
 * CameraActivity (request 102), which the test builds, operates by clicks and whose result it
 * hands back to the page. setUp registers one back camera before the page starts and tearDown
 * clears it, so each test sees the same device. Every test grants its permissions first, except
 * the refusal test.
 */
package com.aldemex.plugin.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aldemex.plugin.camera.widget.NotifySetPositioningDialog;
import com.aldemex.weex.activity.WXPageActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.bridge.WXBridgeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "camera" module as a page calls it, with the device's camera from Robolectric's shadows. */
@RunWith(RobolectricTestRunner.class)
public class WXCameraModuleTest {
    /**
     * Kept as the controller so tearDown can destroy the page.
     */
    private ActivityController<WXPageActivity> page;
    /**
     * Its instance id routes each bridge call to this page.
     */
    private WXSDKInstance instance;
    private final List<Object> answers = new ArrayList<>();
    /**
     * Both invoke variants append to the same list, so a keep-alive answer counts like a single
     * one.
     */
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Camera id 0, facing back, orientation 90, registered before the page is built so the
        // module finds it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        page = Robolectric.buildActivity(WXPageActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("assets://assets/dist/index.js"))).setup();
        // The page exposes its instance only through the private mInstance field, so reflection
        // reads it.
        Field field = WXPageActivity.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        instance = (WXSDKInstance) field.get(page.get());
    }

    @After
    public void tearDown() {
        page.destroy();
        // Clears the camera info so the id-0 entry does not carry into other tests.
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Packs the arguments into a JSONArray in call order; every test here passes the callback
     * last.
     */
    private void call(String method, Object... args) {
        JSONArray array = new JSONArray();
        for (Object arg : args) {
            array.add(arg);
        }
        WXBridgeManager.getInstance().callModuleMethod(instance.getInstanceId(), "camera", method, array);
    }

    private JSONObject answer() {
        // Demanding exactly one answer catches both a missing reply and a duplicate one.
        assertEquals(1, answers.size());
        return (JSONObject) answers.get(0);
    }

    private static void grant(String... permissions) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Opens the camera screen the module started, with the preview surface in place. */
    private CameraActivity openCamera(ShadowActivity.IntentForResult started) {
        assertEquals(CameraActivity.class.getName(), started.intent.getComponent().getClassName());
        // Request code 102 tells this screen apart from the system capture (101) and the
        // permission request (1001).
        assertEquals(102, started.requestCode);
        // Built from the started intent, so its extras, such as type and maxShootTime, reach the
        // screen.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        SurfaceView preview = camera.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder();
        // Fires surfaceCreated by hand so the screen's preview setup runs as it would on a device;
        // it loops over a copy, so callbacks registered or removed during the call do not disturb
        // the loop.
        for (SurfaceHolder.Callback surfaceCallback : new ArrayList<>(holder.getCallbacks())) {
            surfaceCallback.surfaceCreated(holder);
        }
        return camera;
    }

    /** Hands the finished camera screen's result back to the page. */
    private void returnResult(ShadowActivity.IntentForResult started, Activity camera) {
        // The camera screen must have finished itself before its result is passed on.
        assertTrue(camera.isFinishing());
        // Delivers the camera's result code and data under the originally started intent, so the
        // page matches it to its request.
        shadowOf(page.get()).receiveResult(started.intent, shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
    }

    @Test
    public void takePictureReturnsThePhotoPath() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call("takePicture", callback);

        ShadowActivity.IntentForResult started = shadowOf(page.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(101, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output uri comes from the app's camera file provider.
        assertEquals("com.aldemex.weexframe.dev.camera.fileprovider", output.getAuthority());
        // The system camera app writes its photo into the file the uri grants (files/media/...).
        File granted = new File(new File(page.get().getFilesDir(), "media"), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(granted)) {
            // Four bytes, checked as the file length below.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // RESULT_OK with null data, so the module must report the file it chose rather than
        // anything in the result intent.
        shadowOf(page.get()).receiveResult(started.intent, Activity.RESULT_OK, null);

        JSONObject result = answer();
        assertEquals(0, result.getIntValue("code"));
        assertEquals("img", result.getJSONObject("data").getString("type"));
        File photo = new File(result.getJSONObject("data").getString("filePath"));
        assertEquals(granted, photo);
        assertEquals(4, photo.length());
    }

    @Test
    public void shootReturnsAPhoto() {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // type 1 (passed as a JSON string) limits the screen to photos, which the tip text
        // confirms.
        call("shoot", "{\"type\":1}", callback);
        ShadowActivity.IntentForResult started = shadowOf(page.get()).getNextStartedActivityForResult();
        CameraActivity camera = openCamera(started);
        assertEquals("轻触拍照", ((TextView) camera.findViewById(R.id.camera_tip)).getText().toString());

        camera.findViewById(R.id.camera_capture).performClick();
        // A capture shows the confirm button, which must be pressed to return the photo.
        assertTrue(camera.findViewById(R.id.camera_confirm).isShown());
        camera.findViewById(R.id.camera_confirm).performClick();
        returnResult(started, camera);

        JSONObject result = answer();
        assertEquals(0, result.getIntValue("code"));
        JSONObject data = result.getJSONObject("data");
        assertEquals("img", data.getString("type"));
        assertTrue(new File(data.getString("filePath")).length() > 0);
    }

    @Test
    public void shootReturnsAVideoWithItsThumbnailAndTime() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // type 2 is video with a 5-second cap; the first tap starts recording and the second stops
        // it.
        call("shoot", "{\"type\":2,\"maxShootTime\":5}", callback);
        ShadowActivity.IntentForResult started = shadowOf(page.get()).getNextStartedActivityForResult();
        CameraActivity camera = openCamera(started);

        camera.findViewById(R.id.camera_capture).performClick();
        // The device records into the recorder's file; its first frame is the thumbnail.
        String videoPath = shadowOf(camera.recorder).getOutputPath();
        try (FileOutputStream out = new FileOutputStream(videoPath)) {
            out.write(new byte[2048]);
        }
        // Registers a frame at time 0 for that path so thumbnail extraction finds a bitmap.
        ShadowMediaMetadataRetriever.addFrame(videoPath, 0, Bitmap.createBitmap(32, 48, Bitmap.Config.ARGB_8888));
        // Advances the main-looper clock by 3 s, so the measured recordTime falls between 3000 and
        // 3099 ms.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        camera.findViewById(R.id.camera_capture).performClick();
        camera.findViewById(R.id.camera_confirm).performClick();
        returnResult(started, camera);

        JSONObject data = answer().getJSONObject("data");
        assertEquals("video", data.getString("type"));
        assertEquals(videoPath, data.getString("filePath"));
        assertTrue(new File(data.getString("thumbImg")).length() > 0);
        assertTrue(data.getLongValue("recordTime") >= 3000 && data.getLongValue("recordTime") < 3100);
    }

    @Test
    public void aLongPressRecordsUntilMaxShootTime() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // With no type, the tip offers both tap for a photo and long press for a video.
        call("shoot", "{\"maxShootTime\":2}", callback);
        ShadowActivity.IntentForResult started = shadowOf(page.get()).getNextStartedActivityForResult();
        CameraActivity camera = openCamera(started);
        assertEquals("轻触拍照，长按摄像", ((TextView) camera.findViewById(R.id.camera_tip)).getText().toString());

        // A long press starts recording; idling 5 s passes the 2-second cap, so recording stops on
        // its own and the recorder field is cleared.
        camera.findViewById(R.id.camera_capture).performLongClick();
        try (FileOutputStream out = new FileOutputStream(shadowOf(camera.recorder).getOutputPath())) {
            out.write(new byte[2048]);
        }
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(camera.recorder);
        camera.findViewById(R.id.camera_confirm).performClick();
        returnResult(started, camera);

        JSONObject data = answer().getJSONObject("data");
        assertEquals("video", data.getString("type"));
        // recordTime near 2000 rather than 5000 shows that the cap, not the idle time, ended the
        // recording.
        assertTrue(data.getLongValue("recordTime") >= 2000 && data.getLongValue("recordTime") < 2200);
    }

    @Test
    public void backAnswersCancel() {
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        call("shoot", "{\"type\":1}", callback);
        ShadowActivity.IntentForResult started = shadowOf(page.get()).getNextStartedActivityForResult();
        CameraActivity camera = openCamera(started);

        // The back button finishes the screen with a cancel result: code 1, msg "cancel".
        camera.findViewById(R.id.camera_back).performClick();
        returnResult(started, camera);

        JSONObject result = answer();
        assertEquals(1, result.getIntValue("code"));
        assertEquals("cancel", result.getString("msg"));
    }

    @Test
    public void aRefusedPermissionShowsTheSettingsDialog() {
        // With nothing granted, takePicture asks for permissions under request code 1001.
        call("takePicture", callback);
        ShadowActivity.PermissionsRequest request = shadowOf(page.get()).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        // Answers with two DENIED results.
        page.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // A refusal shows the settings dialog with the camera text instead of answering the page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NotifySetPositioningDialog);
        assertEquals("请打开【相机】开关，并重试拍照操作",
                ((TextView) dialog.findViewById(R.id.nofity_textview)).getText().toString());
        dialog.findViewById(R.id.open_setting).performClick();
        Intent settings = shadowOf(page.get()).getNextStartedActivity();
        // The open_setting button starts the app-details settings screen for this package and
        // dismisses the dialog.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.aldemex.weexframe.dev", settings.getDataString());
        assertFalse(dialog.isShowing());
        // No answer reaches the page on refusal.
        assertTrue(answers.isEmpty());
    }
}
