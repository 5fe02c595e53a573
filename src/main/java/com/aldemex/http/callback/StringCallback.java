/*
 * Reads the whole response body as one String and leaves onError empty, so subclasses need only
 * implement onSuccess; a missing body yields null.
 */
package com.aldemex.http.callback;

import com.aldemex.http.model.Response;

import okhttp3.ResponseBody;

/**
 * 以字符串返回响应体的回调
 */
public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }

    @Override
    public void onError(Response<String> response) {
    }
}
