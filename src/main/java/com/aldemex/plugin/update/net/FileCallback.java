/*
 * Callbacks for a file transfer: start, retry decision, byte progress, response and finish.
 */
package com.aldemex.plugin.update.net;

import okhttp3.Response;

public interface FileCallback {

    void onStart();

    boolean onRetry(int count, int max, Exception e);

    void onProgress(long current, long total);

    void onResponse(Response response);

    void onFinish();

}
