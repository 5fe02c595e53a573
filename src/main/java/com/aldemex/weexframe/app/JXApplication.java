package com.aldemex.weexframe.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.aldemex.weex.shell.MccProjectManager;
import com.aldemex.weexframe.BuildConfig;
import com.aldemex.weexframe.dbhelper.DBUpgradeHelper;
import com.aldemex.weexframe.oksocket.IMMaster;
import com.jx.library.RxHttpUtils;
import com.lornelor.greendao.DaoMaster;
import com.lornelor.greendao.DaoSession;
import com.tencent.mmkv.MMKV;

/**
 * The program's Application: opens the IM database (greenDAO, upgraded by DBUpgradeHelper), sets up
 * what the IM part needs (MMKV, the REST client, the IM socket's master, the router) and starts the
 * Weex shell with this app's BuildConfig namespace.
 */
public class JXApplication extends Application {

    /**
     * The greenDAO database file; the legacy raw store of DbOpenHelper ("aldemexIM") is another file.
     */
    public static final String DB_NAME = "aldemex_im.db";

    /**
     * The setting (system property) that gives the back end's base URL, e.g. "http://127.0.0.1:8080/".
     * Unset: the REST client has no base URL and its calls fail.
     */
    public static final String KEY_API_BASE_URL = "im.api.baseUrl";

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        daoSession = new DaoMaster(new DBUpgradeHelper(this, DB_NAME).getWritableDb()).newSession();
        // utilcode's own provider does this on a device (its AAR manifest); the tests' manifest has no
        // merged providers, and utilcode must start on the main thread (the socket threads log through it)
        Utils.init(this);
        MMKV.initialize(this);
        RxHttpUtils.init(this);
        String baseUrl = System.getProperty(KEY_API_BASE_URL);
        if (!TextUtils.isEmpty(baseUrl)) {
            RxHttpUtils.setBaseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
        }
        IMMaster.init(this);
        ARouter.init(this);
        MccProjectManager.getInstance().init(this, BuildConfig.APPLICATION_ID, BuildConfig.DEBUG, true);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Whether the developer shortcuts (long presses on the IM screen's title and search button) are
     * off: they are on only in a debuggable build.
     */
    public static boolean isShortcutDisabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
