/*
 * Downloads a file from a URL into a folder and reports progress through AsyncTask. Subclasses
 * must supply doInBackground, whose result is cast to File in onPostExecute, so it must return a
 * File or null. downloadFile runs the blocking transfer and returns the saved file, or null on any
 * failure, which showDownloadResult logs as a failed download.
 */
package org.solmera.plugin.officepreview.net;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import org.solmera.plugin.officepreview.utils.FilePreviewUtils;
import org.solmera.plugin.officepreview.utils.Md5Tool;

@NBSInstrumented
public abstract class DownloadAsyncTask extends AsyncTask {

    @Override
    protected void onPostExecute(Object result) {
        showDownloadResult((File) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Null means downloadFile failed; otherwise the absolute path of the saved file is logged.
     */
    protected void showDownloadResult(File result) {
        super.onPostExecute(result);
        if (result == null) {
            Logger.w("下载下来的文件的路径是", "下载失败");
        } else {
            Logger.w("下载下来的文件的路径是", result.getAbsolutePath());
        }
    }

    public File downloadFile(String downloadUrl, String saveFilePath) {
        File file = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            int count = 0;
            URL url = new URL(downloadUrl);
            URLConnection conexion = NBSInstrumentation.openConnection(url.openConnection());
            conexion.setDoInput(true);
            int lenghtOfFile = conexion.getContentLength();
            // Logs the size in whole megabytes by integer division, so a file under 1 MB shows 0,
            // and an unknown length (-1) also shows 0.
            Logger.w("TEST", "文件长度为：" + ((lenghtOfFile / 1024) / 1024));
            conexion.getURL().getFile();
            // The name is the MD5 of the full URL plus the text after its last dot, so the same
            // URL always maps to the same file and a repeat download overwrites it.
            String fileName = Md5Tool.md5(downloadUrl);
            String filePostfix = FilePreviewUtils.getFileExtension(downloadUrl);
            String imageFilePath = saveFilePath + File.separatorChar + fileName + "." + filePostfix;
            Logger.w("TEST", imageFilePath);
            file = new File(imageFilePath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            input = conexion.getInputStream();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(input);
            output = new FileOutputStream(file);
            byte[] data = new byte[1024];
            // Bytes per percent; zero when the length is unknown or under 100 bytes
            int onePercent = lenghtOfFile / 100;
            while (true) {
                int len = bufferedInputStream.read(data);
                if (len != -1) {
                    count += len;
                    output.write(data, 0, len);
                    if (onePercent > 0) {
                        // Example: a 250,000 byte file gives onePercent 2500, so after 5,000 bytes
                        // the published progress is 2.
                        int progress = count / onePercent;
                        publishProgress(new Integer[]{Integer.valueOf(progress)});
                        System.out.println("下载进度：" + progress + "%\n");
                    }
                } else {
                    output.close();
                    bufferedInputStream.close();
                    input.close();
                    return file;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            closeQuietly(output);
            closeQuietly(input);
            return null;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
