/*
 * Runs file downloads for the update plugin through one shared HTTP client, with optional resume
 * from a partial local file and retries the caller approves. download wraps each request in a
 * DownFileInfo, and enqueue builds its Call and pushes it onto a queue. A single background
 * thread, started by the constructor, waits on that queue and hands each entry to execute, which
 * starts the Call asynchronously. On success the body is written to the local path through
 * FileIOUtils; on any failure the FileCallback decides whether to retry. A retry sleeps one second
 * and sends the same entry back through enqueue, so retryCount and downloadedLength travel with
 * it.
 */
package com.aldemex.plugin.update.download;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.orhanobut.logger.Logger;
import com.aldemex.http.https.HttpsUtils;
import com.aldemex.plugin.update.net.FileCallback;
import com.aldemex.plugin.update.util.FileIOUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class MccDownloadExecutor {
    /**
     * Built once in the constructor with the SSL factory, trust manager and hostname verifier from
     * HttpsUtils; every Call is created from it.
     */
    private OkHttpClient httpClient;
    /**
     * Carries entries from enqueue to the worker thread; its monitor also serves wait/notify, so
     * adds and polls happen inside synchronized blocks.
     */
    private Queue<DownFileInfo> downloadQueue = new ConcurrentLinkedQueue<>();

    /**
     * Private so that the only instance is the one DownloadHolder creates; each construction
     * starts a worker thread that never ends.
     */
    private MccDownloadExecutor() {
        HttpsUtils.SSLParams sslParams = HttpsUtils.getSslParams();
        httpClient = NBSOkHttp3Instrumentation.builderInit()
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .hostnameVerifier(HttpsUtils.hostnameVerifier)
                .build();
        new Thread() {
            @Override
            public void run() {
                processQueue();
            }
        }.start();
    }

    /**
     * The holder class is initialised on the first call here, so the client and worker thread are
     * created lazily and once.
     */
    public static MccDownloadExecutor getInstance() {
        return DownloadHolder.INSTANCE;
    }

    private void processQueue() {
        while (true) {
            DownFileInfo fileInfo;
            synchronized (downloadQueue) {
                try {
                    // A loop rather than an if, so a spurious wakeup re-checks emptiness before
                    // polling.
                    while (downloadQueue.isEmpty()) {
                        downloadQueue.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fileInfo = downloadQueue.poll();
            }
            // Runs outside the lock so producers are not blocked; execute returns as soon as the
            // call starts, so several downloads can be in flight at once.
            execute(fileInfo);
        }
    }

    /**
     * recover asks to resume from an existing local file; totalLength may be 0, and is then read
     * from the response's Content-Length.
     */
    public void download(boolean recover,String url, long totalLength, final String localPath,
                         final FileCallback callback) {
        DownFileInfo downFileInfo = new DownFileInfo();
        downFileInfo.callback = callback;
        downFileInfo.localPath = localPath;
        downFileInfo.url = url;
        downFileInfo.totalLength = totalLength;
        downFileInfo.resume = recover;
        Logger.i("远程地址:" + url + " 本地路径：" + localPath);
        enqueue(downFileInfo);
    }

    private void enqueue(DownFileInfo downFileInfo) {
        if (downFileInfo == null) {
            return;
        }

        // A Call can run only once, so on a retry the old Call is cancelled and a fresh one is
        // built below.
        if (downFileInfo.call != null) {
            downFileInfo.call.cancel();
            downFileInfo.call = null;
        }

        Request.Builder requestBuilder = new Request.Builder().url(downFileInfo.url);

        // Example: a 400-byte file with totalLength 1000 sets downloadedLength to 400 and sends
        // Range bytes=400-1000; a missing or empty file adds no Range header.
        if (downFileInfo.resume) {
            File file = new File(downFileInfo.localPath);
            if (file.exists()) {
                long fileLength = file.length();
                if (fileLength > 0) {
                    downFileInfo.downloadedLength = fileLength;
                    requestBuilder.addHeader("Range", "bytes=" + downFileInfo.downloadedLength + "-" + downFileInfo.totalLength);
                }
            }
        }

        Request request = requestBuilder.build();
        downFileInfo.call = !(httpClient instanceof OkHttpClient) ? httpClient.newCall(request) : NBSOkHttp3Instrumentation.newCall((OkHttpClient) httpClient, request);
        synchronized (downloadQueue) {
            downloadQueue.add(downFileInfo);
            downloadQueue.notify();
        }
    }

    /**
     * Called on the worker thread, but the Callback methods run on OkHttp's dispatcher threads, so
     * the retries and their one-second sleeps happen there.
     */
    private void execute(final DownFileInfo downFileInfo) {
        if (downFileInfo.callback != null) {
            downFileInfo.callback.onStart();
        }

        downFileInfo.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                boolean retry = false;
                if (downFileInfo.callback != null) {
                    // Transport failures are reported with reason code 4, next to the 1 to 3 used
                    // in onResponse; without a callback there is never a retry.
                    retry = downFileInfo.callback.onRetry(4, downFileInfo.retryCount, e);
                }
                if (retry) {
                    downFileInfo.retryCount++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    enqueue(downFileInfo);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int reason = -1; //错误原因  响应失败、读取的文件大小和实际大小不一致、文件写入失败等。
                Exception exception = null;
                boolean retry = false;
                ResponseBody body = null;
                try {
                    if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_PARTIAL) {
                        body = response.body();
                        // correct stays false only when resuming a non-empty file and the body
                        // length differs from the remaining bytes; totalLength 1000 with
                        // downloadedLength 400 expects contentLength 600.
                        boolean correct = false;
                        // 断点续传时，返回的长度须与剩余长度一致
                        if (!(downFileInfo.resume && downFileInfo.downloadedLength > 0 && body.contentLength() != (downFileInfo.totalLength - downFileInfo.downloadedLength)))
                            correct = true;
                        if (correct) {
                            // A missing or non-numeric Content-Length header is caught here, and
                            // totalLength then stays 0.
                            if (downFileInfo.totalLength == 0) {
                                try {
                                    downFileInfo.totalLength = Long.parseLong(response.headers().get("Content-Length"));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                            // onFinish fires before the body is written; onResponse follows only
                            // if writeFileWithProgress returns without throwing.
                            if (downFileInfo.callback != null) {
                                downFileInfo.callback.onFinish();
                            }
                            FileIOUtils.writeFileWithProgress(downFileInfo.resume, downFileInfo.totalLength, body.byteStream(), downFileInfo.localPath, downFileInfo.callback);
                            downFileInfo.retryCount = 0;
                            if (downFileInfo.callback != null) {
                                downFileInfo.callback.onResponse(response);
                            }
                        } else {
                            // Reason 1: the resumed length does not match. The message adds up to
                            // 1024 bytes of the body via peekBody, which leaves the stream itself
                            // unread.
                            reason = 1;
                            if (downFileInfo.callback != null) {
                                exception = new Exception("要读取的文件大小和实际大小不一致 读取的大小："
                                        + (downFileInfo.totalLength - downFileInfo.downloadedLength) + " 实际大小："
                                        + body.contentLength() + "\n" + response.peekBody(1024).string());
                                retry = downFileInfo.callback.onRetry(reason, downFileInfo.retryCount, exception);
                            }
                        }
                    } else {
                        body = response.body();
                        // Reason 2: any status other than 200 or 206; the body is still taken so
                        // that the finally block closes it.
                        reason = 2;
                        exception = new Exception("响应失败 responseCode:" + response.code());
                        if (downFileInfo.callback != null) {
                            retry = downFileInfo.callback.onRetry(reason, downFileInfo.retryCount, exception);
                        }
                    }

                } catch (Exception ex) {
                    // Reason 3: any exception thrown above, including failures while reading the
                    // body or writing the file.
                    reason = 3;
                    exception = ex;
                    if (downFileInfo.callback != null) {
                        retry = downFileInfo.callback.onRetry(reason, downFileInfo.retryCount, exception);
                    }
                } finally {
                    if (body != null) {
                        body.close();
                    }
                }

                // The count goes up, this callback thread sleeps one second, and enqueue rebuilds
                // the Call with a Range taken from the file's current length.
                if (retry) {
                    downFileInfo.retryCount++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    enqueue(downFileInfo);

                }
            }
        });
    }

    /**
     * Per-download state shared by enqueue, the worker thread and the HTTP callbacks; each retry
     * re-queues the same object.
     */
    private class DownFileInfo {
        private String url;
        private String localPath;
        private long totalLength;
        private long downloadedLength;
        private FileCallback callback;
        private Call call;
        private boolean resume;
        private int retryCount = 0;

        @Override
        public boolean equals(Object obj) {
            if (obj == null || (obj != null && !(obj instanceof DownFileInfo))) {
                return false;
            }
            // Equality depends on url alone, regardless of local path or progress.
            return url.equals(((DownFileInfo) obj).url);
        }
    }

    private static class DownloadHolder {
        private static MccDownloadExecutor INSTANCE = new MccDownloadExecutor();
    }
}
