/*
 * Renders one Weex page into a plain FrameLayout and forwards each lifecycle, result and
 * permission callback to its WXSDKInstance. onCreate reads the intent, styles the window, then
 * creates the instance and starts an asynchronous render by URL. The instance reports back through
 * the IWXRenderListener methods, and onViewCreated swaps the rendered view into the container. The
 * common params string is kept so getCommonParams can hand it on.
 */
package com.aldemex.weex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts one Weex page: the bundle URL comes as the intent's data, with the extras that
 * WeexCoreManager and the navigator module put (common params, the page's own params, status bar
 * colour, translucent background, the opener's instance id).
 */
public class WXPageActivity extends WXBaseActivity implements IWXRenderListener {
    private static final String TAG = "WXPageActivity";

    private WXSDKInstance mInstance;
    private FrameLayout mContainer;
    private String mCommonParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mCommonParams = intent.getStringExtra("COMMON_PARAMS_KEY");
        // Only a true extra clears the window background; an absent or false extra keeps the
        // theme's background.
        if (intent.getBooleanExtra("TranslucentBackground", false)) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The colour is set only when the extra is present; otherwise the theme's status bar
        // colour stays.
        if (intent.hasExtra("key_status_bar_color")) {
            getWindow().setStatusBarColor(intent.getIntExtra("key_status_bar_color", Color.BLACK));
        }

        mContainer = new FrameLayout(this);
        setContentView(mContainer);

        Uri uri = intent.getData();
        // Intent data with no URI gives a null URL, which is still passed both as bundleUrl and to
        // renderByUrl.
        String url = uri == null ? null : uri.toString();
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", url);
        options.put("COMMON_PARAMS_KEY", mCommonParams);
        options.put("instanceId", intent.getStringExtra("instanceId"));

        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        // The instance did not exist when super.onCreate ran, so it is told of the create step
        // here; the later lifecycle methods forward the rest.
        mInstance.onActivityCreate();
        // The fourth argument is the page's own params string, and APPEND_ASYNC renders
        // asynchronously instead of within this call.
        mInstance.renderByUrl(TAG, url, options, intent.getStringExtra("WEEX_PAGE_CUSTOM_PARAMS_KEY"),
                WXRenderStrategy.APPEND_ASYNC);
    }

    /** The common params handed on to every page this one opens. */
    public Object getCommonParams() {
        return mCommonParams;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first keeps only the latest rendered root in the container if this callback
        // comes more than once.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        WXLogUtils.e(TAG, errCode + ": " + msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mInstance.onActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mInstance.onActivityResume();
    }

    @Override
    protected void onPause() {
        // On the way down the instance is told before super, the mirror of onStart and onResume,
        // where super runs first.
        mInstance.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mInstance.onActivityStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mInstance.onActivityDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results and permission answers go to the instance after the activity's own handling, so
        // the page receives them too.
        mInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
