/*
 * Shows a web page whose URL and title come from the extras that start sets, inside a status view
 * that switches between loading, content and error. The WebView is created in code in initViews
 * and added to the status view. initData then calls load, which uses that WebView, so it depends
 * on initViews having run first. The mLoadFailed flag keeps a failed load showing the error state.
 * Back steps through the page history before closing the screen, and the WebView is destroyed
 * before the activity.
 */
package com.aldemex.weexframe.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.aldemex.weexframe.R;

/**
 * 通用网页（如“线上客服”）：标题和地址由 start 传入
 */
public class CommonWebActivity extends BaseMvpActivity {
    TitleBar titleBar;
    MultipleStatusView mMultipleStatusView;

    WebView webView;
    private boolean mLoadFailed;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Android refuses to start an activity from a non-activity context, such as the
        // application, unless NEW_TASK is set.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getIntent().getStringExtra("title"));
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also fires after a failed load, so without this check the error
                // view set in onReceivedError would be replaced by the broken page.
                if (!mLoadFailed) {
                    mMultipleStatusView.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mLoadFailed = true;
                mMultipleStatusView.showError();
            }
        });
        mMultipleStatusView.addView(webView);
        mMultipleStatusView.setOnRetryClickListener(v -> load());
    }

    @Override
    protected void initData() {
        initTitleBar(titleBar);
        load();
    }

    private void load() {
        // Cleared before each load so that a retry after an error can reach the content state
        // again.
        mLoadFailed = false;
        mMultipleStatusView.showLoading();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
