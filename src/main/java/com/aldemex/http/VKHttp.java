/*
 * Holds the process-wide HTTP settings, a lazily built OkHttpClient and a retry count, in one
 * lazily created instance, and hands out GET and POST request builders. RequestCall reads both
 * settings from getInstance() each time a request is executed, so a client or retry count set
 * before execute applies to that request.
 */
package com.aldemex.http;

import com.aldemex.http.request.GetRequest;
import com.aldemex.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求入口：持有全局 OkHttpClient 与重试次数，创建 GET / POST 请求。
 * 请求的回调在主线程执行。
 */
public class VKHttp {

    private static final long DEFAULT_TIMEOUT_SECONDS = 60;

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a reference to
     * a half-built instance.
     */
    private static volatile VKHttp instance;

    private OkHttpClient okHttpClient;
    /**
     * Counts retries after the first attempt: RequestCall retries while its counter is below this
     * value, so the default of 3 allows up to four attempts per request.
     */
    private int retryCount = 3;

    private VKHttp() {
    }

    public static VKHttp getInstance() {
        if (instance == null) {
            synchronized (VKHttp.class) {
                if (instance == null) {
                    instance = new VKHttp();
                }
            }
        }
        return instance;
    }

    /**
     * GET 请求
     */
    public static GetRequest request(String url) {
        return new GetRequest(url);
    }

    /**
     * POST 请求
     */
    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * 未设置时使用默认超时（60 秒）的客户端
     */
    public synchronized OkHttpClient getOkHttpClient() {
        // Built on first use only when no client was set; a client set later replaces it for calls
        // made afterwards.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Synchronized together with getOkHttpClient so a lazy build and a replacement cannot
     * interleave.
     */
    public synchronized VKHttp setOkHttpClient(OkHttpClient okHttpClient) {
        if (okHttpClient == null) {
            throw new IllegalArgumentException("okHttpClient == null");
        }
        this.okHttpClient = okHttpClient;
        return this;
    }

    /**
     * 网络失败（连接、超时等 IO 异常）后的重试次数，0 表示不重试
     */
    public VKHttp setRetryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
