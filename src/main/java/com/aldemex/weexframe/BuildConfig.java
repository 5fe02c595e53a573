package com.aldemex.weexframe;

/**
 * The app's build settings. ConstantTools reads the eight String fields below by reflection, with
 * this package as the namespace that JXApplication hands to MccProjectManager. They are not final,
 * so a debug build (or a test) can switch the dev debug level before the shell reads them.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.aldemex.weexframe";
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 1;

    /** The widget id under which the Weex bundle is cached and updated. */
    public static String mccId = "weexframe";
    /** "dev", "test" or "release" (com.aldemex.plugin.update.util.PackageEnvType). */
    public static String packageEnv = "dev";
    /** Dev debug level: "2" loads the bundle from the SD card, "3" from debugRemotePath. */
    public static String devDebug = "0";
    public static String debugRemotePath = "";
    /** Which update server the update check asks (com.aldemex.plugin.update.util.UpdateServerType). */
    public static String updateServerEnv = "dev";
    public static String versionLock = "false";
    public static String isOpenPush = "true";
    public static String isOpenIconAndSplash = "false";
}
