/*
 * Builds a POST for a URL with an optional body set beforehand by upRequestBody, then hands it to
 * RequestCall for asynchronous execution.
 */
package com.aldemex.http.request;

import com.aldemex.http.callback.Callback;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求，由 VKHttp.post(url) 创建；请求体由 upRequestBody 设置，未设置时发送空请求体
 */
public class PostRequest {

    private final String url;
    private RequestBody requestBody;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    public <T> void execute(Callback<T> callback) {
        // OkHttp requires a body for POST, so a zero-length octet-stream body is sent when none
        // was set.
        RequestBody body = requestBody != null ? requestBody
                : RequestBody.create(MediaType.parse("application/octet-stream"), new byte[0]);
        RequestCall.enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }
}
