// Stand-in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure, which no public registry serves
// (it registers the app with Umeng's statistics service). It sends nothing: it keeps the app key,
// channel and settings it is given so that the host can read them back (the get... members below are
// stand-in only).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static volatile boolean sInitialized;
    private static volatile String sAppKey;
    private static volatile String sChannel;
    private static volatile int sDeviceType;
    private static volatile boolean sLogEnabled;
    private static volatile boolean sProcessEvent;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        sAppKey = appkey;
        sChannel = channel;
        sDeviceType = deviceType;
        sInitialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        sProcessEvent = enabled;
    }

    /** Stand-in only: whether init has run. */
    public static boolean isInitialized() {
        return sInitialized;
    }

    /** Stand-in only. */
    public static String getAppKey() {
        return sAppKey;
    }

    /** Stand-in only. */
    public static String getChannel() {
        return sChannel;
    }

    /** Stand-in only. */
    public static int getDeviceType() {
        return sDeviceType;
    }

    /** Stand-in only. */
    public static boolean isLogEnabled() {
        return sLogEnabled;
    }

    /** Stand-in only. */
    public static boolean isProcessEvent() {
        return sProcessEvent;
    }
}
