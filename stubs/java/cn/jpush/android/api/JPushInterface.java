// Stand-in for the JPush Android SDK class cn.jpush.android.api.JPushInterface, which no registry
// serves (its push service and server are not here). It keeps what it is given on this device, in
// the shared preferences "cn.jpush.android.stand_in": init registers the device once (a random
// registration id) and broadcasts cn.jpush.android.intent.REGISTRATION to the app; alias and tags are
// stored and each operation is answered, as the service does, by a broadcast of
// cn.jpush.android.intent.RECEIVE_MESSAGE that the app's JPushMessageReceiver turns into
// onAliasOperatorResult or onTagOperatorResult with a JPushMessage. Before init, or with no active
// network, an operation answers 6002 (timeout) and changes nothing; invalid values answer the SDK's
// documented codes (6001 empty, 6003/6005 bad characters, 6004/6006 over 40 bytes, 6018 over 1000
// tags on the device). Pushes themselves come from the service as the broadcasts
// cn.jpush.android.intent.NOTIFICATION_RECEIVED, NOTIFICATION_OPENED and MESSAGE_RECEIVED.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final String PREFS = "cn.jpush.android.stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final int MAX_BYTES = 40;
    private static final int MAX_TAGS = 1000;
    /** Letters (Chinese too), digits, underscore and @!#$&*+=.| */
    private static final Pattern VALID = Pattern.compile("[\\p{L}\\p{N}_@!#$&*+=.|]+");
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static volatile boolean sInitialized;
    private static volatile boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, "");
        if (id.isEmpty()) {
            byte[] bytes = new byte[10];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            id = sb.substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        sInitialized = true;
        if (sDebug) {
            Log.d(TAG, "registered: " + id);
        }
        Intent intent = new Intent("cn.jpush.android.intent.REGISTRATION");
        intent.putExtra("cn.jpush.android.REGISTRATION_ID", id);
        send(context, intent);
    }

    /** The device's registration id, or "" before the device is registered. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        int code = unreachable(context) ? 6002 : check(alias, 6001, 6003, 6004);
        if (code == 0) {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        answer(context, "alias", new JPushMessage(sequence, code, alias, null));
    }

    public static void deleteAlias(Context context, int sequence) {
        int code = unreachable(context) ? 6002 : 0;
        if (code == 0) {
            prefs(context).edit().remove(KEY_ALIAS).apply();
        }
        answer(context, "alias", new JPushMessage(sequence, code, null, null));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        int code = unreachable(context) ? 6002 : checkTags(tags);
        if (code == 0) {
            Set<String> all = storedTags(context);
            all.addAll(tags);
            if (all.size() > MAX_TAGS) {
                code = 6018;
            } else {
                prefs(context).edit().putStringSet(KEY_TAGS, all).apply();
            }
        }
        answer(context, "tags", new JPushMessage(sequence, code, null, tags));
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        int code = unreachable(context) ? 6002 : checkTags(tags);
        if (code == 0) {
            Set<String> all = storedTags(context);
            all.removeAll(tags);
            prefs(context).edit().putStringSet(KEY_TAGS, all).apply();
        }
        answer(context, "tags", new JPushMessage(sequence, code, null, tags));
    }

    public static void getAllTags(Context context, int sequence) {
        int code = unreachable(context) ? 6002 : 0;
        answer(context, "tags", new JPushMessage(sequence, code, null, code == 0 ? storedTags(context) : null));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> storedTags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    /** The service cannot answer before init or without a network: the call times out. */
    private static boolean unreachable(Context context) {
        if (!sInitialized) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    private static int check(String value, int emptyCode, int invalidCode, int longCode) {
        if (value == null || value.isEmpty()) {
            return emptyCode;
        }
        if (value.getBytes(UTF_8).length > MAX_BYTES) {
            return longCode;
        }
        return VALID.matcher(value).matches() ? 0 : invalidCode;
    }

    private static int checkTags(Set<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return 6001;
        }
        for (String tag : tags) {
            int code = check(tag, 6001, 6005, 6006);
            if (code != 0) {
                return code;
            }
        }
        return 0;
    }

    private static void answer(Context context, String operation, JPushMessage message) {
        if (sDebug) {
            Log.d(TAG, operation + ": " + message);
        }
        Intent intent = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE");
        intent.putExtra("cn.jpush.android.OPERATION", operation);
        intent.putExtra("cn.jpush.android.JPUSH_MESSAGE", message);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.getApplicationContext().sendBroadcast(intent);
    }
}
