/*
 * Robolectric tests for the image picker module: picking images and videos from the media library,
 * the crop selection, cancelling, the storage permission flow, and the photo preview pager. setUp
 * registers Robolectric's fake media provider and inserts one JPEG and one MP4 through the content
 * resolver. It writes real bytes at the paths the provider reports and gives the video's duration,
 * width and frames to the shadow metadata retriever, all before the page opens. A picking test
 * makes the module call and builds MediaSelectActivity from the intent the page started for a
 * result. It then clicks grid items by path, confirms, and hands the picker's result back to the
 * page activity. Grid contents and module answers are awaited by polling with short sleeps and
 * main-looper drains.
 */
package com.aldemex.mcc.plugin.image;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.aldemex.mcc.plugin.WeexPage;
import com.aldemex.mcc.plugin.WeexPage.Reply;
import com.aldemex.mcc.plugin.image.media.PhotoPreview;
import com.aldemex.mcc.plugin.image.media.internal.entity.Item;
import com.aldemex.mcc.plugin.image.media.ui.MediaSelectActivity;
import com.aldemex.mcc.plugin.image.media.ui.PhotoPagerActivity;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXImageModuleTest {
    /**
     * grantStorage grants or denies these two permissions together.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private WeexPage page;
    private String photo;
    private String video;

    @Before
    public void setUp() throws Exception {
        // The fake provider is registered under MediaStore's authority so the inserts below and
        // the picker's queries reach it.
        Robolectric.buildContentProvider(FakeMediaProvider.class).create(MediaStore.AUTHORITY);
        photo = addToMediaStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "photo.jpg", "image/jpeg");
        video = addToMediaStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip.mp4", "video/mp4");
        // Metadata and frames are keyed by the video's file path, so they apply only to a
        // retriever set to that same path.
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        Bitmap frame = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        // Frames are registered at times 1 and -1, so a frame request at either time returns the
        // 32x24 bitmap.
        ShadowMediaMetadataRetriever.addFrame(video, 1, frame);
        ShadowMediaMetadataRetriever.addFrame(video, -1, frame);
        page = WeexPage.open();
    }

    /** A file the device's media library lists (the camera wrote it). */
    private static String addToMediaStore(Uri collection, String name, String mimeType) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/");
        // The insert creates only a row. The DATA column read back gives the path the provider
        // assigned, and the file itself is written below.
        Uri uri = resolver.insert(collection, values);
        String path;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        File file = new File(path);
        // The parent folders are created first because the assigned path can point into a DCIM
        // folder that does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Images get a real 40x30 JPEG that can be decoded. Videos get 2048 zero bytes, since
            // their details come from the shadow retriever instead.
            if (mimeType.startsWith("image/")) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(new byte[2048]);
            }
        }
        return path;
    }

    private static void grantStorage(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        }
    }

    /** Opens the picker the module started, picks the given files, ticks "原图" if asked, and confirms. */
    private Intent pick(ShadowActivity.IntentForResult started, boolean original, String... paths) throws Exception {
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();
        GridView grid = picker.findViewById(R.id.image_media_grid);
        // The loop sleeps 10 ms and drains the main looper up to 500 times, about five seconds,
        // until the grid has items.
        for (int i = 0; i < 500 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            listed.add(((Item) grid.getAdapter().getItem(i)).path);
        }
        for (String path : paths) {
            // Items are looked up by file path, so exactly the requested files are clicked, in the
            // given order. A path not shown fails with the listed paths in the message.
            int position = listed.indexOf(path);
            assertTrue(path + " not in " + listed, position >= 0);
            grid.performItemClick(null, position, grid.getAdapter().getItemId(position));
        }
        if (original) {
            // The original-size toggle is clicked after the items and before confirming.
            picker.findViewById(R.id.image_media_original).performClick();
        }
        picker.findViewById(R.id.image_media_apply).performClick();
        // Confirming must finish the picker with RESULT_OK. Its result intent is what the test
        // then hands to the page activity.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    private JSONObject answer(Reply reply) throws Exception {
        // The loop waits up to 1000 rounds of 10 ms for a first value. If none arrives, json() is
        // left to parse the text null.
        for (int i = 0; i < 1000 && reply.values.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return reply.json();
    }

    @Test
    public void imageVideoPickerReturnsImagesAndVideosWithThumbnailAndInfo() throws Exception {
        grantStorage(true);
        Reply reply = new Reply();
        // maxCount 2 lets both the photo and the video be picked.
        page.call("imagePicker", "openImageVideoPicker", "{\"maxCount\":2,\"type\":3}", reply);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), started.intent.getComponent().getClassName());

        Intent result = pick(started, false, photo, video);
        // receiveResult delivers the picker's intent to the page activity as if the picker had
        // returned, and that is what triggers the module's answer.
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        JSONObject json = answer(reply);
        assertEquals("0", json.getString("code"));
        assertEquals("success", json.getString("msg"));
        JSONArray list = json.getJSONObject("data").getJSONArray("list");
        assertEquals(2, list.size());

        JSONObject image = list.getJSONObject(0);
        assertEquals("img", image.getString("type"));
        String compressed = image.getString("filePath");
        // Without the original toggle, the photo comes back as a different, non-empty file under
        // the external cache folder.
        assertNotEquals(photo, compressed);
        assertTrue(compressed.startsWith(page.activity.getExternalCacheDir().getPath()));
        assertTrue(new File(compressed).length() > 0);

        JSONObject clip = list.getJSONObject(1);
        assertEquals("video", clip.getString("type"));
        // The video keeps its own path and gets a thumbnail file. Its info comes from the
        // registered metadata: duration 3000, width 320, and the suffix mp4 from the file name.
        assertEquals(video, clip.getString("filePath"));
        assertTrue(new File(clip.getString("thumbImg")).length() > 0);
        assertEquals("3000", clip.getJSONObject("info").getString("duration"));
        assertEquals("320", clip.getJSONObject("info").getString("videoWidth"));
        assertEquals("mp4", clip.getJSONObject("info").getString("suffix"));
    }

    @Test
    public void imagePickerListsImagesOnlyAndKeepsOriginals() throws Exception {
        grantStorage(true);
        Reply reply = new Reply();
        page.call("imagePicker", "openImagePicker", "{\"maxCount\":1}", reply);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();
        GridView grid = picker.findViewById(R.id.image_media_grid);
        for (int i = 0; i < 500 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Only the photo is listed, although the library also holds a video.
        assertEquals(1, grid.getAdapter().getCount());
        // The confirm button shows the selected count over the maximum: 0 of 1 before any pick.
        assertEquals("确定(0/1)", ((TextView) picker.findViewById(R.id.image_media_apply)).getText().toString());

        // pick builds a second picker on the same intent, this time with the original toggle
        // ticked. So the photo's own path comes back, not a compressed copy.
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_OK, pick(started, true, photo));
        JSONObject image = answer(reply).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals(photo, image.getString("filePath"));
    }

    @Test
    public void selectAndCropReturnsOneImage() throws Exception {
        grantStorage(true);
        Reply reply = new Reply();
        page.call("imagePicker", "selectAndCrop", reply);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        // selectAndCrop starts the picker with request code 1000.
        assertEquals(1000, started.requestCode);
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_OK, pick(started, false, photo));
        // Here the answer is read straight after receiveResult, without polling.
        JSONObject json = reply.json();
        assertEquals(0, json.getIntValue("code"));
        assertEquals(photo, json.getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("filePath"));
    }

    @Test
    public void cancelAnswersWithNoData() throws Exception {
        grantStorage(true);
        Reply reply = new Reply();
        page.call("imagePicker", "openImagePicker", "{}", reply);
        ShadowActivity.IntentForResult started = shadowOf(page.activity).getNextStartedActivityForResult();
        MediaSelectActivity picker = Robolectric.buildActivity(MediaSelectActivity.class, started.intent).setup().get();
        // Back finishes the picker with RESULT_CANCELED. The page is then handed that result code
        // with no intent.
        picker.findViewById(R.id.image_media_back).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(page.activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        JSONObject json = reply.json();
        assertEquals(0, json.getIntValue("code"));
        // A cancel still answers code 0, with an empty msg and a data key that is present but
        // null.
        assertEquals("", json.getString("msg"));
        assertTrue(json.containsKey("data"));
        assertNull(json.get("data"));
    }

    @Test
    public void refusedStorageShowsTheSettingsDialog() throws Exception {
        grantStorage(false);
        Reply reply = new Reply();
        page.call("imagePicker", "openImagePicker", "{\"maxCount\":3}", reply);
        ShadowActivity.PermissionsRequest asked = shadowOf(page.activity).getLastRequestedPermission();
        // The answer is fed straight to the page activity with the request code and permissions it
        // asked for, both denied.
        page.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        JSONObject refused = reply.json();
        assertEquals(0, refused.getIntValue("code"));
        assertNull(refused.get("data"));
        // Clearing the list makes the next started activity read below the one launched from the
        // dialog.
        shadowOf(page.activity).clearNextStartedActivities(); // the system's permission screen

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请打开【存储权限】开关，并重试选择文件操作",
                ((TextView) dialog.findViewById(R.id.nofity_textview)).getText().toString());
        // The open_setting tap should start this package's application details settings and
        // dismiss the dialog.
        dialog.findViewById(R.id.open_setting).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + page.activity.getPackageName(), settings.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void grantedAfterAskingOpensThePicker() throws Exception {
        grantStorage(false);
        page.call("imagePicker", "openImagePicker", "{\"maxCount\":3}", new Reply());
        ShadowActivity.PermissionsRequest asked = shadowOf(page.activity).getLastRequestedPermission();
        // The shadow also grants the permissions, so any check after the answer agrees with the
        // granted result.
        grantStorage(true);
        page.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaSelectActivity.class.getName(),
                shadowOf(page.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void previewOpensThePagerOnTheGivenIndex() throws Exception {
        grantStorage(true);
        // The list holds the same photo three times, and showIndex 1 selects the second entry.
        page.call("imagePicker", "preview", "{\"showIndex\":1,\"list\":[{\"filePath\":\"" + photo
                + "\"},{\"filePath\":\"" + photo + "\"},{\"filePath\":\"" + photo + "\"}]}");
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.image_photo_pager)).getCurrentItem());
        // The title counts from one, position over total: index 1 of 3 shows 2/3.
        assertEquals("2/3", pager.getSupportActionBar().getTitle().toString());

        // an index past the end shows the last photo
        page.call("imagePicker", "preview", "{\"showIndex\":7,\"list\":[{\"filePath\":\"" + photo + "\"}]}");
        // Only the intent's current-item extra is checked, without building the pager: 7 with a
        // one-item list becomes 0.
        assertEquals(0, shadowOf(page.activity).getNextStartedActivity().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, -1));
    }
}
