/*
 * Runs a custom photo camera on a SurfaceView with the android.hardware.Camera API. The camera is
 * opened in onResume and released in onPause. The preview starts only once the camera is open and
 * the surface exists, whichever of the two comes second. A shutter tap goes through takePicture to
 * onPictureTaken, which decodes the JPEG, turns it upright and draws the watermark. With one
 * allowed photo the bitmap goes straight to CaptureListener; otherwise it is saved in a temporary
 * directory and added to photoPaths. The preview strip edits that list, and the done and close
 * paths either copy the files to the media directory or delete them before finishing.
 */
package org.solmera.plugin.jxcascrawl.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.solmera.plugin.jxcascrawl.R;
import org.solmera.plugin.jxcascrawl.adapter.IMGPreviewAdapter;
import org.solmera.plugin.jxcascrawl.listener.ClickListener;
import org.solmera.plugin.jxcascrawl.listener.JCameraListener;
import org.solmera.plugin.jxcascrawl.listener.RightResultClickListener;
import org.solmera.plugin.jxcascrawl.listener.ScrawlClickListener;
import org.solmera.plugin.jxcascrawl.util.FileUtil;
import org.solmera.plugin.jxcascrawl.util.FileUtilsX;
import org.solmera.plugin.jxcascrawl.util.ScrawlUtils;
import org.solmera.plugin.jxcascrawl.widget.TypeButton;

/**
 * 自定义相机：拍照时写上水印。最多拍 1 张时拍完即返回；多张时照片列在预览条里，点预览图可涂鸦、
 * 点删除去掉，点“√”返回全部照片。返回 intent_extra_image_path（ArrayList）和 intent_extra_video_path。
 * (No anonymous classes here: CaptureListener, DiscardListener, CloseListener, ScrawlListener and
 * DoneListener are the listeners' own static nested classes.)
 */
public class JXCameraActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener,
        Camera.PictureCallback, IMGPreviewAdapter.ItemClickListener {
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_WATER_TEXT = "water_text";
    /**
     * Request code for the scrawl screen, matched in onActivityResult.
     */
    private static final int REQUEST_SCRAWL = 1063;
    /**
     * Directory name handed to FileUtil.saveBitmap for multi-photo captures; done copies these
     * files to media, and finishing deletes them.
     */
    private static final String TEMP_DIR = "camera_temp";

    /** The photo being scrawled, set before startScrawl. */
    int scrawlIndex = -1;

    /**
     * Each listener is a static nested class holding this activity. Each is built once with the
     * activity and called from onClick, close, onPictureTaken or onItemClick.
     */
    private final JCameraListener cameraListener = new CaptureListener(this);
    private final RightResultClickListener discardListener = new DiscardListener(this);
    private final ClickListener closeListener = new CloseListener(this);
    private final ScrawlClickListener scrawlListener = new ScrawlListener(this);
    private final RightResultClickListener doneListener = new DoneListener(this);

    /**
     * Paths of the temporary photos in capture order; the counter, the strip and both return paths
     * work from this list.
     */
    private final ArrayList<String> photoPaths = new ArrayList<>();
    private int maxCount;
    private String waterText;
    private IMGPreviewAdapter adapter;
    private TextView countView;
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed; the preview can start only while it is
     * true.
     */
    private boolean surfaceReady;
    private Camera camera;
    /**
     * True from the shutter call until the picture callback, so a second tap in between is
     * ignored.
     */
    private boolean takingPicture;

    /**
     * Opens the camera for at most maxCount photos, each marked with waterText (none when empty).
     */
    public static void startCamera(Activity activity, int maxCount, String waterText, int requestCode) {
        Intent intent = new Intent(activity, JXCameraActivity.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_WATER_TEXT, waterText);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxcascrawl_activity_camera);
        // A missing extra, 0 or a negative count all become 1, the single-photo mode.
        maxCount = Math.max(1, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1));
        waterText = getIntent().getStringExtra(EXTRA_WATER_TEXT);

        surfaceHolder = ((SurfaceView) findViewById(R.id.jxcamera_preview)).getHolder();
        surfaceHolder.addCallback(this);
        // 48 dp in pixels, rounded: at density 2.0, 48*2+0.5 = 96.5 becomes 96.
        int buttonSize = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout close = (FrameLayout) findViewById(R.id.jxcamera_close);
        close.addView(new TypeButton(this, 1, buttonSize));
        close.setOnClickListener(this);
        FrameLayout done = (FrameLayout) findViewById(R.id.jxcamera_done);
        done.addView(new TypeButton(this, 2, buttonSize));
        done.setOnClickListener(this);
        findViewById(R.id.jxcamera_shutter).setOnClickListener(this);

        TextView water = (TextView) findViewById(R.id.jxcamera_water_text);
        water.setText(waterText);
        // The watermark label shows the text over the preview only when there is text to draw.
        water.setVisibility(TextUtils.isEmpty(waterText) ? View.GONE : View.VISIBLE);
        countView = (TextView) findViewById(R.id.jxcamera_count);
        RecyclerView photos = (RecyclerView) findViewById(R.id.jxcamera_photos);
        photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new IMGPreviewAdapter(this, photoPaths);
        adapter.setItemClickListener(this);
        photos.setAdapter(adapter);
        // In single-photo mode the first picture ends the activity, so the done button, the strip
        // and the counter have no use.
        if (maxCount == 1) {
            // 单张：拍完即返回
            done.setVisibility(View.GONE);
            photos.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
        }
        updateCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with releaseCamera in onPause, so the camera is held only while the activity is
        // in the foreground.
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed for a configuration change, so the
        // files are removed only when the screen really closes.
        if (isFinishing()) {
            // 临时照片：完成时已复制到 media，放弃时已删除
            for (String path : photoPaths) {
                FileUtilsX.deleteFile(path);
            }
        }
        super.onDestroy();
    }

    private void openCamera() {
        // If the camera is already open, a second onResume without an onPause in between does not
        // open it again.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open gives the first back-facing camera and throws when the camera is in use;
            // a thrown error and a null result are handled the same way.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Turns the preview by a fixed 90 degrees for portrait; the saved picture is rotated
        // separately in rotateToCamera.
        camera.setDisplayOrientation(90);
        // If the surface is not created yet, surfaceCreated starts the preview later.
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Failures are only logged; the activity stays open without a preview.
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Cleared so that the shutter is not left blocked by a capture that was under way when the
        // camera was released.
        takingPicture = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open; only its preview stops until a new surface arrives.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jxcamera_shutter) {
            takePicture();
        } else if (id == R.id.jxcamera_close) {
            close();
        } else if (id == R.id.jxcamera_done) {
            if (photoPaths.isEmpty()) {
                Toast.makeText(this, "请先拍照", Toast.LENGTH_SHORT).show();
            } else {
                // A copy of the list is passed, so the listener's work does not depend on later
                // changes to photoPaths.
                doneListener.onResultClick(new ArrayList<>(photoPaths));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button, so taken photos are discarded too.
        close();
    }

    private void close() {
        // Without photos the screen just closes; with photos their temporary files are deleted
        // first.
        if (photoPaths.isEmpty()) {
            closeListener.onClick();
        } else {
            discardListener.onResultClick(new ArrayList<>(photoPaths));
        }
    }

    private void takePicture() {
        if (camera == null) {
            Toast.makeText(this, "相机不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        if (takingPicture) {
            return;
        }
        // Example: with maxCount 9 and 9 photos taken, the shutter only shows a toast.
        if (photoPaths.size() >= maxCount) {
            Toast.makeText(this, "最多拍摄" + maxCount + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        takingPicture = true;
        try {
            // Only the JPEG callback is set. The preview stops after a capture, so onPictureTaken
            // restarts it.
            camera.takePicture(null, null, this);
        } catch (RuntimeException e) {
            // A failed call clears the flag at once, since no callback will arrive to clear it.
            takingPicture = false;
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        // Cleared first so that every exit below leaves the shutter usable.
        takingPicture = false;
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
            restartPreview();
            return;
        }
        // Rotation comes before the watermark, so the text is drawn on the upright image.
        bitmap = rotateToCamera(bitmap);
        if (!TextUtils.isEmpty(waterText)) {
            bitmap = ScrawlUtils.addWaterText(this, bitmap, waterText, Color.WHITE, true);
        }
        if (maxCount == 1) {
            // The listener saves the bitmap and finishes the activity, so the preview is not
            // restarted here.
            cameraListener.onPictureTaken(bitmap);
            return;
        }
        String path = FileUtil.saveBitmap(this, TEMP_DIR, bitmap);
        // Only the saved file is kept; the bitmap is freed at once.
        bitmap.recycle();
        // An empty path counts as a failed save and adds nothing to the list.
        if (path.isEmpty()) {
            Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
        } else {
            photoPaths.add(path);
            adapter.notifyItemInserted(photoPaths.size() - 1);
            updateCount();
        }
        // Runs after a failed save too, so the next shot can be taken.
        restartPreview();
    }

    private void restartPreview() {
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    /** Turns the picture upright by the back camera's mounting angle. */
    private Bitmap rotateToCamera(Bitmap bitmap) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(0, info);
        } catch (RuntimeException e) {
            return bitmap;
        }
        // Example: a sensor mounted at 90 degrees turns a 4000x3000 picture into 3000x4000; an
        // angle of 0 returns the bitmap as it is.
        if (info.orientation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return its input unchanged, and that bitmap must not be recycled while
        // it is being returned.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions outside the list, such as a click on a row that has just been removed.
        if (position < 0 || position >= photoPaths.size()) {
            return;
        }
        if (view.getId() == R.id.imv_delete) {
            // remove returns the removed path, and that path's file is then deleted.
            FileUtilsX.deleteFile(photoPaths.remove(position));
            adapter.notifyItemRemoved(position);
            updateCount();
        } else {
            // Any other view of the row opens the scrawl screen for that photo.
            scrawlListener.onScrawlClick(position, photoPaths.get(position));
        }
    }

    /** Opens the scrawl panel on the photo at scrawlIndex. */
    void startScrawl(String path) {
        Intent intent = new Intent(this, JXCustomPhotoScrawlActivity.class);
        intent.putExtra("image_path", path);
        startActivityForResult(intent, REQUEST_SCRAWL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCRAWL && resultCode == RESULT_OK && data != null
                && scrawlIndex >= 0 && scrawlIndex < photoPaths.size()) {
            String scrawled = data.getStringExtra("image_path");
            // The edited file must exist. It then takes the old path's place at the same index,
            // the old file is deleted, and the row is redrawn.
            if (FileUtilsX.fileExists(scrawled)) {
                FileUtilsX.deleteFile(photoPaths.set(scrawlIndex, scrawled));
                adapter.notifyItemChanged(scrawlIndex);
            }
        }
        // Reset after every result, whatever its request code, so a stale index is never reused.
        scrawlIndex = -1;
    }

    private void updateCount() {
        // Example: two photos with maxCount 9 show as 2/9.
        countView.setText(photoPaths.size() + "/" + maxCount);
    }

    /**
     * Camera callbacks; both paths return RESULT_OK (-1) and close the activity.
     */
    static class CaptureListener implements JCameraListener {
        final JXCameraActivity activity;

        CaptureListener(JXCameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPictureTaken(Bitmap b) {
            // Saved under media rather than the temporary directory, and never added to
            // photoPaths, so onDestroy does not delete it.
            String path = FileUtil.saveBitmap(this.activity, "media", b);
            Intent intent = new Intent();
            // Type 1 marks a picture; the video path is set to an empty string so the same keys are
            // always present.
            intent.putExtra("intent_extra_type", 1);
            intent.putStringArrayListExtra("intent_extra_image_path", new ArrayList<>(Collections.singletonList(path)));
            intent.putExtra("intent_extra_video_path", "");
            this.activity.setResult(RESULT_OK, intent);
            this.activity.finish();
        }

        @Override
        public void onVideoRecorded(String videoPath, long videoTime, Bitmap firstImage) {
            String path = FileUtil.saveBitmap(this.activity, "media", firstImage);
            Intent intent = new Intent();
            // Type 2 marks a video; the saved first frame travels as the image path.
            intent.putExtra("intent_extra_type", 2);
            intent.putStringArrayListExtra("intent_extra_image_path", new ArrayList<>(Collections.singletonList(path)));
            intent.putExtra("intent_extra_video_path", videoPath);
            // Only the video result carries intent_extra_video_time.
            intent.putExtra("intent_extra_video_time", videoTime);
            this.activity.setResult(RESULT_OK, intent);
            this.activity.finish();
        }
    }

    static class DiscardListener implements RightResultClickListener {
        final JXCameraActivity activity;

        DiscardListener(JXCameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResultClick(List<String> paths) {
            // Each listed file is deleted before finishing; photoPaths is left unchanged.
            for (String path : paths) {
                FileUtilsX.deleteFile(path);
            }
            this.activity.finish();
        }
    }

    static class CloseListener implements ClickListener {
        final JXCameraActivity activity;

        CloseListener(JXCameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            // No result is set, so the caller receives the default RESULT_CANCELED.
            this.activity.finish();
        }
    }

    static class ScrawlListener implements ScrawlClickListener {
        final JXCameraActivity activity;

        ScrawlListener(JXCameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onScrawlClick(int pos, String path) {
            // Stores the position first so it is already set when startScrawl runs.
            this.activity.scrawlIndex = pos;
            this.activity.startScrawl(path);
        }
    }

    static class DoneListener implements RightResultClickListener {
        final JXCameraActivity activity;

        DoneListener(JXCameraActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResultClick(List<String> paths) {
            ArrayList<String> imgPaths = new ArrayList<>();
            for (String path : paths) {
                // Keeps the text after the last separator: "/a/b/c.jpg" gives "c.jpg"; with no
                // separator the whole string is kept.
                String name = path.substring(path.lastIndexOf(File.separator) + 1);
                // The copy goes under the media directory with the same file name, so it outlives
                // the temporary original that onDestroy deletes.
                String newPath = FileUtil.getDirectory(this.activity, "media") + File.separator + name;
                // Paths that fail this check are dropped, so the list may be shorter than the input or
                // empty.
                if (FileUtilsX.fileExists(path) && FileUtilsX.copyFile(path, newPath)) {
                    imgPaths.add(newPath);
                }
            }
            // Unlike the single-photo result, no intent_extra_type is put here.
            Intent intent = new Intent();
            // The image paths go as a list, as for a single taken picture.
            intent.putStringArrayListExtra("intent_extra_image_path", imgPaths);
            intent.putExtra("intent_extra_video_path", "");
            this.activity.setResult(RESULT_OK, intent);
            this.activity.finish();
        }
    }
}
