/*
 * Renders the Weex page given by the subclass's getUri into a FrameLayout returned as the fragment
 * view, and publishes getParams through the static commonParams field. Each onCreateView destroys
 * any previous instance and starts a new asynchronous render, so a recreated view always gets a
 * fresh WXSDKInstance. The instance reports back through the IWXRenderListener methods, and
 * onViewCreated puts the result in the container. Resume, pause and destroy go to the current
 * instance.
 */
package com.aldemex.weex.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXLogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hosts a Weex page inside a native screen. Subclasses say which page (getUri) and with which
 * params (getParams); the params become the common params that pages opened from here receive.
 */
public class WeexFragment extends Fragment implements IWXRenderListener {
    private static final String TAG = "WeexFragment";

    /** Common params of the last rendered fragment page, handed on by the navigator module. */
    public static String commonParams;

    protected WXSDKInstance mWXSDKInstance;
    private FrameLayout mContainer;

    /**
     * Both defaults return null, so a subclass that overrides neither renders a null URL with null
     * params.
     */
    protected Uri getUri() {
        return null;
    }

    protected String getParams() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContainer = new FrameLayout(inflater.getContext());
        Uri uri = getUri();
        // The field is static, so each view created by any WeexFragment overwrites it and the
        // latest onCreateView wins.
        commonParams = getParams();
        Map<String, Object> options = new HashMap<>();
        options.put("bundleUrl", uri == null ? null : uri.toString());
        options.put("COMMON_PARAMS_KEY", commonParams);
        if (mWXSDKInstance != null) {
            // The instance from an earlier view of this fragment is destroyed before it is
            // replaced.
            mWXSDKInstance.onActivityDestroy();
        }
        mWXSDKInstance = new WXSDKInstance(getActivity());
        mWXSDKInstance.registerRenderListener(this);
        // The params string goes both into options and into the render's init data argument.
        mWXSDKInstance.renderByUrl(TAG, uri == null ? null : uri.toString(), options, commonParams,
                WXRenderStrategy.APPEND_ASYNC);
        return mContainer;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Replaces any earlier root so the container holds only the latest rendered view.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.addView(view);
        }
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
    public void onResume() {
        super.onResume();
        // The instance exists only after onCreateView, so these callbacks check for null first.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        super.onDestroy();
    }
}
