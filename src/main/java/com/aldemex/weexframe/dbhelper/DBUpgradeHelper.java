/*
 * Opens the greenDAO database and handles schema version increases by calling
 * MigrationHelper.migrate. It passes migrate a listener that creates and drops all tables through
 * DaoMaster, plus the DAO classes whose tables are to be carried across. The listener connects the
 * migration helper to the generated schema code, and the DAO list tells the helper which tables to
 * handle.
 */
package com.aldemex.weexframe.dbhelper;

import android.content.Context;
import android.util.Log;

import com.lornelor.greendao.DaoMaster;
import com.lornelor.greendao.ObserverInfoEntityDao;
import com.lornelor.greendao.AldemexAtMeEntityDao;
import com.lornelor.greendao.AldemexGroupEntityDao;
import com.lornelor.greendao.AldemexIMConversationEntityDao;
import com.lornelor.greendao.AldemexIMMessageEntityDao;
import com.lornelor.greendao.AldemexIMOBConversationEntityDao;
import com.lornelor.greendao.AldemexIMUserEntityDao;
import com.lornelor.greendao.AldemexOBClaimEntityDao;
import com.lornelor.greendao.AldemexUserLoginEntityDao;

import org.greenrobot.greendao.database.Database;

public class DBUpgradeHelper extends DaoMaster.OpenHelper {
    public DBUpgradeHelper(Context context, String name) {
        super(context, name);
    }



    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
        // The listener passes straight through to DaoMaster, flags included, so tables rebuilt
        // during migration follow the generated schema of the current build.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void createAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);

            }

            @Override
            public void dropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);


            }
        },AldemexGroupEntityDao.class,AldemexIMConversationEntityDao.class,AldemexIMMessageEntityDao.class,AldemexIMUserEntityDao.class,
                AldemexUserLoginEntityDao.class
        ,AldemexIMOBConversationEntityDao.class
        ,ObserverInfoEntityDao.class
        , AldemexAtMeEntityDao.class
        ,AldemexOBClaimEntityDao.class
        ,AldemexUserLoginEntityDao.class);



    }
}
