/*
 * Shows one of three sections in a page area: a loading spinner, an empty message or a failure
 * message. It inflates its layout once and starts in the loading state. Each show method makes
 * exactly one section visible and sets the other two to GONE.
 */
package com.aldemex.weexframe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldemex.weexframe.R;

public class PageLoadingView extends RelativeLayout {

    View progressView;
    TextView emptyView;
    TextView failedView;

    public PageLoadingView(Context context) {
        super(context);
        initView();
    }

    public PageLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PageLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflated without attaching and then added, so the layout becomes a single child; the
        // three ids are looked up inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_page_loading, this, false);
        addView(view);
        progressView = view.findViewById(R.id.v_progress);
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        failedView = (TextView) view.findViewById(R.id.tv_failed);
        showLoading();
    }

    public void showLoading() {
        setSectionVisibility(VISIBLE, GONE, GONE);
    }

    public void showEmpty(String text) {
        setSectionVisibility(GONE, VISIBLE, GONE);
        emptyView.setText(text);
    }

    public void showFailed() {
        setSectionVisibility(GONE, GONE, VISIBLE);
    }

    /**
     * Unlike showLoading, this also makes the container itself visible.
     */
    public void displayLoading() {
        showLoading();
        setVisibility(VISIBLE);
    }

    private void setSectionVisibility(int loading, int empty, int failed) {
        progressView.setVisibility(loading);
        emptyView.setVisibility(empty);
        failedView.setVisibility(failed);
    }

    /**
     * Only the failure text takes this listener.
     */
    public void setOnFailedClickListener(OnClickListener listener) {
        failedView.setOnClickListener(listener);
    }

}
