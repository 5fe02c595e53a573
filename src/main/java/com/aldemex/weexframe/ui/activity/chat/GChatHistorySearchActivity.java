/*
 * Searches a chat's history in two tabs, a message-history list and a file-history list, paged in
 * a ViewPager. Both fragments get the same "pValue" extra as an argument. Each edit of the search
 * box shows or hides the clear button and the results panel, then posts the full text on RxBus
 * under GROUPHISTORY_SEARCH.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.extab.ExTabLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.List;
import android.os.Bundle;
import com.aldemex.weexframe.ui.adapter.chat.TabAdapter;
import com.aldemex.weexframe.ui.fragment.imChat.ChatHistoryFragment;
import com.aldemex.weexframe.ui.fragment.imChat.FileHistoryFragment;

/**
 * 查找聊天记录
 */
public class GChatHistorySearchActivity extends BaseMvpActivity {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    ExTabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout layoutResultShow;
    /**
     * The tab titles passed to TabAdapter together with the fragments.
     */
    String[] historyTabArr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gchat_history_search;
    }


    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        final List<Fragment> fragments = new ArrayList<>();
        // The loop index picks the fragment: 0 is the message history and 1 the file history,
        // which fixes the tab order.
        for (int i = 0; i < 2; i++) {
            Fragment fragment = i == 0 ? new ChatHistoryFragment() : new FileHistoryFragment();
            // Each fragment gets its own Bundle. Both carry the same pValue, which is null if the
            // extra is missing.
            Bundle args = new Bundle();
            args.putString("pValue", getIntent().getStringExtra("pValue"));
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), historyTabArr, fragments));
        // The tabs are linked after the adapter is set, so they can be built from it.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
    }

    void txtChanged(Editable s) {
        imvClosebtn.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        layoutResultShow.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // The text is posted on every change, including when it is empty, so subscribers also see
        // the search being cleared.
        RxBus.getDefault().post(s.toString(), "GROUPHISTORY_SEARCH");
    }
}
