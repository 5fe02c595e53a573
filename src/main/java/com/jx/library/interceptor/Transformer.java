/*
 * Builds ObservableTransformers for use with compose(): the request subscribes on the io
 * scheduler, results and errors arrive on the main thread, and an optional dialog is shown when
 * subscription starts and dismissed in doFinally, whether the stream completes, fails or is
 * disposed. The progress and dialog variants only delegate to the one-argument form.
 */
package com.jx.library.interceptor;

import android.app.Dialog;

import cc.cloudist.acplibrary.ACProgressFlower;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io scheduler and delivers its result on the main thread; the dialog forms
 * also show the given dialog while the request runs.
 */
public class Transformer {

    public static <T> ObservableTransformer<T, T> switchSchedulers() {
        return switchSchedulers(null);
    }

    public static <T> ObservableTransformer<T, T> switchSchedulers(final Dialog dialog) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The second subscribeOn below affects only the doOnSubscribe above it, so
                // dialog.show() runs on the main thread while the source still subscribes on io,
                // since the subscribeOn nearest the source decides where it runs.
                return upstream
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                if (dialog != null && !dialog.isShowing()) {
                                    dialog.show();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(new Action() {
                            @Override
                            public void run() {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        });
            }
        };
    }

    /**
     * ACProgressFlower is passed on as a Dialog, so the same show and dismiss logic covers it.
     */
    public static <T> ObservableTransformer<T, T> switchSchedulersWithProgress(ACProgressFlower progressFlower) {
        return switchSchedulers(progressFlower);
    }

    public static <T> ObservableTransformer<T, T> switchSchedulersWithDialog(Dialog dialog) {
        return switchSchedulers(dialog);
    }
}
