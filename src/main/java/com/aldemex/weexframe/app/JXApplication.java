package com.aldemex.weexframe.app;

import android.app.Application;

import com.aldemex.weex.shell.MccProjectManager;
import com.aldemex.weexframe.BuildConfig;

/**
 * The program's Application: starts the Weex shell with this app's BuildConfig namespace.
 */
public class JXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MccProjectManager.getInstance().init(this, BuildConfig.APPLICATION_ID, BuildConfig.DEBUG, true);
    }
}
