package com.library.base.mvp.library;

import android.content.Context;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

/**
 * Passes the view's lifecycle to each of its presenters: attach, create, save state, detach.
 */
public class PresenterDispatch {

    private final List<BasePresenter> presenters;

    public PresenterDispatch(PresenterProviders providers) {
        this.presenters = providers == null ? Collections.<BasePresenter>emptyList() : providers.getPresenters();
    }

    @SuppressWarnings("unchecked")
    public void attachView(Context context, Object view) {
        for (BasePresenter presenter : presenters) {
            presenter.attachView(context, view);
        }
    }

    public void onCreatePresenter(Bundle savedState) {
        for (BasePresenter presenter : presenters) {
            presenter.onCreatePresenter(savedState);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (BasePresenter presenter : presenters) {
            presenter.onSaveInstanceState(outState);
        }
    }

    /** Ends each presenter's life: its subscriptions are cleared and its view and context dropped. */
    public void detachView() {
        for (BasePresenter presenter : presenters) {
            presenter.onDestroyPresenter();
        }
    }
}
