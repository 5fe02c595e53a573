/*
 * Turns JPush notification bundles into PushModel records, stores them via PushDao.updateModel and
 * announces them with a local broadcast carrying NOTIFICATION_ID. Receiving and opening follow the
 * same steps but differ in two ways: the model type (1 or 2) and the action (RECEIVE_NOTIFICATION
 * or OPEN_NOTIFICATION). Opening first starts AlphaActivity when the app is judged to be in the
 * background. A null bundle makes either entry point do nothing.
 */
package org.solmera.plugin.jpush.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

import org.solmera.plugin.jpush.activity.AlphaActivity;
import org.solmera.plugin.jpush.db.PushDao;

/**
 * @desc Notification 推送消息
 */
public class NotificationHelper {

  public static void onNotificationReceived(Context context, Bundle bundle) {
    if (null != bundle) {
      // getInt gives 0 when the key is missing, so the stored model and the broadcast then carry
      // id 0.
      int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
      String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
      String msgId = bundle.getString("cn.jpush.android.MSG_ID");
      String extras = bundle.getString("cn.jpush.android.EXTRA");
      String content = bundle.getString("cn.jpush.android.ALERT");
      String contentType = bundle.getString("cn.jpush.android.ALERT_TYPE");
      PushModel model = new PushModel();
      model.setType(1);
      model.setNotificationId(notificationId);
      model.setAlert(content);
      model.setAlertType(contentType);
      model.setExtra(extras);
      model.setMsgId(msgId);
      model.setTitle(title);

      // Whether this inserts or overwrites is decided inside PushDao.updateModel.
      PushDao dao = new PushDao(context);
      dao.updateModel(model);

      Intent receiveIntent = new Intent("RECEIVE_NOTIFICATION");
      receiveIntent.putExtra("NOTIFICATION_ID",notificationId);
      LocalBroadcastManager.getInstance(context).sendBroadcast(receiveIntent);
    }
  }

  // 若该包有启动入口，则打开 AlphaActivity
  private static void launchMainActivity(Context context, String pkg) {
    try {
      // The package only has to exist and have a launcher activity, and AlphaActivity is started
      // rather than the resolved one. With no launcher entry, next() throws, the catch logs it and
      // nothing starts.
      PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
      Intent intent1 = new Intent(Intent.ACTION_MAIN, null);
      intent1.addCategory(Intent.CATEGORY_LAUNCHER);
      intent1.setPackage(info.packageName);
      List<ResolveInfo> resolves =
          context.getPackageManager().queryIntentActivities(intent1, 0);
      ResolveInfo resolve = resolves.iterator().next();
      if(resolve != null) {
        Intent intent = new Intent(context, AlphaActivity.class);
        // NEW_TASK is needed because the context here comes from a broadcast receiver, not an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void onNotificationOpened(Context context, Bundle bundle) {
    if (null != bundle) {
      // This runs before the model is stored, so the activity can start before OPEN_NOTIFICATION
      // is sent.
      if (isAppInBackground(context)) {
        launchMainActivity(context, context.getPackageName());
      }

      int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
      String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
      String msgId = bundle.getString("cn.jpush.android.MSG_ID");
      String extras = bundle.getString("cn.jpush.android.EXTRA");
      String content = bundle.getString("cn.jpush.android.ALERT");
      String contentType = bundle.getString("cn.jpush.android.ALERT_TYPE");
      PushModel model = new PushModel();
      model.setType(2);
      model.setNotificationId(notificationId);
      model.setAlert(content);
      model.setAlertType(contentType);
      model.setExtra(extras);
      model.setMsgId(msgId);
      model.setTitle(title);

      PushDao dao = new PushDao(context);
      dao.updateModel(model);

      Intent openIntent = new Intent("OPEN_NOTIFICATION");
      openIntent.putExtra("NOTIFICATION_ID",notificationId);
      LocalBroadcastManager.getInstance(context).sendBroadcast(openIntent);
    }
  }

  /**
   * Returns true when the activity manager or its process list is unavailable, or when this app's
   * process has any importance other than foreground. If no process matches the package name it
   * returns false, so the app counts as foreground.
   */
  private static boolean isAppInBackground(final Context context) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> appProcesses =
        activityManager == null ? null : activityManager.getRunningAppProcesses();
    if (appProcesses == null) {
      return true;
    }
    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
      if (appProcess.processName.equals(context.getPackageName())) {
        return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
      }
    }
    return false;
  }
}
