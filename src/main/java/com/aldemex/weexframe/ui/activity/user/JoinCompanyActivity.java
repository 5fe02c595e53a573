/*
 * Searches companies by name and sends a join request for the tapped one. Text changes go to the
 * presenter's searchCompany, and the results come back in showEnterprise and fill a one-line list.
 * Tapping a row calls joinEnterprise with "1" and that company's id. After a successful join, the
 * screen either posts a sticky "REFRESH_USER_INFOS" for the Weex page that opened it (when
 * WhereRUFrom is "WxPage") or refreshes the user and enters the main screen through
 * UserLoginActivity. In both cases it then closes.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.library.base.mvp.model.SimpleResponse;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.user.JoinCompanyPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.user.EnterpriceBean;

import java.util.ArrayList;

/**
 * 搜索企业并申请加入；从 Weex 页打开时（WhereRUFrom=WxPage）加入后回到该页，否则进入主界面
 */
@CreatePresenter(presenter = JoinCompanyPresenter.class)
public class JoinCompanyActivity extends BaseMvpActivity<JoinCompanyPresenter> implements ViewContracts.IJoinCompany {
    MultipleStatusView mMultipleStatusView;
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    RecyclerView mRecyclerView;
    TextView tvHintmessage;

    private BaseQuickAdapter<EnterpriceBean.ListBean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_company;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("加入企业");
        // Each row uses the platform's simple_list_item_1 layout and shows only the company name.
        adapter = new BaseQuickAdapter<EnterpriceBean.ListBean, BaseViewHolder>(android.R.layout.simple_list_item_1, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, EnterpriceBean.ListBean item) {
                helper.setText(android.R.id.text1, item.getName());
            }
        };
        adapter.setOnItemClickListener((a, view, position) ->
                getPresenter().joinEnterprise("1", adapter.getData().get(position).getId()));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        imvClosebtn.setOnClickListener(v -> etSearchview.setText(""));
        tvHintmessage.setText("请输入企业名称搜索");
    }

    @Override
    protected void initData() {
        initTitleBar(mTitleBar);
    }

    public void txtChanged(Editable s) {
        String key = s.toString().trim();
        imvClosebtn.setVisibility(TextUtils.isEmpty(key) ? View.GONE : View.VISIBLE);
        // Clearing the text resets the list and hint locally without sending a request.
        if (TextUtils.isEmpty(key)) {
            adapter.setNewData(new ArrayList<>());
            mMultipleStatusView.showContent();
            tvHintmessage.setVisibility(View.VISIBLE);
            return;
        }
        mMultipleStatusView.showLoading();
        getPresenter().searchCompany(key);
    }

    @Override
    public void showEnterprise(EnterpriceBean data) {
        // A response that arrives after the field was cleared is dropped, so it cannot replace the
        // reset list and hint.
        if (TextUtils.isEmpty(etSearchview.getText().toString().trim())) {
            return;
        }
        // With no matches, the empty state shows and the list is cleared. The hint's visibility is
        // left as it was.
        if (data.getList() == null || data.getList().isEmpty()) {
            mMultipleStatusView.showEmpty();
            adapter.setNewData(new ArrayList<>());
            return;
        }
        mMultipleStatusView.showContent();
        tvHintmessage.setVisibility(View.GONE);
        adapter.setNewData(data.getList());
    }

    @Override
    public void showSimpleResult(SimpleResponse data) {
        ToastUtils.showShort(data.getMessage());
        // On a non-200 result the screen stays open after the toast.
        if (data.getResultCode() != 200) {
            return;
        }
        if ("WxPage".equals(getIntent().getStringExtra("WhereRUFrom"))) {
            // Posted sticky so that a subscriber registering after this post still receives the
            // refresh.
            RxBus.getDefault().postSticky("", "REFRESH_USER_INFOS");
        } else {
            UserLoginActivity.refreshUserAndEnterMain(this);
        }
        finish();
    }

    @Override
    public void showError(int code, String error) {
        mMultipleStatusView.showError();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.showShort(error);
        }
    }
}
