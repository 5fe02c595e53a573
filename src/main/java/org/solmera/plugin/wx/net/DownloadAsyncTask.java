/*
 * Loads a bitmap off the main thread and hands it to an IFeedBack callback. doInBackground passes
 * the first argument to decodeBitmap, which fetches network URLs through downloadBitmap and
 * decodes any other string as a local file path. onPostExecute passes the result, which may be
 * null, to deliverResult, which logs a warning on null and then calls the callback.
 */
package org.solmera.plugin.wx.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.URLUtil;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.solmera.plugin.wx.IFeedBack;

@NBSInstrumented
public class DownloadAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private  Context context;
    private IFeedBack<Bitmap> callback;

    public DownloadAsyncTask(Context context, IFeedBack<Bitmap> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {

        return decodeBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);
    }

    /**
     * Only params[0] is read. When the app has no external cache directory, the result is null
     * even for a local file. Any exception while loading is printed and also gives null.
     */
    protected Bitmap decodeBitmap(String... params) {
        String path = params[0];
        File externalCacheDir = context.getExternalCacheDir();
        String cacheDir = externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null;
        Bitmap bitmap = null;

        if (cacheDir != null) {
            try {

                if (URLUtil.isNetworkUrl(path)) {
                    bitmap = downloadBitmap(path, cacheDir);
                } else {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Runs on the main thread through onPostExecute. The callback is called even for null, so a
     * failure reaches the caller as a null bitmap after the warning.
     */
    protected void deliverResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap == null) {

            Log.w("下载下来的文件的路径是", "下载失败");
        }
        //进行回调
        callback.onFeedback(bitmap);
    }

    /**
     * Decodes straight from the URL's stream, which try-with-resources closes. A network or decode
     * error gives null.
     */
    public Bitmap downloadBitmap(String srcPath, String saveDir) {
        Bitmap bitmap = null;
        try (InputStream inputStream = new URL(srcPath).openStream()) {
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
