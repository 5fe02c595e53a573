/*
 * Turns a URL into an OkHttp GET request and hands it, with the callback, to RequestCall for
 * asynchronous execution.
 */
package com.aldemex.http.request;

import com.aldemex.http.callback.Callback;

import okhttp3.Request;

/**
 * GET 请求，由 VKHttp.request(url) 创建
 */
public class GetRequest {

    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public <T> void execute(Callback<T> callback) {
        RequestCall.enqueue(new Request.Builder().url(url).get().build(), callback);
    }
}
