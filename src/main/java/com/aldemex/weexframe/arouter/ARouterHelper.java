/*
 * Static wrappers around ARouter: each method builds a route from a path, may attach extras, and
 * starts navigation; the methods share no state.
 */
package com.aldemex.weexframe.arouter;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lornelor.entity.im.AldemexIMMessageEntity;

/**
 * 描述：统一管理router的跳转逻辑
 * 暂停使用
 */

@Deprecated
public class ARouterHelper {

    public static void navigate(String url) {
        ARouter.getInstance().build(url).navigation();
    }

    public static void navigateWithEntity(String url, AldemexIMMessageEntity entity) {
        // The target page must read the entity under the key "mAldemexIMMessageEntity". Renaming the
        // key on either side breaks the hand-off.
        ARouter.getInstance().build(url).withSerializable("mAldemexIMMessageEntity", entity).navigation();
    }

    /**
     * The target reads these six values by the string keys used here, so renaming a key on either
     * side loses that value; navigation starts from the given activity.
     */
    public static void navigateWithLoginInfo(Activity context, String url, String idCard, String name, String photo, boolean joinCompany,
                                             String loginName, String password) {
        ARouter.getInstance()
                .build(url)
                .withString("idCard", idCard)
                .withString("name", name)
                .withString("photo", photo)
                .withBoolean("joinCompany", joinCompany)
                .withString("loginName", loginName)
                .withString("password", password).navigation(context);
    }

    /**
     * The result returns to this activity under requestCode.
     */
    public static void navigateForResult(Activity activity, String url, int requestCode) {
        ARouter.getInstance().build(url).navigation(activity, requestCode);
    }
}
