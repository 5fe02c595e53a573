/*
 * Searches the address book on the server as the user types and lets them tick people in the
 * results. Only the answer for the newest keyword is applied. Ticks live in a static list that the
 * adapter's static row code shares; the list is cleared each time the screen starts, and kept
 * ticked across searches. Confirming posts a copy sticky on AddressBookActivity.SELECTED_TAG, the
 * tag the address book itself uses for its confirmed picks.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.extab.ExTabLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.ArrayList;
import java.util.List;
import com.lornelor.entity.im.AddressSearchResult;
import android.support.v4.util.ArrayMap;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;

/**
 * 通讯录搜索
 */
public class AddressBookSearchActivity extends BaseMvpActivity {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    RecyclerView recyclerview;
    TextView tvSelectednum;
    MultipleStatusView mMultipleStatusView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book_search;
    }


    /**
     * One adapter for the screen's lifetime. Each search replaces its rows, not the adapter.
     */
    final ResultAdapter resultAdapter = new ResultAdapter();
    /** The keyword of the most recent search. */
    String lastKey;
    /** The people ticked in the results. */
    static final List<AddressSearchResult.DataBean.ListBean> checked = new ArrayList<>();

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(resultAdapter);
        // checked is static and outlives any one screen, so clearing it here starts every opening
        // with no ticks.
        checked.clear();
        // The empty state stays until the first search returns rows.
        mMultipleStatusView.showEmpty();
    }

    @Override
    protected void initData() {
    }

    /** Searches the book on the server (business/userCenter/find/bookUsers) by name or phone. */
    void txtChanged(Editable s) {
        // The key is trimmed, so "  Li " searches "Li". An empty key still sends a request with
        // keyword "" and hides the clear button.
        final String key = s.toString().trim();
        lastKey = key;
        imvClosebtn.setVisibility(key.isEmpty() ? View.GONE : View.VISIBLE);
        ArrayMap<String, String> params = new ArrayMap<>();
        Apis.INSTANCE.addToken(params);
        params.put("keyword", key);
        Apis.INSTANCE.addSign(params);
        RxHttpUtils.createApi(ApiService.class).searchBookUsers(params)
                .compose(Transformer.<AddressSearchResult>switchSchedulers())
                .subscribe(new CommonObserver<AddressSearchResult>() {
                    @Override
                    protected void onSuccess(AddressSearchResult result) {
                        // Drops stale answers. For example, typing "Wa" then "Wan" sets lastKey to
                        // "Wan". If the "Wa" reply arrives last, its key no longer matches
                        // lastKey, so it cannot overwrite the newer list.
                        if (!key.equals(lastKey)) {
                            return;
                        }
                        List<AddressSearchResult.DataBean.ListBean> found = result.getData().getList();
                        // Rows are replaced, but checked is left alone, so ticks from earlier
                        // keywords persist. A new row shows ticked when it equals an entry in
                        // checked.
                        resultAdapter.setNewData(found);
                        if (found.isEmpty()) {
                            mMultipleStatusView.showEmpty();
                        } else {
                            mMultipleStatusView.showContent();
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        // On failure the current rows stay and only a toast is shown.
                        ToastUtils.showToast(msg);
                    }
                });
    }

    void onClick(View view) {
        // Posts a copy of the ticks and does not clear checked. Because the post is sticky, a
        // listener that subscribes later still receives it. No result code is set before the
        // screen closes.
        RxBus.getDefault().postSticky(new ArrayList<Object>(checked), AddressBookActivity.SELECTED_TAG);
        finish();
    }

    void showChecked() {
        // Fills the selected-count string with the number of ticked people.
        tvSelectednum.setText(getString(R.string.chat_selected_count, checked.size()));
    }

    /** The result rows. */
    static class ResultAdapter extends BaseQuickAdapter<AddressSearchResult.DataBean.ListBean, BaseViewHolder> {
        ResultAdapter() {
            super(R.layout.chat_item_search_person);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressSearchResult.DataBean.ListBean item) {
            helper.setText(R.id.tv_person_name, item.getUserName());
            CheckBox checkBox = helper.getView(R.id.checkbox_select);
            // The box state is re-derived from checked on every bind. Without this, a recycled row
            // would keep the previous row's tick.
            checkBox.setChecked(checked.contains(item));
            // New listeners are made on each bind, so each one captures the box and item of the
            // row currently shown.
            checkBox.setOnClickListener(new CheckBoxClickListener(checkBox));
            helper.itemView.setOnClickListener(new ItemClickListener(this, checkBox, item));
        }

        /** The box itself was tapped: the row's listener does the bookkeeping, so the tap is undone here. */
        static void onCheckBoxClick(CheckBox checkBox, View view) {
            // By the time this runs, the tap has already flipped the box, so it is flipped back.
            // The box's parent view is then clicked; when that parent is the row,
            // ItemClickListener runs onItemClick, which sets the final state from checked.
            checkBox.setChecked(!checkBox.isChecked());
            ((View) checkBox.getParent()).performClick();
        }

        void onItemClick(CheckBox checkBox, AddressSearchResult.DataBean.ListBean item, View view) {
            // Toggles membership in checked and makes the box agree with it. For example, with
            // checked empty, tapping X gives [X] and a ticked box; tapping X again gives an empty
            // list and an unticked box.
            if (checked.remove(item)) {
                checkBox.setChecked(false);
            } else {
                checked.add(item);
                checkBox.setChecked(true);
            }
            // The count label is updated only when the row view's context is this activity itself.
            if (view.getContext() instanceof AddressBookSearchActivity) {
                ((AddressBookSearchActivity) view.getContext()).showChecked();
            }
        }

        /**
         * Forwards a row click to the adapter's static handler, along with the CheckBox captured when the
         * listener was made.
         */
        @NBSInstrumented
        static final class CheckBoxClickListener implements View.OnClickListener {
            /**
             * The row's box, captured at bind time; the clicked view is the box too.
             */
            private final CheckBox checkBox;

            CheckBoxClickListener(CheckBox checkBox) {
                this.checkBox = checkBox;
            }

            @Override
            public void onClick(View view) {
                // Instrumentation enter and exit calls bracket the forwarded click and should stay paired.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Hands the captured box to the static handler, which undoes the box's own toggle
                // and routes the click to the row.
                AddressBookSearchActivity.ResultAdapter.onCheckBoxClick(this.checkBox, view);
                NBSActionInstrumentation.onClickEventExit();
            }
        }

        /**
         * Forwards a row click to the adapter. It passes the CheckBox and list entry of that row, captured
         * when the listener was created.
         */
        @NBSInstrumented
        static final class ItemClickListener implements View.OnClickListener {
            /**
             * The adapter plus the box and entry of the row bound when this listener was created.
             */
            private final AddressBookSearchActivity.ResultAdapter adapter;
            private final CheckBox checkBox;
            private final AddressSearchResult.DataBean.ListBean item;

            ItemClickListener(AddressBookSearchActivity.ResultAdapter resultAdapter, CheckBox checkBox,
                    AddressSearchResult.DataBean.ListBean listBean) {
                this.adapter = resultAdapter;
                this.checkBox = checkBox;
                this.item = listBean;
            }

            @Override
            public void onClick(View view) {
                // Instrumentation enter and exit calls wrap onItemClick and should stay paired around it.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Membership bookkeeping and the count refresh happen in onItemClick.
                this.adapter.onItemClick(this.checkBox, this.item, view);
                NBSActionInstrumentation.onClickEventExit();
            }
        }
    }
}
