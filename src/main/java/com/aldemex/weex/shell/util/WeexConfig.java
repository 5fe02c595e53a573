/*
 * Singleton holding the bundle load mode and an initialized flag. It turns the entry file index.js
 * into a bundle URL through WeexCoreManager. Debug mode uses the assets URL; project mode resolves
 * through the MCC project id.
 */
package com.aldemex.weex.shell.util;

import android.content.Context;

import com.aldemex.weex.WeexCoreManager;
import com.aldemex.weex.shell.MccProjectConfig;

public class WeexConfig {
    private final String entryFileName = "index.js";

    private final int LOAD_MODE_DEBUG = 0;
    private final int LOAD_MODE_PROJECT = 1;

    /**
     * Stays in debug mode until setLoadMode(false) is called.
     */
    private int loadMode = LOAD_MODE_DEBUG;

    private boolean initialized = false;


    private static WeexConfig instance;
    private static final Object lock = new Object();

    private WeexConfig(){}

    public static WeexConfig getInstance() {
        // Every call takes the lock, not only the first.
        synchronized (lock) {
            if(instance == null) {
                instance = new WeexConfig();
            }
        }
        return instance;
    }

    public void setLoadMode(boolean isDebug) {
        // true selects the assets bundle; false selects the project bundle resolved by MCC id.
        loadMode = isDebug ? LOAD_MODE_DEBUG : LOAD_MODE_PROJECT;
    }

    public void setInitialized() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public String getBundlePath(Context context) {
        return resolveBundle(context, loadMode);
    }

    /**
     * Ignores the current load mode and always resolves in project mode.
     */
    public String getProjectBundlePath(Context context) {
        return resolveBundle(context, LOAD_MODE_PROJECT);
    }

    private String resolveBundle(Context context, int mode) {
        String path;
        switch (mode) {
            case LOAD_MODE_PROJECT:
                // Resolves index.js for the project id given by MccProjectConfig.getMccId.
                path = WeexCoreManager.resolveUrl(context, entryFileName, MccProjectConfig.getMccId());
                break;
            case LOAD_MODE_DEBUG:
                path = WeexCoreManager.toAssetsUrl(entryFileName);
                break;
            // Any mode value other than the two constants falls back to the assets URL.
            default:
                path = WeexCoreManager.toAssetsUrl(entryFileName);
        }
        return path;
    }

    public final String getCoreBundlePath() {
        // Points to index.js in storage, whatever the load mode.
        return WeexCoreManager.toStorageUrl(entryFileName);
    }

    /**
     * The project name is taken from the debug remote path setting.
     */
    public final String getProjectName() { return MccProjectConfig.getDebugRemotePath(); }
}
