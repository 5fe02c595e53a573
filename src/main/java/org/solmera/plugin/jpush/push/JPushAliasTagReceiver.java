/*
 * Handles JPush alias set/delete results. On error code 6002 it reissues the same operation with
 * the same sequence, and otherwise reports the outcome as a local CHANGE_ALIAS_RETURN broadcast.
 * An alias that is null or the literal string "null" counts as a delete, both for choosing
 * deleteAlias and for IS_CLEAR_ALIAS. The retry counter is static, so all instances share it, and
 * only a sent broadcast resets it. Tag callbacks just defer to the superclass.
 */
package org.solmera.plugin.jpush.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.socks.library.KLog;

public class JPushAliasTagReceiver extends JPushMessageReceiver {

  private final int maxRetryCount = 3;
  /**
   * Counts consecutive 6002 results. With maxRetryCount 3 the fourth one in a row stops retrying,
   * because the check is retryCount > 3.
   */
  private static int retryCount = 0;

  @Override
  public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    super.onTagOperatorResult(context, jPushMessage);
  }

  @Override
  public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    super.onCheckTagOperatorResult(context, jPushMessage);
  }

  @Override
  public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    super.onAliasOperatorResult(context, jPushMessage);
    if (jPushMessage.getErrorCode() == 6002) { //超时 - 重新设置
      retryCount++;
      // With retries used up, the listener gets SET_ALIAS_RESULT false instead of another attempt.
      if (retryCount > maxRetryCount) {
        boolean isClearAlias = true;
        if (jPushMessage.getAlias() != null && !"null".equals(jPushMessage.getAlias())) {
          isClearAlias = false;
        }
        sendAliasChangeBroadcast(context, isClearAlias, false);
        return;
      }
      if (jPushMessage.getAlias() != null && !"null".equals(jPushMessage.getAlias())) {
        KLog.b("push_JIGUANG",
            "设置别名超时，重新设置 +++ Sequence：" + jPushMessage.getSequence() + " alias:" + jPushMessage
                .getAlias());
        JPushInterface.setAlias(context, jPushMessage.getSequence(), jPushMessage.getAlias());
      } else {
        KLog.b("push_JIGUANG", "删除别名超时，重新删除 --- Sequence：" + jPushMessage.getSequence());
        JPushInterface.deleteAlias(context, jPushMessage.getSequence());
      }
    } else {
      boolean isClearAlias = jPushMessage.getAlias() == null || "null"
          .equals(jPushMessage.getAlias());
      // Any other error code ends the attempt, and success is reported only for code 0.
      sendAliasChangeBroadcast(context, isClearAlias, jPushMessage.getErrorCode() == 0);
    }
    KLog.c("push_JIGUANG", "修改Alias返回：" + jPushMessage);
  }

  private void sendAliasChangeBroadcast(Context context, boolean isClearAlias,
      boolean setAliasResult) {
    // Gives the next alias operation a fresh retry budget.
    retryCount = 0;
    Intent broadcast = new Intent("CHANGE_ALIAS_RETURN");
    broadcast.putExtra("IS_CLEAR_ALIAS", isClearAlias);
    broadcast.putExtra("SET_ALIAS_RESULT", setAliasResult);
    LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
  }
}
