package com.jx.library.observer;

import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.ApiException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Registers its subscription under setTag() (so RxHttpUtils.cancel(tag) can stop it) and turns any
 * failure into onError(code, message): the HTTP status for an HTTP error (401 when the token has
 * expired), or one of ApiException's codes.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    private Disposable disposable;
    private String tag;

    /** The tag RxHttpUtils.cancel(tag) stops this request by; null for none. */
    protected String setTag() {
        return null;
    }

    protected abstract void onError(int errorCode, String errorMsg);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        tag = setTag();
        RxHttpUtils.addDisposable(tag, d);
    }

    @Override
    public void onError(Throwable e) {
        RxHttpUtils.removeDisposable(tag, disposable);
        ApiException error = ApiException.handle(e);
        onError(error.getCode(), error.getMessage());
    }

    @Override
    public void onComplete() {
        RxHttpUtils.removeDisposable(tag, disposable);
    }
}
