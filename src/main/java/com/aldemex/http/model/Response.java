/*
 * Immutable code and body handed to Callback; RequestCall uses -1 for network failure and a null
 * body on errors.
 */
package com.aldemex.http.model;

/**
 * 请求结果：响应体与 HTTP 状态码（网络失败时为 -1，body 为 null）
 */
public final class Response<T> {

    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }
}
