/*
 * Receives JPush's broadcast intents and dispatches them by action. A received notification is
 * logged with its extras and passed to NotificationHelper.onNotificationReceived. An opened one
 * goes to onNotificationOpened, and registration or other actions do nothing. bundleToString
 * renders a Bundle as one "key:..., value:..." line per key, for logging.
 */
package org.solmera.plugin.jpush.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.socks.library.KLog;

import java.util.Iterator;

public class JpushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, Intent intent) {
		// Any exception in handling, including from NotificationHelper, is caught and logged here.
		try {
			Bundle bundle = intent.getExtras();
			if (!"cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
					KLog.a("push_JIGUANG", "[JpushMessageReceiver] 接收到推送下来的通知");
					KLog.b("push_JIGUANG", "接收到推送下来的通知:" + bundleToString(intent.getExtras()));
					// 保存到推送消息表中
					NotificationHelper.onNotificationReceived(context, bundle);
				} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
					KLog.a("push_JIGUANG", "[JpushMessageReceiver] 用户点击打开了通知");
					NotificationHelper.onNotificationOpened(context, bundle);
				}
			}
		} catch (Exception e){
			KLog.c("push_JIGUANG", "[JpushMessageReceiver] handling failed: " + e);
		}

	}


	// 打印所有的 intent extra 数据
	public static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with the getter for its type: the notification id as int, the
		// connection flag as boolean, anything else as String. A null bundle throws here, since
		// keySet is called directly.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An absent or empty extra is logged and left out rather than parsed.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					KLog.b("push_JIGUANG", "This message has no Extra data");
					continue;
				}

				try {
					// The extra is parsed as a JSON object and each entry gets its own line. For
					// example {"a":"1"} gives "key:cn.jpush.android.EXTRA, value: [a - 1]". On a
					// parse error, lines already appended are kept.
					JSONObject json = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator it = json.keySet().iterator();

					while (it.hasNext()) {
						String myKey = (String) it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.getString(myKey) + "]");
					}
				} catch (JSONException e) {
					KLog.c("push_JIGUANG", "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
