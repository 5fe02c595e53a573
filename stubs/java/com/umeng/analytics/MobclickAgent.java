// Stand-in for the Umeng analytics SDK (com.umeng.analytics), not served by a registry: the members
// the project calls, under the SDK's own names. Keeps which pages are being shown.
package com.umeng.analytics;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class MobclickAgent {

    private static final Set<String> resumed = new LinkedHashSet<>();

    public static synchronized void onResume(Context context) {
        resumed.add(context.getClass().getName());
    }

    public static synchronized void onPause(Context context) {
        resumed.remove(context.getClass().getName());
    }
}
