/*
 * Lets Weex JS open a WorkSpaceSheetDialog. When a menu item is picked, the dialog closes and the
 * Weex page at WXPagePathConfig's MONMENTS_PUBLISH path opens with the picked id as a query
 * parameter.
 */
package com.aldemex.weexframe.weex.module;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.weex.plugin.annotation.WeexModule;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.aldemex.weex.WeexCoreManager;
import com.aldemex.weex.shell.MccProjectManager;
import com.aldemex.weexframe.ui.dialog.WorkSpaceSheetDialog;
import com.aldemex.weexframe.weex.path.WXPagePathConfig;

@WeexModule
public class MonmentsPublishModule extends WXModule {

    @JSMethod(uiThread=true)
    public void showMonmentsPublishView(JSCallback callback){
        WorkSpaceSheetDialog workSpaceSheetDialog = new WorkSpaceSheetDialog(mWXSDKInstance.getContext());
        // The dialog is dismissed first, and the page is opened 250 ms later through a Handler so
        // the dismissal is handled before the new page starts.
        workSpaceSheetDialog.setMenuClickCallBack(id-> {
            workSpaceSheetDialog.dismiss();
            new Handler().postDelayed(()->{
                // For example, id 7 yields the MONMENTS_PUBLISH path plus "?id=7", which is
                // resolved together with "app101828". The cast requires the instance context to be
                // an Activity.
                MccProjectManager.getInstance().openWeexPage((Activity) mWXSDKInstance.getContext(), WeexCoreManager.resolveUrl(mWXSDKInstance.getContext(), WXPagePathConfig.Companion.getMONMENTS_PUBLISH()+"?id="+id,"app101828"));
            }, 250);
        });
        workSpaceSheetDialog.show();
    }
}
