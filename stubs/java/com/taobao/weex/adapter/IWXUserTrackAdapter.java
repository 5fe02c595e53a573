// Stand-in for the Weex SDK (pre-0.19) interface com.taobao.weex.adapter.IWXUserTrackAdapter, which
// no registry serves: receives page and event tracking.
package com.taobao.weex.adapter;

import android.content.Context;

import com.taobao.weex.common.WXPerformance;

import java.io.Serializable;
import java.util.Map;

public interface IWXUserTrackAdapter {
    void commit(Context context, String eventId, String type, WXPerformance perf, Map<String, Serializable> params);
}
