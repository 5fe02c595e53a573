/*
 * Puts a recommended-accounts list and a search-results fragment in one screen and switches
 * between them by the search text. initViews attaches the fragment at once, so it exists before
 * any text change reaches it. txtChangeSearch trims the text. A non-empty key hides the
 * recommended views and passes the key to the fragment, while an empty one clears the fragment and
 * brings the list back. The list comes from loadDefaultSubscriptions through showInfo, and a
 * subscribe from the list shows a toast, broadcasts REFRESH_OBSERVER_LIST and reloads the list.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.rxbus.RxBus;
import com.jx.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.imageloader.GlideUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.presenters.observer.ObserverSearchPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.ui.fragment.official.SubscribleSearchResultFragment;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.SearchSubscribleResultBean;
import com.lornelor.entity.observer.SubscribleInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索服务号: with an empty box the recommended accounts (the seven-day list) show; typing searches
 * through SubscribleSearchResultFragment, which shows the results in place of the list.
 */
@CreatePresenter(presenter = ObserverSearchPresenter.class)
public class ObserversSearchActivity extends BaseMvpActivity<ObserverSearchPresenter> implements ViewContracts.ISubscribleSearch {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    LinearLayout layoutRecommend;
    MultipleStatusView mMultipleStatusView;
    RecyclerView mRecyclerview;

    List<ObserverInfoEntity> recommended = new ArrayList<>();
    BaseQuickAdapter<ObserverInfoEntity, BaseViewHolder> recommendAdapter;
    /**
     * Created and attached once in initViews; txtChangeSearch calls it directly, so it must exist
     * before the first text change.
     */
    SubscribleSearchResultFragment resultFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observers_search;
    }

    @Override
    protected void initViews() {
        initTitleBar(mTitleBar);
        mTitleBar.setTitle("搜索服务号");
        resultFragment = new SubscribleSearchResultFragment();
        // commitNow attaches the fragment before initViews returns, while commit would queue the
        // transaction on the main thread.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_search_result, resultFragment).commitNow();
        recommendAdapter = new BaseQuickAdapter<ObserverInfoEntity, BaseViewHolder>(R.layout.item_subscribes_show, recommended) {
            @Override
            protected void convert(BaseViewHolder helper, ObserverInfoEntity item) {
                helper.setText(R.id.tv_accounts_name, item.getSubscriptionName())
                        .setText(R.id.tv_action_subscribe, item.getSubFlag() == 0 ? "关注" : "已关注")
                        .addOnClickListener(R.id.tv_action_subscribe, R.id.slidelayout);
                GlideUtils.loadImage(mContext, item.getSubscriptionIcon(), helper.getView(R.id.imv_accounts_icon));
            }
        };
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Reads the activity's list directly; it is the adapter's own data, so the positions
            // match.
            ObserverInfoEntity entity = recommended.get(position);
            if (view.getId() == R.id.tv_action_subscribe) {
                // A tap on 已关注 does nothing; only accounts with flag 0 send subscribe3.
                if (entity.getSubFlag() == 0) {
                    getPresenter().subscribe3(entity.getSubscriptionID());
                }
            } else {
                Intent intent = new Intent(this, ObserverDetailsActivity.class);
                intent.putExtra("mSubscribleInfo", entity.getSubscriptionID());
                startActivity(intent);
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerview.setAdapter(recommendAdapter);
        // Sets the text to empty, the case in which txtChangeSearch restores the recommended list.
        imvClosebtn.setOnClickListener(v -> etSearchview.setText(""));
    }

    @Override
    protected void initData() {
        getPresenter().loadDefaultSubscriptions("123", MMKVHelper.getUserId());
    }

    /** The binding's watcher: a key searches, an empty box brings the recommended list back. */
    void txtChangeSearch(Editable editable) {
        // Trimming makes whitespace-only input count as empty: "  " restores the list, while " abc
        // " searches "abc".
        String key = editable == null ? "" : editable.toString().trim();
        if (key.isEmpty()) {
            // Results are cleared as well as hidden, so the frame holds no old results when a new
            // key shows it again.
            resultFragment.clearResults();
            findViewById(R.id.fl_search_result).setVisibility(View.GONE);
            layoutRecommend.setVisibility(View.VISIBLE);
            // The status view carries the list's empty and content states from showInfo, so it is
            // shown and hidden together with layoutRecommend.
            mMultipleStatusView.setVisibility(View.VISIBLE);
        } else {
            layoutRecommend.setVisibility(View.GONE);
            mMultipleStatusView.setVisibility(View.GONE);
            findViewById(R.id.fl_search_result).setVisibility(View.VISIBLE);
            resultFragment.searchKeyword(key);
        }
    }

    @Override
    public void showSearchResult(SearchSubscribleResultBean data) {
    }

    @Override
    public void showInfo(SubscribleInfoBean data) {
        recommended.clear();
        if (data != null && data.getData() != null) {
            recommended.addAll(data.getData());
        }
        // A null or empty response shows the status view's empty state instead of a blank list.
        if (recommended.isEmpty()) {
            mMultipleStatusView.showEmpty();
        } else {
            mMultipleStatusView.showContent();
        }
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String string) {
        ToastUtils.show(string);
    }

    @Override
    public void showSubscribeResult(String result) {
        ToastUtils.show("关注成功");
        RxBus.getDefault().post("", "REFRESH_OBSERVER_LIST");
        // Reloads the recommended list so the subscribed row's label turns to 已关注 once the server
        // reports a non-zero flag for it.
        initData();
    }

    @Override
    public void showError(int code, String error) {
        ToastUtils.show(error);
    }
}
