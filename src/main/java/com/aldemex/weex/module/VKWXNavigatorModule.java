/*
 * Weex navigator that opens and closes pages. push opens a WXPageActivity for the given url unless
 * a registered nav bar setter claims the call, and it can then close the current page along with a
 * count of further pages. pop finishes the current activity, passing a close count when the host
 * is a WXBaseActivity. loadRootPage starts a page in a fresh task. Results go back as WX_SUCCESS
 * or WX_FAILED through the optional callback, and in SD-card debug mode page URLs are first
 * rewritten by WeexCoreManager.toStorageUrl.
 */
package com.aldemex.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.utils.WXLogUtils;
import com.aldemex.weex.WeexCoreManager;
import com.aldemex.weex.activity.WXBaseActivity;
import com.aldemex.weex.activity.WXPageActivity;
import com.aldemex.weex.activity.WeexFragment;

public class VKWXNavigatorModule extends WXNavigatorModule {
  private static final String URL = "url";
  private static final String TAG = "Navigator";
  private static final String WEEX = "com.taobao.android.intent.category.WEEX";
  private static final String INSTANCE_ID = "instanceId";

  @Override
  @JSMethod(uiThread = true)
  public void push(String options, JSCallback callback) {
    if (TextUtils.isEmpty(options)) {
      if (callback != null) {
        callback.invoke("WX_FAILED");
      }
      return;
    }

    // A nav bar setter that returns true has handled the push, so no activity is started here.
    if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().push(options)) {
      if (callback != null) {
        callback.invoke("WX_SUCCESS");
      }
      return;
    }

    try {
      JSONObject obj = JSON.parseObject(options);
      String url = obj.getString(URL);
      if (!TextUtils.isEmpty(url)) {
        // Animation defaults to on when the key is absent.
        boolean animated = true;
        if (obj.containsKey("animated"))
          animated = obj.getBooleanValue("animated");

        // Only an Activity can start another page; other contexts fail.
        if (mWXSDKInstance.getContext() instanceof Activity) {
          if (SDCardDebugHelper.isDebugMode()) {
            url = WeexCoreManager.toStorageUrl(url);
          }
          openJS((Activity) mWXSDKInstance.getContext(), Uri.parse(url), callback, obj, animated);
          //处理返回上一页的层数
          if (obj.containsKey("closeLevel")) {
            // Closing happens after the new page is started. For example, closeLevel 3 stores
            // CLOSE_PAGE_COUNT 2 in the applied result and finishes this page, while 1 only
            // finishes this page and 0 or less closes nothing.
            int closeLevel = obj.getIntValue("closeLevel");
            if (closeLevel > 0 && mWXSDKInstance.getContext() instanceof WXPageActivity) {
              WXPageActivity wxPageActivity = (WXPageActivity) mWXSDKInstance.getContext();
              if (closeLevel > 1) {
                wxPageActivity.putResult("CLOSE_PAGE_COUNT", closeLevel - 1);
              }
              wxPageActivity.applyResult();
              wxPageActivity.finish();
            }
          }
        } else if (callback != null) {
          callback.invoke("WX_FAILED");
        }
      } else if (callback != null) {
        callback.invoke("WX_FAILED");
      }
    } catch (Exception e) {
      WXLogUtils.eTag(TAG, e);
      if (callback != null)
        callback.invoke("WX_FAILED");
    }
  }

  @Override
  @JSMethod(uiThread = true)
  public void pop(String options, JSCallback callback) {
    // As in push, a nav bar setter returning true handles the pop itself.
    if (WXSDKEngine.getActivityNavBarSetter() != null && WXSDKEngine.getActivityNavBarSetter().pop(options)) {
      if (callback != null) {
        callback.invoke("WX_SUCCESS");
      }
      return;
    }
    int closeLevel = 1;//关闭的页面层数,默认关闭当前页面
    if (!TextUtils.isEmpty(options)) {
      try {
        JSONObject obj = JSON.parseObject(options);
        // A missing, zero or negative closeLevel becomes 1, and a parse error also keeps 1; for
        // example, 3 records CLOSE_PAGE_COUNT 2.
        closeLevel = Math.max(1, obj.getIntValue("closeLevel"));//默认关闭一个页面
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Success is reported before finishing, and a context that is not an Activity gets no callback
    // at all.
    if (mWXSDKInstance.getContext() instanceof Activity) {
      if (callback != null)
        callback.invoke("WX_SUCCESS");

      if (mWXSDKInstance.getContext() instanceof WXBaseActivity) {
        if (closeLevel > 1) {
          ((WXBaseActivity) mWXSDKInstance.getContext()).putResult("CLOSE_PAGE_COUNT", closeLevel - 1);
        }
        ((WXBaseActivity) mWXSDKInstance.getContext()).applyResult();
      }

      ((Activity) mWXSDKInstance.getContext()).finish();
    }
  }

  @JSMethod(uiThread = true)
  public void loadRootPage(String options, JSCallback callback) {
    try {
      JSONObject obj = JSONObject.parseObject(options);
      // nativeAction wins over weexPath: the intent then targets that action and carries the whole
      // options JSON.
      String nativeAction = obj.getString("nativeAction");
      String weexPath = obj.getString("weexPath");
      Intent intent = new Intent();
      if (!TextUtils.isEmpty(nativeAction)) {
        intent.setAction(nativeAction);
        intent.putExtra("WEEX_PAGE_CUSTOM_PARAMS_KEY", obj.toString());
      } else if (!TextUtils.isEmpty(weexPath)) {
        if (SDCardDebugHelper.isDebugMode()) {
          weexPath = WeexCoreManager.toStorageUrl(weexPath);
        }
        // This branch casts the context to Activity, and a failed cast is caught and reported as
        // WX_FAILED.
        intent = createIntent((Activity) mWXSDKInstance.getContext(), Uri.parse(weexPath), callback, obj, false);
      }
      // NEW_TASK with CLEAR_TASK removes the existing task, so the started page becomes the only
      // one. No success callback is sent from this method.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      mWXSDKInstance.getContext().startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      if (callback != null)
        callback.invoke("WX_FAILED");
    }
  }

  private void openJS(Activity activity, Uri uri, JSCallback callback, JSONObject obj, boolean animate) {
    try {
      // Request code 995 identifies the result that comes back when the opened page finishes.
      activity.startActivityForResult(createIntent((Activity) mWXSDKInstance.getContext(), uri, callback, obj, animate), 995);
      if (callback != null)
        callback.invoke("WX_SUCCESS");
    } catch (Exception e) {
      WXLogUtils.eTag(TAG, e);
      if (callback != null)
        callback.invoke("WX_FAILED");
    }
  }

  private Intent createIntent(Activity activity, Uri uri, JSCallback callback, JSONObject obj, boolean animated) {
    try {
      String scheme = uri.getScheme();
      Uri.Builder builder = uri.buildUpon();
      // A URL with no scheme is given http.
      if (TextUtils.isEmpty(scheme)) {
        builder.scheme("http");
      }
      // The target is always WXPageActivity, tagged with the WEEX category and the caller's
      // instance id.
      Intent intent = new Intent(mWXSDKInstance.getContext(), WXPageActivity.class);
      intent.setData(builder.build());
      intent.addCategory(WEEX);
      intent.putExtra(INSTANCE_ID, mWXSDKInstance.getInstanceId());
      Object params = null;
      // Shared parameters come from the host page when it is a WXPageActivity, otherwise from the
      // static WeexFragment.commonParams, and they travel as a string.
      if (mWXSDKInstance.getContext() instanceof WXPageActivity) {
        params = ((WXPageActivity) mWXSDKInstance.getContext()).getCommonParams();
      } else {
        params = WeexFragment.commonParams;
      }
      if (params != null) {
        intent.putExtra("COMMON_PARAMS_KEY", params.toString());
      }
      if (obj != null) {
        intent.putExtra("WEEX_PAGE_CUSTOM_PARAMS_KEY", obj.toString());
      }
      // A status bar color of 0 is treated as unset and not passed.
      if (WeexCoreManager.getStatusBarColor() != 0) {
        intent.putExtra("key_status_bar_color", WeexCoreManager.getStatusBarColor());
      }
      return intent;
    } catch (Exception e) {
      WXLogUtils.eTag(TAG, e);
      if (callback != null)
        callback.invoke("WX_FAILED");
      return null;
    }
  }
}
