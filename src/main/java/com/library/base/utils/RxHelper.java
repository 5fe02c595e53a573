package com.library.base.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Turns an already parsed reply into a one-item stream, for use inside flatMap.
 */
public class RxHelper {

    /** A stream that emits data once and completes (an error when data is null). */
    public static <T> Observable<T> createData(final T data) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                if (data == null) {
                    emitter.onError(new NullPointerException("no data"));
                    return;
                }
                emitter.onNext(data);
                emitter.onComplete();
            }
        });
    }

    public static <T> Observable<T> createObservable(T data) {
        return createData(data);
    }
}
