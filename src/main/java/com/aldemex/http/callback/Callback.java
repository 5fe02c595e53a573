/*
 * Contract used by RequestCall: one conversion off the main thread, then one of onSuccess or
 * onError on it.
 */
package com.aldemex.http.callback;

import com.aldemex.http.model.Response;

/**
 * 请求回调：convertResponse 在网络线程把原始响应转换为结果，
 * onSuccess / onError 在主线程执行。
 */
public interface Callback<T> {

    /**
     * 在网络线程执行，抛出的异常会转为 onError
     */
    T convertResponse(okhttp3.Response response) throws Throwable;

    void onSuccess(Response<T> response);

    void onError(Response<T> response);
}
