/*
 * Shows the menu names of one account as a horizontal bar. initData takes the account id from the
 * extra "subscriptionID". Without it, the id of the first stored account whose userRole is 2 is
 * used. It then asks JxHelperPresenter for that account's menus, and showMenus refills the list
 * that backs the bar's adapter. If no account id is found, nothing is requested and the bar stays
 * empty.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jx.library.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.mvp.library.CreatePresenter;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.ObserverDBUtils;
import com.aldemex.weexframe.mvp.presenters.observer.JxHelperPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.SubscribleMenusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务号助手: the menus of the account named by the extra "subscriptionID", or else of the first
 * account the user serves.
 */
@CreatePresenter(presenter = JxHelperPresenter.class)
public class JXHelperOfficialAccountsActivity extends BaseMvpActivity<JxHelperPresenter> implements ViewContracts.IJxHelperView {
    TitleBar mTitleBar;
    RecyclerView recyviewJxhelper;
    RecyclerView recyclerviewMenu;

    /**
     * The same list object backs menuAdapter, so it is changed in place and never replaced.
     */
    List<String> menuNames = new ArrayList<>();
    BaseQuickAdapter<String, BaseViewHolder> menuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jxhelper_official_accounts;
    }

    @Override
    protected void initViews() {
        initTitleBar(mTitleBar);
        mTitleBar.setTitle("服务号助手");
        recyviewJxhelper.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // An anonymous adapter whose rows show only the menu name.
        menuAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_command_toppoup_menu, menuNames) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_popup_menu_name, item);
            }
        };
        recyclerviewMenu.setAdapter(menuAdapter);
    }

    @Override
    protected void initData() {
        String subscriptionId = getIntent().getStringExtra("subscriptionID");
        if (subscriptionId == null) {
            // Opened from the helper list: the first account the user serves (userRole 2).
            List<ObserverInfoEntity> accounts = ObserverDBUtils.getObserversByUser(MMKVHelper.getUserId());
            // The subscriptionId == null test stops the loop at the first match. A null list is
            // skipped.
            for (int i = 0; accounts != null && i < accounts.size() && subscriptionId == null; i++) {
                // The role is a boxed Integer, so it is null-checked before comparing with 2 to
                // avoid an unboxing NullPointerException.
                Integer role = accounts.get(i).getUserRole();
                if (role != null && role == 2) {
                    subscriptionId = accounts.get(i).getSubscriptionID();
                }
            }
        }
        // No account id means no request is made.
        if (subscriptionId != null) {
            getPresenter().loadSubscriptionMenus(subscriptionId);
        }
    }

    @Override
    public void showMenus(SubscribleMenusBean data) {
        // Clearing first makes a reload replace the rows rather than append. Null data or a null
        // menu list leaves the bar empty.
        menuNames.clear();
        if (data != null && data.getMenus() != null) {
            for (SubscribleMenusBean.Menu menu : data.getMenus()) {
                menuNames.add(menu.getMenuName());
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int code, String error) {
        // Errors only show a toast; the existing rows are kept.
        ToastUtils.show(error);
    }
}
