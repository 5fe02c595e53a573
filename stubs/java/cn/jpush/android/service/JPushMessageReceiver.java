// Stand-in for the JPush Android SDK class cn.jpush.android.service.JPushMessageReceiver, which no
// registry serves: the app's receiver of alias and tag results. The app declares its subclass in the
// manifest for the action cn.jpush.android.intent.RECEIVE_MESSAGE; the JPushInterface stand-in sends
// each result there, and onReceive hands it to the matching callback.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!"cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) {
            return;
        }
        Object message = intent.getSerializableExtra("cn.jpush.android.JPUSH_MESSAGE");
        if (!(message instanceof JPushMessage)) {
            return;
        }
        if ("alias".equals(intent.getStringExtra("cn.jpush.android.OPERATION"))) {
            onAliasOperatorResult(context, (JPushMessage) message);
        } else {
            onTagOperatorResult(context, (JPushMessage) message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
