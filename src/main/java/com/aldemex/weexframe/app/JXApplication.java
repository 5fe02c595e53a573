package com.aldemex.weexframe.app;

import android.app.Application;

import com.aldemex.weex.shell.MccProjectManager;
import com.aldemex.weexframe.BuildConfig;
import com.aldemex.weexframe.dbhelper.DBUpgradeHelper;
import com.lornelor.greendao.DaoMaster;
import com.lornelor.greendao.DaoSession;

/**
 * The program's Application: opens the IM database (greenDAO, upgraded by DBUpgradeHelper) and starts
 * the Weex shell with this app's BuildConfig namespace.
 */
public class JXApplication extends Application {

    /**
     * The greenDAO database file; the legacy raw store of DbOpenHelper ("aldemexIM") is another file.
     */
    public static final String DB_NAME = "aldemex_im.db";

    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        daoSession = new DaoMaster(new DBUpgradeHelper(this, DB_NAME).getWritableDb()).newSession();
        MccProjectManager.getInstance().init(this, BuildConfig.APPLICATION_ID, BuildConfig.DEBUG, true);
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
