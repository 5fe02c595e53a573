/*
 * Wraps greenDAO queries on observer records held in the DaoSession from JXApplication. Queries
 * filter by user ID together with app ID, subscription ID or a subscription name. Every method
 * fetches the DAO afresh through getObserverInfoEntityDao2, so they all act on the same
 * session-wide table.
 */
package com.aldemex.weexframe.dbhelper;

import com.aldemex.weexframe.app.JXApplication;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.greendao.ObserverInfoEntityDao;

import java.util.List;

public class ObserverDBUtils {

    public static ObserverInfoEntityDao getObserverInfoEntityDao2() {
        return JXApplication.getDaoSession().getObserverInfoEntityDao();
    }

    // 批量插入观察号
    public static void insertObservers(List<ObserverInfoEntity> observers) {
        // Null or empty lists are skipped; insertOrReplaceInTx writes the rest in one transaction
        // and overwrites rows that share a primary key.
        if (observers != null && !observers.isEmpty()) {
            getObserverInfoEntityDao2().insertOrReplaceInTx(observers);
        }
    }

    // 根据用户ID和应用ID删除观察号
    public static void deleteObserversByUserAndApp(String userID, String appID) {
        List<ObserverInfoEntity> observers = getObserverInfoEntityDao2().queryBuilder()
                .where(ObserverInfoEntityDao.Properties.UserID.eq(userID))
                .where(ObserverInfoEntityDao.Properties.AppID.eq(appID))
                .list();
        // greenDAO's list() gives an empty list when nothing matches, and deleteInTx then removes
        // nothing.
        if (observers != null) {
            getObserverInfoEntityDao2().deleteInTx(observers);
        }
    }

    // 根据用户ID和订阅号ID查询观察号
    public static ObserverInfoEntity getObserverByUserAndSubscription(String userID, String subscriptionID) {
        // unique() returns null when nothing matches and throws if more than one row has this user
        // and subscription pair.
        return getObserverInfoEntityDao2().queryBuilder()
                .where(ObserverInfoEntityDao.Properties.UserID.eq(userID))
                .where(ObserverInfoEntityDao.Properties.SubscriptionID.eq(subscriptionID))
                .unique();
    }

    // 根据用户ID查询所有观察号
    public static List<ObserverInfoEntity> getObserversByUser(String userID) {
        return getObserverInfoEntityDao2().queryBuilder()
                .where(ObserverInfoEntityDao.Properties.UserID.eq(userID))
                .list();
    }

    // 根据用户ID和名称查询观察号（模糊搜索）
    public static List<ObserverInfoEntity> searchObserversByName(String userID, String name) {
        return getObserverInfoEntityDao2().queryBuilder()
                .where(ObserverInfoEntityDao.Properties.UserID.eq(userID))
                .where(ObserverInfoEntityDao.Properties.SubscriptionName.like("%" + name + "%"))
                .list();
    }

    // 插入单个观察号
    public static void insertObserver(ObserverInfoEntity observer) {
        getObserverInfoEntityDao2().insertOrReplace(observer);
    }

    // 根据用户ID和订阅号ID删除观察号
    public static void deleteObserver(String userID, String subscriptionID) {
        // The lookup goes through unique(), so a duplicated user and subscription pair throws here
        // before anything is deleted.
        ObserverInfoEntity observer = getObserverByUserAndSubscription(userID, subscriptionID);
        if (observer != null) {
            getObserverInfoEntityDao2().delete(observer);
        }
    }
}
