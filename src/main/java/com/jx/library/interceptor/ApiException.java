/*
 * Maps any request failure to one ApiException through handle(): an ApiException passes through
 * unchanged, an HTTP error keeps its status code, and parse, timeout and connection failures get
 * the fixed codes 1001 to 1003, with everything else falling to 1000. Callers read getCode() and
 * getMessage() to show the failure or branch on it.
 */
package com.jx.library.interceptor;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * A failed request as a code and a message. An HTTP error keeps its status (401: the token has
 * expired) and the server's "message" when its body carries one.
 */
public class ApiException extends Exception {

    /**
     * These local codes sit in the 1000s, apart from HTTP statuses such as 401 or 500, so the one
     * code field can hold either kind.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static ApiException handle(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            String message = http.code() == 401 ? "登录已过期，请重新登录" : "网络错误(" + http.code() + ")";
            try {
                String body = http.response() != null && http.response().errorBody() != null
                        ? http.response().errorBody().string() : null;
                // Only a body starting with "{" is parsed, so a non-JSON error page keeps the
                // status text; for example a 500 whose body is {"message":"x"} becomes code 500
                // with message x, and a JSON body without "message" keeps the status text too.
                if (body != null && body.trim().startsWith("{")) {
                    String serverMessage = JSONObject.parseObject(body).getString("message");
                    if (serverMessage != null) {
                        message = serverMessage;
                    }
                }
            } catch (IOException | JSONException ignored) {
                // the status text stays
            }
            return new ApiException(http.code(), message);
        }
        if (e instanceof JSONException) {
            return new ApiException(PARSE_ERROR, "数据解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(TIMEOUT_ERROR, "网络连接超时");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        return new ApiException(UNKNOWN, e.getMessage() == null ? "未知错误" : e.getMessage());
    }
}
