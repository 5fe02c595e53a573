/*
 * Converts push SDK extras into PushModel rows, saves them through PushDao and rebroadcasts each
 * event locally. Received notifications are stored with type 1, opened ones with type 2 and custom
 * messages with type 3, so one notification id can have a row per type, and a repeat event of the
 * same type and id updates its row. Opening a notification while the app is not in the foreground
 * first starts AlphaActivity.
 */
package com.aldemex.plugin.jpush.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.aldemex.plugin.jpush.activity.AlphaActivity;
import com.aldemex.plugin.jpush.db.PushDao;

import java.util.List;

public class NotificationHelper {

    public static void onNotificationReceived(Context context, Bundle bundle) {
        if (null != bundle) {
            // getInt gives 0 when the id is missing, so all such notifications share the row keyed
            // by type 1 and id 0.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String msgId = bundle.getString("cn.jpush.android.MSG_ID");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String alertType = bundle.getString("cn.jpush.android.ALERT_TYPE");

            PushModel model = new PushModel();
            model.setType(1);
            model.setNotificationId(notificationId);
            model.setAlert(alert);
            model.setAlertType(alertType);
            model.setExtra(extra);
            model.setMsgId(msgId);
            model.setTitle(title);

            // save inserts the push, or updates the row with the same type and id.
            new PushDao(context).save(model);
            // Only the id is sent; the other fields can be read back from the stored row.
            Intent intent = new Intent(JPushConstant.RECEIVE_NOTIFICATION);
            intent.putExtra("NOTIFICATION_ID", notificationId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 处于后台时
     * @param context 上下文
     * @param packageName 包名
     */
    private static void launchMainActivity(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageInfo.packageName);
            // Takes the first launcher activity of the package; an empty result throws from next()
            // and is caught below, so nothing starts.
            ResolveInfo resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0).iterator().next();
            if (null != resolveInfo) {
                // The resolved launcher activity only confirms one exists; the activity started is
                // AlphaActivity, and FLAG_ACTIVITY_NEW_TASK is needed because the context here is
                // not an activity.
                Intent i = new Intent(context, AlphaActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onNotificationOpened(Context context, Bundle bundle) {
        if (null != bundle) {
            // The app is brought up before the row is saved and the broadcast sent.
            if (isAppBackground(context)) {
                launchMainActivity(context, context.getPackageName());
            }
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String msgId = bundle.getString("cn.jpush.android.MSG_ID");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String alertType = bundle.getString("cn.jpush.android.ALERT_TYPE");
            PushModel model = new PushModel();
            model.setType(2);
            model.setNotificationId(notificationId);
            model.setAlert(alert);
            model.setAlertType(alertType);
            model.setExtra(extra);
            model.setMsgId(msgId);
            model.setTitle(title);

            new PushDao(context).save(model);
            Intent intent = new Intent(JPushConstant.OPEN_NOTIFICATION);
            intent.putExtra("NOTIFICATION_ID", notificationId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * 判断app进程是否在后台
     * @param context 上下文
     * @return 是否在后台
     */
    private static boolean isAppBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager != null ? activityManager.getRunningAppProcesses() : null;
        if (appProcessInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                // Decides on the first process whose name equals the package; any importance other
                // than IMPORTANCE_FOREGROUND, such as visible or service, counts as background.
                if (appProcess.processName.equals(context.getPackageName())) {
                    return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        } else {
            // With no process list available the app is treated as in the background, so opening a
            // notification launches it.
            return true;
        }

        // A list without this package's process is treated as not in the background.
        return false;
    }

    public static void onMessageReceived(Context context, Bundle bundle) {
        if (null != bundle) {
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String msgId = bundle.getString("cn.jpush.android.MSG_ID");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // For custom messages the MESSAGE text is stored in the alert field instead of ALERT.
            String alert = bundle.getString("cn.jpush.android.MESSAGE");
            String alertType = bundle.getString("cn.jpush.android.ALERT_TYPE");

            PushModel model = new PushModel();
            model.setType(3);
            model.setNotificationId(notificationId);
            model.setAlert(alert);
            model.setAlertType(alertType);
            model.setExtra(extra);
            model.setMsgId(msgId);
            model.setTitle(title);

            new PushDao(context).save(model);
            Intent intent = new Intent(JPushConstant.RECEIVE_MESSAGE);
            intent.putExtra("NOTIFICATION_ID", notificationId);
            // Unlike the other two broadcasts, this one also carries the whole SDK bundle, so
            // listeners get the message without reading the database.
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
