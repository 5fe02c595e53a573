/*
 * Fills two lists from two presenter loads started together in initData: showSubscribeInfo fills
 * the followed list on top and showUsableSubscribes fills the list below. Each result replaces its
 * backing list in place and notifies its adapter, so a null or empty response clears that list.
 * One child-click listener serves both adapters and tells them apart by the adapter it is handed.
 * A successful subscribe posts REFRESH_OBSERVER_LIST, and the activity's own RxBus subscription to
 * that tag calls initData again, so the change shows in both lists.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.jx.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.imageloader.GlideUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.presenters.observer.AccountsObserveredPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.SubscribleCanBeUsedBean;
import com.lornelor.entity.observer.SubscribleInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 已关注的服务号: the followed accounts on top (a row opens the account's details), below them the
 * accounts the user serves (a row opens its helper inbox). The title bar's right button opens the
 * search; a 关注 button shows on a row not yet followed. A subscription anywhere (REFRESH_OBSERVER_LIST)
 * reloads both lists.
 */
@CreatePresenter(presenter = AccountsObserveredPresenter.class)
public class ObserveredAccountsActivity extends BaseMvpActivity<AccountsObserveredPresenter> implements ViewContracts.IAccountSubscribe {
    TitleBar mTitleBar;
    RecyclerView recyclerviewTop;
    RecyclerView recyclerviewBelow;

    /**
     * Backing lists are shared by reference with the adapters and are only cleared and refilled,
     * never replaced, so the adapters keep seeing the current data.
     */
    List<ObserverInfoEntity> followed = new ArrayList<>();
    List<ObserverInfoEntity> usable = new ArrayList<>();
    AccountAdapter followedAdapter;
    AccountAdapter usableAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observered_accounts;
    }

    @Override
    protected void initViews() {
        mTitleBar.setTitle("服务号");
        mTitleBar.setRightTitle("搜索");
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                startActivity(new Intent(ObserveredAccountsActivity.this, ObserversSearchActivity.class));
            }
        });
        // The flag tells each adapter whether it draws the followed list, where the 关注 button
        // stays hidden.
        followedAdapter = new AccountAdapter(followed, true);
        usableAdapter = new AccountAdapter(usable, false);
        recyclerviewTop.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewBelow.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewTop.setAdapter(followedAdapter);
        recyclerviewBelow.setAdapter(usableAdapter);
        BaseQuickAdapter.OnItemChildClickListener listener = (adapter, view, position) -> {
            // The position indexes the data of whichever adapter was clicked, so the same lambda
            // works for either list.
            ObserverInfoEntity entity = (ObserverInfoEntity) adapter.getData().get(position);
            // A 关注 tap subscribes whichever list it came from. Any other child click, the row's
            // slidelayout, opens a screen chosen by the adapter that fired.
            if (view.getId() == R.id.tv_action_subscribe) {
                getPresenter().subscribe2(entity.getSubscriptionID());
            } else if (adapter == usableAdapter) {
                Intent intent = new Intent(this, JXHelperTabActivity.class);
                intent.putExtra("WechatID", entity.getSubscriptionID());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ObserverDetailsActivity.class);
                intent.putExtra("mSubscribleInfo", entity.getSubscriptionID());
                startActivity(intent);
            }
        };
        followedAdapter.setOnItemChildClickListener(listener);
        usableAdapter.setOnItemChildClickListener(listener);
        // The event payload is ignored; any post under this tag reloads both lists, including the
        // one this activity sends in showSubscribeResult.
        RxBus.getDefault().subscribe(this, "REFRESH_OBSERVER_LIST", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Each response updates only its own list and adapter.
        getPresenter().loadSubscriptions();
        getPresenter().loadUserSubscriptions(MMKVHelper.getUserId());
    }

    @Override
    public void showUsableSubscribes(SubscribleCanBeUsedBean data) {
        usable.clear();
        // A null bean or null data leaves the list empty rather than failing; the adapter is
        // notified either way.
        if (data != null && data.getData() != null) {
            usable.addAll(data.getData());
        }
        usableAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubscribeInfo(SubscribleInfoBean data) {
        followed.clear();
        if (data != null && data.getData() != null) {
            followed.addAll(data.getData());
        }
        followedAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showCancelResult(String message) {
        // Reloads both lists rather than dropping one row, so both follow the server's state.
        initData();
    }

    @Override
    public void showSubscribeResult(String result) {
        ToastUtils.show("关注成功");
        // There is no local reload here: this post reaches the activity's own subscription, which
        // calls initData.
        RxBus.getDefault().post("", "REFRESH_OBSERVER_LIST");
    }

    @Override
    public void showError(int code, String error) {
        ToastUtils.show(error);
    }

    /** A row: icon, name, and a 关注 button on a served account not yet followed. */
    static class AccountAdapter extends BaseQuickAdapter<ObserverInfoEntity, BaseViewHolder> {
        /**
         * True for the top list, where it hides the 关注 button on every row.
         */
        private final boolean followedList;

        AccountAdapter(List<ObserverInfoEntity> data, boolean followedList) {
            super(R.layout.item_subscribes_show, data);
            this.followedList = followedList;
        }

        @Override
        protected void convert(BaseViewHolder helper, ObserverInfoEntity item) {
            helper.setText(R.id.tv_accounts_name, item.getSubscriptionName())
                    .setText(R.id.tv_action_subscribe, "关注")
                    .setGone(R.id.tv_action_subscribe, !followedList && item.getSubFlag() == 0)
                    .addOnClickListener(R.id.tv_action_subscribe, R.id.slidelayout);
            GlideUtils.loadImage(mContext, item.getSubscriptionIcon(), helper.getView(R.id.imv_accounts_icon));
        }
    }
}
