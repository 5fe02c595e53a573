/*
 * Brings the app forward by starting its launcher intent in a new task, resetting the task when
 * needed, then finishes itself at once, even when no launch intent exists.
 */
package com.aldemex.plugin.jpush.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 透明页面：应用在后台时点击了通知，由它把应用带回前台（启动页或已有的任务），随即关闭。
 */
public class AlphaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launch);
        }
        finish();
    }
}
