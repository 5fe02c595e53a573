package com.jx.library.observer;

/**
 * Receives the parsed body of a request: onSuccess with it, or onError(code, message).
 */
public abstract class CommonObserver<T> extends BaseObserver<T> {

    protected abstract void onSuccess(T t);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
