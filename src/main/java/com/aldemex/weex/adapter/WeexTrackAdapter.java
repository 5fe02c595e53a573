/*
 * Sends Weex user-tracking commits to a TrackWeexListener as page-in, page-out or event reports,
 * chosen by the commit type. Page reports use the performance page name, or "wxUnknown" when there
 * is none. Event reports take a plain, labelled or parameter form, depending on what the map
 * holds.
 */
package com.aldemex.weex.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.common.WXPerformance;
import com.aldemex.weex.TrackWeexListener;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WeexTrackAdapter implements IWXUserTrackAdapter {
    private TrackWeexListener listener;

    @Override
    public void commit(Context context, String eventId, String type, WXPerformance performance, Map<String, Serializable> map) {
        // Commits are dropped while no listener is assigned, when the type is null, or when the
        // type matches none of the three track types.
        if (type != null && listener != null) {
            if ("WEEX_PAGE_TRACK_PAGE_IN".equals(type)) {
                reportPageIn(context, performance);
            } else if ("WEEX_PAGE_TRACK_PAGE_OUT".equals(type)) {
                reportPageOut(context, performance);
            } else if ("WEEX_PAGE_TRACK_EVENT".equals(type)) {
                reportEvent(context, eventId, map);
            }
        }
    }

    private void reportEvent(Context context, String eventId, Map<String, Serializable> map) {
        if (map == null) {
            listener.trackEvent(context, eventId);
        } else {
            int size = map.size();
            // A map that holds only the label key is sent as a label: {eventWeexTrackLabel: "buy"}
            // calls trackEventWithLabel with "buy". If that lone label is not a String, nothing is
            // reported.
            if (size == 1 && map.containsKey("eventWeexTrackLabel")) {
                Object label = map.get("eventWeexTrackLabel");
                if (label != null && label instanceof String) {
                    listener.trackEventWithLabel(context, eventId, (String) label);
                }
            } else {
                // Otherwise only String values are kept, so {a: "1", b: 2} reports {a: "1"}. A
                // label key that comes with other keys is sent as an ordinary parameter, and an
                // empty map reports an empty parameter map.
                Map<String, String> params = new HashMap<>(size);
                for (String key : map.keySet()) {
                    Object value = map.get(key);
                    if (value != null && value instanceof String) {
                        params.put(key, (String) value);
                    }
                }
                listener.trackEventWithParams(context, eventId, params);
            }
        }
    }

    private void reportPageIn(Context context, WXPerformance performance) {
        String name = null;
        if (performance != null) {
            name = performance.pageName;
        }
        // An empty or missing page name becomes "wxUnknown", so the listener never receives null
        // here.
        String pageName = TextUtils.isEmpty(name) ? "wxUnknown" : name;
        listener.trackPageIn(context, pageName);
    }

    private void reportPageOut(Context context, WXPerformance performance) {
        String name = null;
        if (performance != null) {
            name = performance.pageName;
        }
        String pageName = TextUtils.isEmpty(name) ? "wxUnknown" : name;
        listener.trackPageOut(context, pageName);
    }
}
