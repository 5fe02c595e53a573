/*
 * Shows an update prompt for the UpdateLocalInfo passed in the launch bundle and drives its
 * download from the confirm button. onCreate builds a Config from the info and the
 * MCCUpdateBuilder singleton, fills the views and registers a local receiver. The confirm listener
 * calls onConfirmClicked, which starts DownloadInstallManager.downloadFile. Progress, failure and
 * close broadcasts then come back through DownloadReceiver, which updates the message, turns the
 * button into a retry, or finishes the activity. The downloading flag is shared state: it blocks a
 * second start, and progress broadcasts only count while it is set.
 */
package com.aldemex.plugin.update.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aldemex.plugin.update.R;
import com.aldemex.plugin.update.entry.MCCUpdateBuilder;
import com.aldemex.plugin.update.manager.DownloadInstallManager;
import com.aldemex.plugin.update.module.UpdateLocalInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 升级提示框：显示新版本说明，确认后下载升级包并显示进度，下载失败可重试，安装后关闭。
 * 启动参数：KEY_PARAMS_BUNDLE 中的 KEY_UPGRADE_PACKAGE_INF0（UpdateLocalInfo）。
 */
public class CheckVersionDialog extends Activity {

    /**
     * Package-private so ConfirmClickListener can read it; it stays null only when onCreate
     * finished early for missing info.
     */
    Config config;

    private UpdateLocalInfo info;
    private TextView titleView;
    private TextView messageView;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Set from the confirm tap until a failure broadcast; progress broadcasts never clear it.
     */
    private boolean downloading;
    private DownloadReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("KEY_PARAMS_BUNDLE");
        // A missing bundle and a missing parcelable both leave info null, and the activity closes
        // before any layout is set.
        info = bundle == null ? null : (UpdateLocalInfo) bundle.getParcelable("KEY_UPGRADE_PACKAGE_INF0");
        if (info == null) {
            finish();
            return;
        }
        MCCUpdateBuilder builder = MCCUpdateBuilder.getInstance();
        // A null builder counts as not mandatory. The first value passed is info.getVersionCode(),
        // which Config.isConfirmEnabled compares with 0.
        config = new Config(info.getVersionCode(), builder != null && builder.isMandatory());

        setContentView(R.layout.update_check_version_dialog);
        // Touches outside do not close the prompt, so it closes only through the buttons, back
        // press or a close broadcast.
        setFinishOnTouchOutside(false);
        titleView = (TextView) findViewById(R.id.title_tv);
        messageView = (TextView) findViewById(R.id.content_tv);
        confirmView = (TextView) findViewById(R.id.confirm_btn);
        cancelView = (TextView) findViewById(R.id.cancel_btn);

        titleView.setText("发现新版本 " + info.getVersion());
        // 升级说明保存在本地记录的 md5 字段中
        messageView.setText(TextUtils.isEmpty(info.getMd5()) ? "有新的版本可以更新" : info.getMd5());
        confirmView.setText("立即更新");
        cancelView.setText("以后再说");
        // Hiding cancel on a mandatory update, together with onBackPressed, leaves the user no way
        // to dismiss the prompt except updating.
        cancelView.setVisibility(config.isMandatory() ? View.GONE : View.VISIBLE);

        cancelView.setOnClickListener(new CancelClickListener(this));
        confirmView.setOnClickListener(new ConfirmClickListener(this));

        receiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_DOWNLOAD_PROGRESS");
        filter.addAction("ACTION_DOWNLOAD_FAIL");
        filter.addAction("ACTION_CLOSE_DIALOG");
        // Only broadcasts sent in-process through LocalBroadcastManager reach this receiver;
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver is null when onCreate returned before registering it. Clearing it makes a
        // second call do nothing.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * A null config means onCreate found no info, so back press then behaves normally.
     */
    @Override
    public void onBackPressed() {
        // 强制升级时不能关闭
        if (config == null || !config.isMandatory()) {
            super.onBackPressed();
        }
    }

    /**
     * 升级包要求 WiFi 时，检查当前是否连接 WiFi
     */
    boolean canConfirm() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // Passes only for a connected WiFi network. A missing service, no active network, a mobile
        // connection or an unconnected WiFi all show the toast and return false.
        if (network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        Toast.makeText(this, "请连接WiFi后再更新", Toast.LENGTH_SHORT).show();
        return false;
    }

    void onConfirmClicked() {
        // A tap while a download runs does nothing; disabling the button below also stops taps
        // until onDownloadFailed enables it again.
        if (downloading) {
            return;
        }
        downloading = true;
        confirmView.setEnabled(false);
        confirmView.setText("下载中");
        // The text starts at 0% before the first progress broadcast arrives.
        messageView.setText("正在下载 0%");
        DownloadInstallManager.downloadFile(getApplicationContext(), info);
    }

    void onCancelClicked() {
        finish();
    }

    private void onDownloadProgress(int progress) {
        // Progress broadcasts that arrive before confirm or after a failure are dropped, so they
        // cannot overwrite the failure text.
        if (downloading) {
            messageView.setText("正在下载 " + progress + "%");
        }
    }

    private void onDownloadFailed() {
        // Clearing the flag lets a retry tap pass the guard in onConfirmClicked and start a new
        // download.
        downloading = false;
        messageView.setText("下载失败，请稍后重试");
        confirmView.setEnabled(true);
        confirmView.setText("重试");
    }

    /**
     * 提示框配置：升级包的网络要求与是否强制升级
     */
    static class Config {
        private final int networkRequire;
        private final boolean mandatory;

        Config(int networkRequire, boolean mandatory) {
            this.networkRequire = networkRequire;
            this.mandatory = mandatory;
        }

        /**
         * 没有网络要求（0）时，确认按钮总是可用
         */
        boolean isConfirmEnabled() {
            // Any nonzero value sends confirm through canConfirm's WiFi check. For example, 5
            // gives false here.
            return networkRequire == 0;
        }

        boolean isMandatory() {
            return mandatory;
        }
    }

    /**
     * 下载进度、下载失败与关闭提示框的本地广播
     */
    class DownloadReceiver extends BroadcastReceiver {

        DownloadReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("ACTION_DOWNLOAD_PROGRESS".equals(action)) {
                // A progress broadcast without KEY_PROGRESS shows 0%.
                onDownloadProgress(intent.getIntExtra("KEY_PROGRESS", 0));
            } else if ("ACTION_DOWNLOAD_FAIL".equals(action)) {
                onDownloadFailed();
            } else if ("ACTION_CLOSE_DIALOG".equals(action)) {
                // Closes whatever the download state is, including a mandatory prompt.
                finish();
            }
        }
    }

    @NBSInstrumented
    static class CancelClickListener implements View.OnClickListener {
        final CheckVersionDialog dialog;

        CancelClickListener(CheckVersionDialog checkVersionDialog) {
            this.dialog = checkVersionDialog;
        }

        @Override
        public void onClick(View view) {
            // Keep the dialog call between the enter and exit calls so every tracked click is closed.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            this.dialog.onCancelClicked();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    @NBSInstrumented
    static class ConfirmClickListener implements View.OnClickListener {
        final CheckVersionDialog dialog;

        ConfirmClickListener(CheckVersionDialog checkVersionDialog) {
            this.dialog = checkVersionDialog;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Confirm proceeds when the config always enables it or the dialog's own check allows it.
            // Otherwise the click does nothing but is still tracked.
            if (this.dialog.config.isConfirmEnabled() || this.dialog.canConfirm()) {
                this.dialog.onConfirmClicked();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
