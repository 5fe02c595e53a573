package com.jx.library.observer;

/**
 * Receives a request's body as text: onSuccess with it, or onError(code, message).
 */
public abstract class StringObserver extends BaseObserver<String> {

    protected abstract void onSuccess(String data);

    @Override
    public void onNext(String s) {
        onSuccess(s);
    }
}
