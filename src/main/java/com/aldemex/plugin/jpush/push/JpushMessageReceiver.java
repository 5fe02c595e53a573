/*
 * Receives the push SDK's broadcast intents and dispatches on the action. Custom messages,
 * received notifications and opened notifications go to NotificationHelper, which stores and
 * rebroadcasts them, while registration, rich push callbacks and connection changes are only
 * logged. Other actions are ignored.
 */
package com.aldemex.plugin.jpush.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class JpushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including one from the database writes inside NotificationHelper, is
        // printed and swallowed so the receiver returns normally.
        try {
            final Bundle bundle = intent.getExtras();
            assert bundle != null;
            // Each branch compares the action string, so at most one branch runs per intent.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d("marvin_JIGUANG", "接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d("marvin_JIGUANG", "接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                NotificationHelper.onMessageReceived(context, intent.getExtras());
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d("marvin_JIGUANG", "接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                NotificationHelper.onNotificationReceived(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d("marvin_JIGUANG", "用户点击打开了通知");
                NotificationHelper.onNotificationOpened(context, bundle);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d("marvin_JIGUANG", "用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w("marvin_JIGUANG", "[" + "MyReceiver" + "]" + intent.getAction() + " connected state change to " + connected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
