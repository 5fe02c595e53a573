/*
 * Loads one bitmap off the main thread, either by downloading a network URL or by decoding a local
 * file path, and hands the result to an IFeedBack callback. doInBackground delegates to
 * loadBitmap, which chooses between downloadBitmap and a file decode. onPostExecute then runs on
 * the main thread and passes the result to deliverResult, which logs a failure and calls the
 * callback. Load failures end as a null bitmap rather than an exception, so the callback is called
 * with null in those cases.
 */
package org.solmera.plugin.wechat.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.webkit.URLUtil;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.solmera.plugin.wechat.IFeedBack;

/**
 * Description :  加载网络图片或本地图片
 */
@NBSInstrumented
public class DownloadAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private Context context;
    /**
     * It is called once per completed execution, with null when loading failed.
     */
    private IFeedBack<Bitmap> callback;

    public DownloadAsyncTask(Context context, IFeedBack<Bitmap> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return loadBitmap(params);
    }

    /**
     * Only the first argument is read; any further arguments are ignored.
     */
    protected Bitmap loadBitmap(String... params) {
        Bitmap bitmap = null;
        String url = params[0];
        // Without an external cache directory, null is returned without any load attempt, even for
        // a local path.
        File file = context.getExternalCacheDir();
        String path = file != null ? file.getAbsolutePath() : null;
        if (path != null) {
            try {
                // http and https URLs are downloaded; any other string is treated as a file path
                // and decoded directly.
                if (URLUtil.isNetworkUrl(url)) {

                    bitmap = downloadBitmap(url, path);
                } else {

                  bitmap = NBSBitmapFactoryInstrumentation.decodeFile(url);
                }
            } catch (Exception e) {
                // The exception is swallowed here, so the caller only sees a null bitmap.
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        deliverResult(bitmap);
    }


    protected void deliverResult(Bitmap result) {
        super.onPostExecute(result);
        if (result == null) {
            Logger.w("下载下来的文件的路径是", "下载失败");
        }
        // A null result is passed on too, so every callback must handle null.
        callback.onFeedback(result);

    }

    /**
     * 下载网络图片
     *
     * @param url
     * @param path
     * @return 下载失败时返回 null
     */
    public Bitmap downloadBitmap(String url, String path) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            // decodeStream yields null when the stream is not a decodable image, which reaches the
            // callback like any other failure.
            inputStream = new URL(url).openStream();
            bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            // The stream is closed on every path; an error while closing is only printed and does
            // not change the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
