/*
 * Shows one followed account's icon and name, keeps its push switch in step with the server, and
 * lets the user unfollow it. The account's ID is read once from the intent in initViews, and each
 * presenter call is skipped while that ID is null. initData asks the presenter for the details,
 * which come back through showDetails. Toggling the switch calls updateSubscriptionPush. The
 * cancel button calls removeUser, and its success broadcasts REFRESH_OBSERVER_LIST and closes the
 * screen.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.view.View;

import com.blankj.rxbus.RxBus;
import com.jx.library.utils.ToastUtils;
import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.library.base.imageloader.GlideUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.presenters.observer.ObserverDetailPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.lornelor.entity.observer.ObserverInfoEntity;
import com.lornelor.entity.observer.SubscribleDetailsBean;

/**
 * 服务号详情: icon and name, the push switch (on = receive pushes) and 取消关注. Started with the
 * account's subscriptionID under "mSubscribleInfo".
 */
@CreatePresenter(presenter = ObserverDetailPresenter.class)
public class ObserverDetailsActivity extends BaseMvpActivity<ObserverDetailPresenter> implements ViewContracts.ISubscribleDetails {
    TitleBar titleBar;
    AvatarImageView imvSubscribeIcon;
    TextView tvSubscribeName;
    Switch switchBtn;
    Button btnCancelSubscribe;

    /**
     * ID of the shown account; null when the intent carried no "mSubscribleInfo" extra, and then
     * nothing is loaded or sent.
     */
    String subscriptionId;
    /** Set while the switch shows the server's state, so that showing it sends nothing. */
    private boolean updatingSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_observer_details;
    }

    @Override
    protected void initViews() {
        initTitleBar(titleBar);
        titleBar.setTitle("服务号详情");
        subscriptionId = getIntent().getStringExtra("mSubscribleInfo");
        btnCancelSubscribe.setOnClickListener(new CancelSubscribeClickListener(this));
        // A user toggle maps checked to "1" and unchecked to "0", so switching off sends
        // updateSubscriptionPush(id, "0"). The updatingSwitch check drops the callback that
        // setChecked in showDetails fires.
        switchBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!updatingSwitch && subscriptionId != null) {
                getPresenter().updateSubscriptionPush(subscriptionId, isChecked ? "1" : "0");
            }
        });
    }

    @Override
    protected void initData() {
        if (subscriptionId != null) {
            getPresenter().loadSubscriptionDetail("001", subscriptionId);
        }
    }

    void onCancelSubscribeClick(View view) {
        if (subscriptionId != null) {
            getPresenter().removeUser(subscriptionId);
        }
    }

    @Override
    public void showDetails(SubscribleDetailsBean data) {
        if (data == null || data.getData() == null) {
            return;
        }
        ObserverInfoEntity info = data.getData();
        tvSubscribeName.setText(info.getSubscriptionName());
        GlideUtils.loadImage(this, info.getSubscriptionIcon(), imvSubscribeIcon);
        // setChecked fires the change listener at once, so the flag is raised around it. Without
        // it, every load would send the server's own value back as an update.
        updatingSwitch = true;
        // Checked means getNoPushing() is 0; a value of 1, for example, shows the switch off.
        switchBtn.setChecked(info.getNoPushing() == 0);
        updatingSwitch = false;
    }

    @Override
    public void showMessage(String string) {
        ToastUtils.show(string);
    }

    @Override
    public void showFollowResult(String result) {
        RxBus.getDefault().post("", "REFRESH_OBSERVER_LIST");
    }

    @Override
    public void showUnfollowResult(String result) {
        // Reports the switch's current position, which already holds the toggle that led to this
        // update.
        ToastUtils.show(switchBtn.isChecked() ? "已开启推送" : "已关闭推送");
    }

    @Override
    public void showDeleteResult(String result) {
        ToastUtils.show("已取消关注");
        // The list screen is told to reload before this one closes, so the removed account leaves
        // that list too.
        RxBus.getDefault().post("", "REFRESH_OBSERVER_LIST");
        finish();
    }

    @Override
    public void showError(int code, String error) {
        ToastUtils.show(error);
    }

    @NBSInstrumented
    static final class CancelSubscribeClickListener implements View.OnClickListener {
        private final ObserverDetailsActivity activity;

        CancelSubscribeClickListener(ObserverDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.onCancelSubscribeClick(view);
            com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation.onClickEventExit();
        }
    }
}
