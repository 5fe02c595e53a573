/*
 * Searches locally stored chat messages as the user types and opens the chosen conversation. Each
 * text change trims the input, queries DbUtils.searchMessages for a non-empty key and replaces the
 * adapter data, so the results follow the current text without any network request. Tapping a
 * child view of a result navigates to "/im/P2PChatActivity" with that message entity.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.arouter.ARouterHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.aldemex.weexframe.ui.adapter.chat.IMAdapter;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;

/**
 * 在本地聊天记录里按关键字搜索，点开进入该会话
 */
public class IM2SearchActivity extends BaseMvpActivity {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    RecyclerView mWrapperRecyclerView;

    private IMAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_im2_search;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("搜索");
        adapter = new IMAdapter(R.layout.item_msg_type_two, new ArrayList<AldemexIMMessageEntity>());
        // Only item child clicks open the chat. The position indexes the adapter's current data,
        // which is replaced on each keystroke.
        adapter.setOnItemChildClickListener((a, view, position) ->
                ARouterHelper.navigateWithEntity("/im/P2PChatActivity", adapter.getData().get(position)));
        mWrapperRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // BaseQuickAdapter's bindToRecyclerView also sets this adapter on the RecyclerView.
        adapter.bindToRecyclerView(mWrapperRecyclerView);
        imvClosebtn.setOnClickListener(v -> etSearchview.setText(""));
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
    }

    public void searchOperations(Editable s) {
        String key = s.toString().trim();
        imvClosebtn.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
        // An empty key, including whitespace-only input after the trim, clears the list instead of
        // querying the database.
        adapter.setNewData(TextUtils.isEmpty(key) ? new ArrayList<AldemexIMMessageEntity>() : DbUtils.searchMessages(key));
    }
}
