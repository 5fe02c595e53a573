package com.aldemex.weexframe.ui.activity.chat;

import android.util.Log;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.jx.library.utils.ToastUtils;

class ShareLocationActivity$1 implements OnTitleBarListener {
    final /* synthetic */ ShareLocationActivity this$0;

    ShareLocationActivity$1(ShareLocationActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onLeftClick(View v) {
        this.this$0.finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        // access$2800 is called again for the save, so the second call must also return a usable
        // result.
        if (ShareLocationActivity.access$2800(this.this$0, this.this$0.captureSource) != null) {
            String filePath = this.this$0.saveBitmap(ShareLocationActivity.access$2800(this.this$0, this.this$0.captureSource), "img_map_cut.png");
            // An empty path from saveBitmap means the save failed, and nothing is passed on.
            if ("".equals(filePath)) {
                Log.e(ShareLocationActivity.class.getSimpleName(), "save BitMap is failed");
                return;
            } else {
                Log.e(ShareLocationActivity.class.getSimpleName(), "存储map截图path：" + filePath);
                ShareLocationActivity.access$3200(this.this$0, filePath);
                return;
            }
        }
        // Reached only when access$2800 returns null, since both branches above return.
        ToastUtils.showToast("BitMap failed");
    }
}
