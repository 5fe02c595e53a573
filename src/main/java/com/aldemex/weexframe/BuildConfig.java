package com.aldemex.weexframe;

/**
 * The app's build settings. ConstantTools reads the eight String fields below by reflection, with
 * this package as the namespace that JXApplication hands to MccProjectManager.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.aldemex.weexframe";
    public static final String VERSION_NAME = "1.0.0";
    public static final int VERSION_CODE = 1;

    /** The widget id under which the Weex bundle is cached and updated. */
    public static final String mccId = "weexframe";
    /** "dev", "test" or "release" (com.aldemex.plugin.update.util.PackageEnvType). */
    public static final String packageEnv = "dev";
    /** Dev debug level: "2" loads the bundle from the SD card, "3" from debugRemotePath. */
    public static final String devDebug = "0";
    public static final String debugRemotePath = "";
    /** Which update server the update check asks (com.aldemex.plugin.update.util.UpdateServerType). */
    public static final String updateServerEnv = "dev";
    public static final String versionLock = "false";
    public static final String isOpenPush = "true";
    public static final String isOpenIconAndSplash = "false";
}
