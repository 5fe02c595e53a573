// Stand-in for the networkbench (Tingyun) APM agent's NBSActionInstrumentation: the click and menu
// tracing hooks record nothing, so the instrumented handlers run unchanged.
package com.networkbench.agent.impl.instrumentation;

import android.view.MenuItem;
import android.view.View;

public class NBSActionInstrumentation {

    public static void onClickEventEnter(View view, Object target) {
    }

    public static void onClickEventExit() {
    }

    public static void onOptionsItemSelectedEnter(MenuItem item, Object target) {
    }

    public static void onOptionsItemSelectedExit() {
    }
}
