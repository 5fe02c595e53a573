/*
 * Turns push SDK results for tag and alias operations into local broadcasts for the app. Tag
 * results are mapped from error code to a success flag and tip, then broadcast together with the
 * tags. Alias results with codes 6001 to 6004 are retried by repeating the same set or delete
 * call, counted in the static retryCount. Any other code, or running out of retries, ends in a
 * change or delete broadcast that resets the counter.
 */
package com.aldemex.plugin.jpush.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class JPushAliasTagReceiver extends JPushMessageReceiver {

    /**
     * retryCount resets to 0 whenever an alias result is broadcast. It is static because a
     * manifest receiver gets a new instance for each broadcast.
     */
    private final int maxRetryCount = 3;
    private static int retryCount = 0;

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        try {
            // Any code not listed below, including 0, is broadcast as success with the tip
            // "success".
            boolean success = true;
            String tips = "success";
            // Codes are grouped so each group gets its own tip text; every listed code reports
            // failure.
            switch (jPushMessage.getErrorCode()) {
                case 6018:
                case 6007:
                    success = false;
                    tips = "Tags 过多";
                    break;
                case 6019:
                case 6020:
                    success = false;
                    tips = "Tags 请求失败";
                    break;
                case 6021:
                    success = false;
                    tips = "Tags 操作过频繁";
                    break;
                default:
                    break;
            }
            // A null tag set throws inside sendTagsBroadcast, which the catch below only prints,
            // so no broadcast goes out.
            sendTagsBroadcast(context, success, tips, jPushMessage.getTags());
            Log.e("marvin_JIGUANG", "tag操作：" + jPushMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);

        // With maxRetryCount at 3, three such results in a row are retried, and the fourth raises
        // retryCount to 4 and broadcasts failure instead.
        if (Arrays.asList(6001, 6002, 6003, 6004).contains(jPushMessage.getErrorCode())) {
            retryCount++;
            if (retryCount > maxRetryCount) {
                sendAliasResult(context, jPushMessage.getAlias() == null || "null".equals(jPushMessage.getAlias()), false);
                return;
            } else {
                // A null alias, or the literal string "null", counts as a delete, so deleteAlias
                // is repeated; otherwise setAlias is repeated with the same alias and sequence
                // number.
                if (jPushMessage.getAlias() == null || "null".equals(jPushMessage.getAlias())) {
                    JPushInterface.deleteAlias(context, jPushMessage.getSequence());
                } else {
                    JPushInterface.setAlias(context, jPushMessage.getSequence(), jPushMessage.getAlias());
                }
            }
        } else {
            // Only code 0 counts as success; any other code is broadcast as a failure.
            sendAliasResult(context, jPushMessage.getAlias() == null || "null".equals(jPushMessage.getAlias()), jPushMessage.getErrorCode() == 0);
        }
        Log.e("marvin_JIGUANG", "修改Alias返回：" + jPushMessage);
    }

    private void sendAliasResult(Context context, boolean isDelete, boolean success) {
        // Resetting here gives the next alias operation a full retry budget.
        retryCount = 0;
        if (isDelete) {
            sendDeleteAliasBroadcast(context, success);
        } else {
            sendChangeAliasBroadcast(context, success);
        }
    }

    private void sendChangeAliasBroadcast(Context context, boolean isSuccess) {
        Intent intent = new Intent(JPushConstant.RETURN_CHANGE_ALIAS);
        intent.putExtra("IS_SUCCESS", isSuccess);
        intent.putExtra("TIPS", isSuccess ? "success" : "fail");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void sendDeleteAliasBroadcast(Context context, boolean isSuccess) {
        Intent intent = new Intent(JPushConstant.RETURN_DELETE_ALIAS);
        intent.putExtra("IS_SUCCESS", isSuccess);
        intent.putExtra("TIPS", isSuccess ? "success" : "fail");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Carries the tip chosen in onTagOperatorResult rather than a fixed success or fail text, plus
     * the tags as a list.
     */
    private void sendTagsBroadcast(Context context, boolean isSuccess, String tips, Set<String> tags) {
        Intent intent = new Intent(JPushConstant.RETURN_OPERATOR_TAGS);
        intent.putExtra("IS_SUCCESS", isSuccess);
        intent.putExtra("TIPS", tips);
        intent.putExtra("TAGS", new ArrayList<>(tags));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
