// Stand-in for Bridge (com.livefront:bridge), not served by a registry: the members the project
// calls, under the library's own names. A target's state is saved by the SavedStateHandler into a
// Bundle kept in memory here; the instance-state Bundle only carries its key, so large state never
// goes through the system's transaction.
package com.livefront.bridge;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public final class Bridge {

    private static final String KEY_UUID = "uuid_bridge";
    private static SavedStateHandler handler;
    private static final Map<String, Bundle> states = new HashMap<>();
    private static final Map<Object, String> keys = new WeakHashMap<>();

    private Bridge() {
    }

    public static void initialize(Context context, SavedStateHandler savedStateHandler) {
        handler = savedStateHandler;
    }

    public static synchronized void saveInstanceState(Object target, Bundle state) {
        if (handler == null || state == null) {
            return;
        }
        String key = keys.get(target);
        if (key == null) {
            key = UUID.randomUUID().toString();
            keys.put(target, key);
        }
        Bundle bundle = new Bundle();
        handler.saveInstanceState(target, bundle);
        states.put(key, bundle);
        state.putString(KEY_UUID, key);
    }

    public static synchronized void restoreInstanceState(Object target, Bundle state) {
        if (handler == null || state == null) {
            return;
        }
        String key = state.getString(KEY_UUID);
        if (key == null) {
            return;
        }
        keys.put(target, key);
        Bundle bundle = states.get(key);
        if (bundle != null) {
            handler.restoreInstanceState(target, bundle);
        }
    }

    public static synchronized void clear(Object target) {
        String key = keys.remove(target);
        if (key != null) {
            states.remove(key);
        }
    }

    public static synchronized void clearAll(Context context) {
        keys.clear();
        states.clear();
    }
}
