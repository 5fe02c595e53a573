/*
 * Shows subscription accounts found by a keyword search and lets the user subscribe or open an
 * account's details. searchKeyword sends the query through the presenter, which answers through
 * showSearchResult. The rows live in observers, which the adapter renders as icon, name and
 * subscribe label. Tapping subscribe records the row in pendingPosition and asks the presenter to
 * subscribe. The answer arrives through showSubscribeResult or showMessage, which marks that row
 * as subscribed. clearResults empties the list and the pending row.
 */
package com.aldemex.weexframe.ui.fragment.official;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.library.base.base.java.BaseMvpFragment;
import com.library.base.imageloader.GlideUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.presenters.observer.ObserverSearchPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.ui.activity.official.ObserverDetailsActivity;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.SearchSubscribleResultBean;
import com.lornelor.entity.observer.SubscribleInfoBean;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = ObserverSearchPresenter.class)
public class SubscribleSearchResultFragment extends BaseMvpFragment<ObserverSearchPresenter> implements ViewContracts.ISubscribleSearch {


    @BindView(R.id.recyview_jxhelper)
    RecyclerView mRecyvJxhelper;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;

    /**
     * Raw BaseQuickAdapter built over observers, so convert and the click handler cast each item
     * to ObserverInfoEntity.
     */
    BaseQuickAdapter adapter;
    private List<ObserverInfoEntity> observers = new ArrayList<>();
    /**
     * Index of the row whose subscribe request is in flight, or -1 for none. It is reset whenever
     * the list is replaced or cleared.
     */
    private int pendingPosition = -1;

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyvJxhelper.setLayoutManager(layoutManager);
        //设置adapter
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new BaseQuickAdapter(R.layout.item_subscribes_show, observers) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                ObserverInfoEntity entity = (ObserverInfoEntity) item;
                //头像
                GlideUtils.loadImage(helper.itemView.getContext(), entity.getSubscriptionIcon(), (ImageView) helper.getView(R.id.imv_accounts_icon));
                //订阅号名称
                helper.setText(R.id.tv_accounts_name, entity.getSubscriptionName());
                //订阅提示符号
                helper.setVisible(R.id.tv_action_subscribe, true);
                // subFlag 0 shows "订阅" and subFlag 1 shows "已订阅" in grey. Any other value leaves
                // the label's text unchanged.
                if (entity.getSubFlag() == 0) {
                    helper.setText(R.id.tv_action_subscribe, "订阅").setTextColor(R.id.tv_action_subscribe,
                            ContextCompat.getColor(helper.itemView.getContext(), R.color.colorStatusbarText));
                } else if (entity.getSubFlag() == 1) {
                    helper.setText(R.id.tv_action_subscribe, "已订阅").setTextColor(R.id.tv_action_subscribe,
                            ContextCompat.getColor(helper.itemView.getContext(), R.color.color_text_grey));
                }

                // Child views must be registered on each bind for OnItemChildClickListener to
                // receive their clicks.
                helper.addOnClickListener(R.id.tv_action_subscribe);
                helper.addOnClickListener(R.id.slidelayout);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_action_subscribe:
                        ObserverInfoEntity entity = observers.get(position);
                        // Only unsubscribed rows send a request, so tapping "已订阅" does nothing. If
                        // row 2 and then row 5 are tapped before an answer arrives,
                        // pendingPosition is 5 and only row 5 gets marked.
                        if (entity.getSubFlag() == 0) {
                            pendingPosition = position;
                            getPresenter().subscribe3(entity.getSubscriptionID());
                        }
                        break;
                    case R.id.slidelayout: //跳到详情页
                        ObserverInfoEntity mobserverInfoEntity = observers.get(position);
                        Intent mIntent = new Intent(getActivity(), ObserverDetailsActivity.class);
                        // Only the subscription id reaches the details screen, under the key
                        // "mSubscribleInfo".
                        mIntent.putExtra("mSubscribleInfo", mobserverInfoEntity.getSubscriptionID());
                        ActivityUtils.startActivity(mIntent);
                        break;
                }
            }
        });
        mRecyvJxhelper.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    /***
     * 发送搜索请求
     */
    public void searchKeyword(String searchKey) {

        // A null or empty keyword returns without a request and leaves the current results on
        // screen.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        String userID = MMKVHelper.getUserId();
        getPresenter().searchSubscriptions("123", userID, searchKey);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_common_layout;
    }


    @Override
    public void showSearchResult(SearchSubscribleResultBean info) {
        // Only a "success" result with non-null data changes the view. An empty data list shows
        // the empty state but leaves observers as they were.
        if (info.getResult().equals("success")) {
            if (info.getData() != null) {
                if (info.getData().isEmpty()) {
                    mMultipleStatusView.showEmpty();
                } else {
                    mMultipleStatusView.showContent();
                    observers.clear();
                    // Cleared together with the list, so a subscribe answer that arrives after a
                    // new search does not mark a row of the new results.
                    pendingPosition = -1;
                    observers.addAll(info.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void showInfo(SubscribleInfoBean info) {

    }

    @Override
    public void showMessage(String message) {
        // Parses the message as JSON and reads its result field. On success with a pending row,
        // that row is set to subFlag 1 and only that row is redrawn, with the entity as the change
        // payload.
        JSONObject object = JSONObject.parseObject(message);
        String result = object.getString("result");
        if (result.equals("success") && pendingPosition != -1) {
            ObserverInfoEntity entity = (ObserverInfoEntity) adapter.getData().get(pendingPosition);
            entity.setSubFlag(1);
            adapter.notifyItemChanged(pendingPosition, entity);
        }
    }

    @Override
    public void showSubscribeResult(String result) {
        // The presenter's subscribe answer: the same JSON that showMessage reads.
        showMessage(result);
    }

    @Override
    public void showError(int code, String message) {

    }


    public void clearResults() {
        // Empties the list and drops any pending subscribe row, so a late answer changes nothing.
        observers.clear();
        pendingPosition = -1;
        adapter.notifyDataSetChanged();
    }
}
