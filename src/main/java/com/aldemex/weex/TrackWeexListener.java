/*
 * Callback contract for analytics events and page enter and exit reports; WeexTrackAdapter
 * forwards Weex tracking commits to it.
 */
package com.aldemex.weex;

import android.content.Context;

import java.util.Map;

public interface TrackWeexListener
{
    void trackEvent(Context context, String name);
    void trackEventWithParams(Context context, String name, Map<String, String> params);
    void trackEventWithLabel(Context context, String name, String label);
    void trackPageIn(Context context, String name);
    void trackPageOut(Context context, String name);
}
