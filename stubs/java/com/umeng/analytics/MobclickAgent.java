// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent, which no public registry
// serves (it reports to Umeng's statistics service). It sends nothing: it keeps what the program gives
// it (the signed-in profile, the pages started and ended, the custom events, the session calls and the
// settings) so that the host can read it back (the get... members below are stand-in only).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final List<String> sRecords = Collections.synchronizedList(new ArrayList<String>());
    private static final List<Event> sEvents = Collections.synchronizedList(new ArrayList<Event>());
    private static volatile String sProfileProvider;
    private static volatile String sProfileId;
    private static volatile PageMode sPageMode = PageMode.AUTO;
    private static volatile boolean sCatchUncaughtExceptions;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
        sCatchUncaughtExceptions = enabled;
    }

    public static void onResume(Context context) {
        sRecords.add("resume:" + (context == null ? null : context.getClass().getName()));
    }

    public static void onPause(Context context) {
        sRecords.add("pause:" + (context == null ? null : context.getClass().getName()));
    }

    public static void onPageStart(String viewName) {
        sRecords.add("pageStart:" + viewName);
    }

    public static void onPageEnd(String viewName) {
        sRecords.add("pageEnd:" + viewName);
    }

    /** Signs in with the SDK's default provider (kept here as null). */
    public static void onProfileSignIn(String puid) {
        onProfileSignIn(null, puid);
    }

    public static void onProfileSignIn(String provider, String puid) {
        sProfileProvider = provider;
        sProfileId = puid;
        sRecords.add("signIn:" + provider + ":" + puid);
    }

    public static void onProfileSignOff() {
        sProfileProvider = null;
        sProfileId = null;
        sRecords.add("signOff");
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        sEvents.add(new Event(eventId, map, -1));
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        sEvents.add(new Event(eventId, map, du));
    }

    /** Stand-in only: the calls kept so far, oldest first ("pageStart:name", "signIn:provider:puid"...). */
    public static List<String> getRecords() {
        synchronized (sRecords) {
            return new ArrayList<>(sRecords);
        }
    }

    /** Stand-in only: the custom events kept so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (sEvents) {
            return new ArrayList<>(sEvents);
        }
    }

    /** Stand-in only: the signed-in account's provider, or null when signed off. */
    public static String getProfileProvider() {
        return sProfileProvider;
    }

    /** Stand-in only: the signed-in account's id, or null when signed off. */
    public static String getProfileId() {
        return sProfileId;
    }

    /** Stand-in only. */
    public static PageMode getPageCollectionMode() {
        return sPageMode;
    }

    /** Stand-in only. */
    public static boolean isCatchUncaughtExceptions() {
        return sCatchUncaughtExceptions;
    }

    /** Stand-in only: one custom event; duration is -1 for onEventObject. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> attributes;
        public final int duration;

        Event(String id, Map<String, ?> attributes, int duration) {
            this.id = id;
            this.attributes = attributes == null ? new HashMap<String, Object>() : new HashMap<String, Object>(attributes);
            this.duration = duration;
        }
    }
}
