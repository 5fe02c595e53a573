/*
 * Hosts an embedded reader view and feeds it one file. onCreate reads the path, titles the screen
 * with its last segment, and either calls displayFile directly or starts a download task that
 * calls displayFile with the result. The message view carries every status text and is hidden once
 * a file opens. onDestroy cancels the task and stops the reader.
 */
package org.solmera.plugin.officepreview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;

import org.solmera.plugin.officepreview.R;
import org.solmera.plugin.officepreview.net.DownloadAsyncTask;
import org.solmera.plugin.officepreview.utils.FilePreviewUtils;

/**
 * 文件预览：本地文件直接打开；网络地址先下载到缓存目录再打开。
 * The path or URL comes in the Serializable extra "savePath".
 */
public class FilePreviewActivity extends Activity implements TbsReaderView.ReaderCallback {

    private TextView titleView;
    private TextView messageView;
    private TbsReaderView readerView;
    /**
     * Null for local paths; set only when a network URL starts a download.
     */
    private FileDownloadTask downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.officepreview_activity_file_preview);
        titleView = (TextView) findViewById(R.id.fp_title);
        messageView = (TextView) findViewById(R.id.fp_message);
        findViewById(R.id.fp_back).setOnClickListener(new BackClick());
        readerView = new TbsReaderView(this, this);
        ((FrameLayout) findViewById(R.id.fp_reader_container)).addView(readerView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        Serializable extra = getIntent().getSerializableExtra("savePath");
        // Calling toString on the extra lets any Serializable, not only a String, supply the path.
        String savePath = extra == null ? null : extra.toString();
        if (TextUtils.isEmpty(savePath)) {
            showMessage("文件路径为空");
            return;
        }
        // For a/b/report.pdf the title is report.pdf. For a path without a slash, lastIndexOf
        // gives -1, so the whole path becomes the title.
        titleView.setText(savePath.substring(savePath.lastIndexOf('/') + 1));
        if (URLUtil.isNetworkUrl(savePath)) {
            showMessage("文件下载中…");
            // The task gets the URL and the absolute path of this cache subfolder as its two
            // parameters.
            File dir = new File(getCacheDir(), "filePreview");
            downloadTask = new FileDownloadTask(this);
            downloadTask.execute(savePath, dir.getAbsolutePath());
        } else {
            displayFile(new File(savePath));
        }
    }

    /**
     * Shows the file in the reader, or a message when it is missing or of a type the reader
     * cannot open.
     */
    void displayFile(File file) {
        // Covers both a null result and a path that is missing or is a directory.
        if (file == null || !file.isFile()) {
            showMessage("文件不存在或下载失败");
            return;
        }
        String extension = FilePreviewUtils.getFileExtension(file.getName()).toLowerCase();
        // The lower-cased extension is checked before any temp folder is made, so an unsupported
        // type creates nothing on disk.
        if (!readerView.preOpen(extension, false)) {
            showMessage("暂不支持预览此类文件");
            return;
        }
        // The reader gets its own temp folder in the cache directory, created on first use.
        File tempDir = new File(getCacheDir(), "TbsReaderTemp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getAbsolutePath());
        bundle.putString("tempPath", tempDir.getAbsolutePath());
        readerView.openFile(bundle);
        messageView.setVisibility(View.GONE);
    }

    void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCallBackAction(Integer actionType, Object args, Object result) {
    }

    @Override
    protected void onDestroy() {
        if (downloadTask != null) {
            // cancel(true) may interrupt the download thread; a result that still arrives is kept
            // from the screen by the isFinishing check in the task.
            downloadTask.cancel(true);
        }
        readerView.onStop();
        super.onDestroy();
    }

    private class BackClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Downloads params[0] into the folder params[1], reporting progress, then shows the file.
     */
    static class FileDownloadTask extends DownloadAsyncTask {
        private final WeakReference<FilePreviewActivity> activityRef;

        FileDownloadTask(FilePreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return downloadFile((String) params[0], (String) params[1]);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            FilePreviewActivity activity = activityRef.get();
            // values[0] is shown as a percentage, so 42 ends the message with 42%.
            if (activity != null && values.length > 0) {
                activity.showMessage("文件下载中… " + values[0] + "%");
            }
        }

        @Override
        protected void showDownloadResult(File result) {
            // The base handling runs first; the file is shown only while the activity is still
            // reachable and not finishing.
            super.showDownloadResult(result);
            FilePreviewActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.displayFile(result);
            }
        }
    }
}
