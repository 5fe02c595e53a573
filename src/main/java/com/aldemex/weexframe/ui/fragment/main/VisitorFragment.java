/*
 * Shows a placeholder screen whose title, details text and cover image come from arguments written
 * by newVisitorInstance and read back in initViews once the bound views exist. Tapping the search
 * field posts a "TOKEN_EXPIRED" event on RxBus rather than starting a search.
 */
package com.aldemex.weexframe.ui.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.velrario.uikit.widget.DrawableEditText;
import com.library.base.base.java.BaseMvpFragment;
import com.aldemex.weexframe.R;

public class VisitorFragment extends BaseMvpFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imv_visitor_cover)
    ImageView imvVisitorCover;
    @BindView(R.id.tv_visitor_details)
    TextView tvVisitorDetails;
    @BindView(R.id.et_searchview)
    DrawableEditText etSearchview;
    @BindView(R.id.imv_closebtn)
    ImageView imvClosebtn;


    /**
     * Creates the fragment reflectively from the given class, which needs a public no-argument
     * constructor, then stores title, details and cover under "title", "details" and "cover";
     * exceptions from instantiation are only printed.
     */
    public static <T> T newVisitorInstance(Class fragmentClass, String title, String details, int coverId) {
        T fragment = null;
        try {
            fragment = (T) Class.forName(fragmentClass.getName()).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("details", details);
        bundle.putInt("cover", coverId);
        ((BaseMvpFragment) fragment).setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews() {
        // Needs the arguments bundle set by newVisitorInstance, and these keys must match the ones
        // it writes.
        String title = getArguments().getString("title");
        String details = getArguments().getString("details");
        int cover = getArguments().getInt("cover");
        imvVisitorCover.setImageResource(cover);
        toolbar.setTitle(title);
        tvVisitorDetails.setText(details);
        etSearchview.setHint("搜索企业申请加入");
        etSearchview.setOnClickListener((v) -> notifyTokenExpired(v));
    }

    @Override
    public void initData() {

    }

    /**
     * Posts an empty string under the tag, so subscribers can react only to the tag itself; the
     * clicked view is not used.
     */
    static final void notifyTokenExpired(View v) {
        RxBus.getDefault().post("", "TOKEN_EXPIRED");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visitor_layout;
    }
}
