// Stand-in for MultipleStatusView (com.classic.common), not served by a registry: the members the
// project calls, under the library's own names. Its layouts, retry ids and attributes are the ones
// the first commit's com/classic/common/R.java names (pinned in res/values/public.xml); its layout
// attributes (emptyView, errorView, loadingView, noNetworkView) are read by name.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Shows one of: the content (its XML children), loading, empty, error or no-network. */
public class MultipleStatusView extends RelativeLayout {

    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;

    private static final RelativeLayout.LayoutParams DEFAULT_LAYOUT_PARAMS =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private final int emptyViewResId;
    private final int errorViewResId;
    private final int loadingViewResId;
    private final int noNetworkViewResId;
    private View emptyView;
    private View errorView;
    private View loadingView;
    private View noNetworkView;
    private final List<View> otherIds = new ArrayList<>();
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyViewResId = layoutAttr(attrs, "emptyView", R.layout.empty_view);
        errorViewResId = layoutAttr(attrs, "errorView", R.layout.error_view);
        loadingViewResId = layoutAttr(attrs, "loadingView", R.layout.loading_view);
        noNetworkViewResId = layoutAttr(attrs, "noNetworkView", R.layout.no_network_view);
    }

    /** The layout given by the attribute of that name (its id is the app's, read by name), or the default. */
    private static int layoutAttr(AttributeSet attrs, String name, int defaultLayout) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeResourceValue(i, defaultLayout);
                }
            }
        }
        return defaultLayout;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public final void showEmpty() {
        viewStatus = STATUS_EMPTY;
        if (emptyView == null) {
            emptyView = inflate(emptyViewResId);
            bindRetry(emptyView, R.id.empty_retry_view);
        }
        show(emptyView);
    }

    /** The empty view with hint as its text (the first TextView of the empty layout). */
    public final void showEmpty(String hint) {
        showEmpty();
        TextView text = firstText(emptyView);
        if (text != null) {
            text.setText(hint);
        }
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    public final void showError() {
        viewStatus = STATUS_ERROR;
        if (errorView == null) {
            errorView = inflate(errorViewResId);
            bindRetry(errorView, R.id.error_retry_view);
        }
        show(errorView);
    }

    public final void showLoading() {
        viewStatus = STATUS_LOADING;
        if (loadingView == null) {
            loadingView = inflate(loadingViewResId);
        }
        show(loadingView);
    }

    public final void showNoNetwork() {
        viewStatus = STATUS_NO_NETWORK;
        if (noNetworkView == null) {
            noNetworkView = inflate(noNetworkViewResId);
            bindRetry(noNetworkView, R.id.no_network_retry_view);
        }
        show(noNetworkView);
    }

    public final void showContent() {
        viewStatus = STATUS_CONTENT;
        show(null);
    }

    private View inflate(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(view, 0, DEFAULT_LAYOUT_PARAMS);
        otherIds.add(view);
        return view;
    }

    /**
     * Here the retry view gets a listener that forwards to whatever retry listener is set at click
     * time. When the layout has no retry view, the whole status view gets that listener. The
     * library binds the retry view directly, and only when a retry listener was already set the
     * first time that status is shown.
     */
    private void bindRetry(View statusView, int retryId) {
        View retry = statusView.findViewById(retryId);
        if (retry == null) {
            retry = statusView;
        }
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onClick(v);
                }
            }
        });
    }

    /** Shows statusView alone, or the content children when statusView is null. */
    private void show(View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = otherIds.contains(child);
            if (statusView == null) {
                child.setVisibility(isStatus ? GONE : VISIBLE);
            } else {
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            }
        }
    }
}
