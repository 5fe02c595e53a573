/*
 * A deprecated fragment that only gives its bound list a vertical LinearLayoutManager.
 * setupAdapter and initData have empty bodies, so no adapter or data is attached.
 */
package com.aldemex.weexframe.ui.fragment.imChat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.library.base.base.java.BaseMvpFragment;
import com.aldemex.weexframe.R;

/**
 * 文件的 搜索  删除了
 */
@Deprecated
public class FileHistoryFragment extends BaseMvpFragment {

    @BindView(R.id.recyview_jxhelper)
    RecyclerView mRecyvJxhelper;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_common_layout;
    }

    @Override
    public void initViews() {
        // mRecyvJxhelper must already be set by FileHistoryFragment_ViewBinding before this runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyvJxhelper.setLayoutManager(layoutManager);
        setupAdapter();
    }

    private void setupAdapter() {

    }


    @Override
    public void initData() {

    }


}
