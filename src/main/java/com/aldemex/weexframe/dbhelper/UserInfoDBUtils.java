package com.aldemex.weexframe.dbhelper;

import android.net.Uri;
import android.text.TextUtils;

import com.aldemex.weexframe.app.JXApplication;
import com.aldemex.weexframe.app.MMKVHelper;
import com.lornelor.entity.user.AldemexUserLoginEntity;
import com.lornelor.greendao.AldemexUserLoginEntityDao;

/**
 * The login records (AldemexUserLogin, keyed by the user id) and the signed-in user, whose id MMKV
 * keeps.
 */
public class UserInfoDBUtils {

    /**
     * The setting (system property) holding the address of the online support page; the signed-in
     * user's id and name are added to it.
     */
    public static final String KEY_ITSM_URL = "im.itsm.url";

    private static AldemexUserLoginEntityDao getDao() {
        return JXApplication.getDaoSession().getAldemexUserLoginEntityDao();
    }

    /** The stored login record of userId; null when there is none. */
    public static AldemexUserLoginEntity queryUserLoginById(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return getDao().load(userId);
    }

    public static AldemexUserLoginEntity getLoginUser(String userId) {
        return queryUserLoginById(userId);
    }

    /** The record of the user signed in now (MMKV's user id); null when signed out or not stored. */
    public static AldemexUserLoginEntity getLoggedInUser() {
        return queryUserLoginById(MMKVHelper.getUserId());
    }

    public static AldemexUserLoginEntity getCurrentUser() {
        return getLoggedInUser();
    }

    /** Stores (or replaces) a login record under its user id; a record with no user id is not kept. */
    public static void saveUserLogin(AldemexUserLoginEntity entity) {
        if (entity == null) {
            return;
        }
        if (TextUtils.isEmpty(entity.getUserId())) {
            entity.setUserId(entity.getId());
        }
        if (TextUtils.isEmpty(entity.getUserId())) {
            return;
        }
        entity.setId(entity.getUserId());
        getDao().insertOrReplace(entity);
    }

    /** The online support page for the signed-in user; "" when the setting is absent or nobody is signed in. */
    public static String buildItsmUrl() {
        String base = System.getProperty(KEY_ITSM_URL);
        AldemexUserLoginEntity user = getLoggedInUser();
        if (TextUtils.isEmpty(base) || user == null) {
            return "";
        }
        return Uri.parse(base).buildUpon()
                .appendQueryParameter("userId", user.getUserId())
                .appendQueryParameter("userName", user.getUserName() == null ? "" : user.getUserName())
                .build().toString();
    }
}
