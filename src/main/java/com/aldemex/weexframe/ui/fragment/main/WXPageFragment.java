/*
 * Hosts a Weex page whose URI and parameters come from fragment arguments, and adds an immersive
 * status bar once the fragment's view exists. The bar is built and initialised in
 * onActivityCreated and released in onDestroy.
 */
package com.aldemex.weexframe.ui.fragment.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.aldemex.weex.activity.WeexFragment;
import com.aldemex.weexframe.R;

public class WXPageFragment extends WeexFragment {

    protected ImmersionBar immersionBar;

    /**
     * Needs getView() to be a non-null ViewGroup, which is why it runs from onActivityCreated;
     * inflating with attachToRoot false and then calling addView appends the status bar view as
     * the root's last child.
     */
    private ImmersionBar initImmersionBar(){
        ViewGroup root = (ViewGroup)getView();
        View statusBar = LayoutInflater.from(getActivity()).inflate(R.layout.include_weex_statusbar,root,false);
        root.addView(statusBar);
        immersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarView(statusBar)
                .keyboardEnable(true);
        return immersionBar;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initImmersionBar().init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(immersionBar!=null){
            immersionBar.destroy();
        }
    }

    /**
     * Creates the fragment reflectively like the other factories; the page parameters default to
     * the empty JSON object "{}".
     */
    public static <T> T newWeexInstance(Class fragmentClass, String weexFile) {
        T fragment = null;
        try {
            fragment = (T) Class.forName(fragmentClass.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("URI",weexFile);
        bundle.putString("Params","{}");
        ((WeexFragment) fragment).setArguments(bundle);
        return fragment;
    }

    @Override
    protected Uri getUri() {
        Bundle arg = getArguments();
        // Returns null when there are no arguments or no "URI" key, as for a fragment not created
        // through newWeexInstance.
        return arg!=null && arg.containsKey("URI")?Uri.parse(arg.getString("URI")):null;
    }

    @Override
    protected String getParams() {
        Bundle arg = getArguments();
        return arg!=null && arg.containsKey("Params")?arg.getString("Params"):null;
    }
}
