/*
 * Confirms a web login for the "uuid" from the scanned QR code by sending it to scanQrLogin. The
 * confirm button is disabled while the request runs and re-enabled on any failure. A 200 result
 * closes the screen, and so does cancel. Each click listener is a small static class that wraps
 * its call in NBSActionInstrumentation enter and exit calls.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.TitleBar;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.library.base.base.java.BaseMvpActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;

/**
 * 扫码后确认网页端登录；二维码内容以 "uuid" 传入
 */
public class WebLoginConfirmActivity extends BaseMvpActivity {
    TitleBar titleBar;
    Button btnWebloginConfirm;
    TextView tvWebCance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_login_confirm;
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("登录确认");
        btnWebloginConfirm.setOnClickListener(new ConfirmClickListener(this));
        tvWebCance.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void initData() {
        initTitleBar(titleBar);
    }

    void onConfirmClick(View view) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // params start with what Apis.INSTANCE.addToken puts in, then take the uuid from the
        // launching intent.
        Apis.INSTANCE.addToken(params);
        params.put("uuid", getIntent().getStringExtra("uuid"));
        // Disabled before the call, so repeated taps do not send more requests while one is
        // running.
        btnWebloginConfirm.setEnabled(false);
        RxHttpUtils.createApi(ApiService.class)
                .scanQrLogin(params)
                .compose(Transformer.<String>switchSchedulers())
                .subscribe(new CommonObserver<String>() {
                    @Override
                    protected void onSuccess(String body) {
                        JSONObject json = JSONObject.parseObject(body);
                        // The server message is shown for every body, success or not.
                        ToastUtils.showShort(json.getString("message"));
                        if (json.getIntValue("resultCode") == 200) {
                            finish();
                        } else {
                            // Any non-200 code lets the user confirm again.
                            btnWebloginConfirm.setEnabled(true);
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                        btnWebloginConfirm.setEnabled(true);
                    }
                });
    }

    void onCancelClick(View view) {
        finish();
    }

    @NBSInstrumented
    static final class ConfirmClickListener implements View.OnClickListener {
        private final WebLoginConfirmActivity activity;

        ConfirmClickListener(WebLoginConfirmActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.view.View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            activity.onConfirmClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static final class CancelClickListener implements View.OnClickListener {
        private final WebLoginConfirmActivity activity;

        CancelClickListener(WebLoginConfirmActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.view.View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            activity.onCancelClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
