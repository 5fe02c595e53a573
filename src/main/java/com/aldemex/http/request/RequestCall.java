/*
 * Runs one request on OkHttp's dispatcher threads and routes its outcome to a Callback on the main
 * thread. IO failures are retried by cloning the call, up to the retry count read when the request
 * is queued; a cancelled call is not retried. Conversion runs on the network thread, and only the
 * converted body crosses to the main thread through one shared Handler.
 */
package com.aldemex.http.request;

import android.os.Handler;
import android.os.Looper;

import com.aldemex.http.VKHttp;
import com.aldemex.http.callback.Callback;
import com.aldemex.http.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 异步执行一个请求：网络失败按 VKHttp 的重试次数重试，结果投递到主线程。
 * 2xx 响应经 convertResponse 转换后回调 onSuccess，其余状态码、网络失败或转换异常回调 onError。
 */
final class RequestCall {

    /**
     * Created on first delivery and then reused for all requests.
     */
    private static Handler mainHandler;

    private RequestCall() {
    }

    static <T> void enqueue(Request request, final Callback<T> callback) {
        final VKHttp http = VKHttp.getInstance();
        // Read once per request, so a later setRetryCount does not change calls already queued.
        final int maxRetry = http.getRetryCount();
        http.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            // One counter for all attempts because this same callback object is re-enqueued; with
            // maxRetry 3, failures one to three retry and the fourth is delivered as onError with
            // code -1.
            private int retried = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < maxRetry) {
                    retried++;
                    // An OkHttp Call runs only once, so each retry enqueues a fresh clone of the
                    // same request.
                    call.clone().enqueue(this);
                    return;
                }
                e.printStackTrace();
                deliverError(callback, -1);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                int code = response.code();
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, code);
                        return;
                    }
                    // With no callback the body is not read and nothing is delivered; only the
                    // response is closed.
                    T body = callback == null ? null : callback.convertResponse(response);
                    deliverSuccess(callback, new Response<>(code, body));
                } catch (Throwable t) {
                    t.printStackTrace();
                    deliverError(callback, code);
                } finally {
                    // Closed on every path, including error status and conversion failure, so
                    // convertResponse must finish reading the body before it returns.
                    response.close();
                }
            }
        });
    }

    private static <T> void deliverSuccess(final Callback<T> callback, final Response<T> response) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private static <T> void deliverError(final Callback<T> callback, final int code) {
        if (callback == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onError(new Response<T>(code, null));
            }
        });
    }

    /**
     * Synchronized because deliveries come from several OkHttp threads at once; the Handler is
     * bound to the main looper whichever thread creates it.
     */
    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
