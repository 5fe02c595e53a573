/*
 * Lists the user's collected messages from the local database and lets them be ticked, then
 * removed from the collection or forwarded. items holds the rows the adapter shows, and checked
 * holds the ticked subset. load refills items and always empties checked through selectAll, so a
 * reload or a search drops any ticks. The title bar's right action toggles the bottom bar
 * mConstraintLayout, and its visibility serves as the multi-select flag written into every row.
 * Row ticks arrive as RxBus events that Check mirrors into checked, and the delete and forward
 * buttons act on that list.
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
import com.aldemex.weexframe.ui.adapter.chat.collection.MultipleItemCollectionAdapter;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseMvpActivity {
    CheckBox checkboxSelectAll;
    TextView tvCollectDelete;
    TextView tvCollectTransmit;
    ConstraintLayout mConstraintLayout;
    DrawableEditText etSearchview;
    TitleBar titleBar;
    SwipeMenuRecyclerView recyCollection;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }


    MultipleItemCollectionAdapter collectionAdapter;
    /**
     * The adapter is given this instance at construction. load clears and refills the same list,
     * so the adapter sees the new rows after notifyDataSetChanged.
     */
    final List<AldemexIMMessageEntity> items = new ArrayList<>();
    /** The collected messages ticked in the list. */
    final List<AldemexIMMessageEntity> checked = new ArrayList<>();

    @Override
    protected void initViews() {
        titleBar.setOnTitleBarListener(new FinishOnLeft(this) {
            @Override
            public void onRightClick(View v) {
                // selectAll copies this visibility into each row as the multi-select flag, so the
                // toggle must come before the selectAll call below.
                mConstraintLayout.setVisibility(mConstraintLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                // Resetting the header box and the ticks means that entering or leaving
                // multi-select always starts with nothing ticked.
                checkboxSelectAll.setChecked(false);
                selectAll(false);
            }
        });
        titleBar.setRightTitle(getString(R.string.label_btn_multiselect));
        // By the time the click listener runs, the CheckBox has already flipped, so isChecked
        // gives the new state.
        checkboxSelectAll.setOnClickListener(v -> selectAll(checkboxSelectAll.isChecked()));
        recyCollection.setLayoutManager(new LinearLayoutManager(this));
        collectionAdapter = new MultipleItemCollectionAdapter(items);
        recyCollection.setAdapter(collectionAdapter);
        initListeners();
        // Row ticks come in as RxBus events carrying the message. COLLECTION_ADD ticks a message
        // and COLLECTION_MINUS unticks it.
        RxBus.getDefault().subscribe(this, "COLLECTION_ADD", new Check(this, true));
        RxBus.getDefault().subscribe(this, "COLLECTION_MINUS", new Check(this, false));
    }

    @Override
    protected void initData() {
        load(DbUtils.listCollectedMessages());
    }

    private void initListeners() {
        tvCollectDelete.setOnClickListener(new DeleteClickListener(this));
        tvCollectTransmit.setOnClickListener(new TransmitClickListener(this));
    }

    private void load(List<AldemexIMMessageEntity> list) {
        items.clear();
        items.addAll(list);
        // Rows from a fresh query carry no flags yet. selectAll(false) stamps the current mode on
        // each row, empties checked and refreshes the adapter.
        selectAll(false);
    }

    /** The rows' check boxes shown in multi-select (the title bar's right action), all ticked or none. */
    void selectAll(boolean all) {
        checked.clear();
        for (AldemexIMMessageEntity item : items) {
            // A visible bottom bar means multi-select is on, and rows take their box visibility
            // from this flag.
            item.setMulteSelected(mConstraintLayout.getVisibility() == View.VISIBLE);
            item.setMulteSelectModel(all);
            // For example, three rows with all set to true leave checked holding those three. With
            // false, checked stays empty.
            if (all) {
                checked.add(item);
            }
        }
        collectionAdapter.notifyDataSetChanged();
    }

    void txtChanged(Editable s) {
        String key = s.toString().trim();
        // Input is trimmed first, so whitespace-only text like "  " shows the full collection
        // instead of running a search.
        load(key.isEmpty() ? DbUtils.listCollectedMessages() : DbUtils.searchCollectedMessages(key));
    }

    /** Delete: the ticked messages leave the collection. */
    void onDeleteClick(View view) {
        for (AldemexIMMessageEntity message : checked) {
            // Each ticked message is marked as not collected and written back one by one. The
            // reload below then re-reads the collection.
            message.setIsCollected("false");
            DbUtils.updateMessage(message, false);
        }
        checked.clear();
        load(DbUtils.listCollectedMessages());
    }

    /** Forward: the ticked messages go to the forward screen. */
    void onTransmitClick(View view) {
        // With nothing ticked, the click does nothing.
        if (!checked.isEmpty()) {
            Intent intent = new Intent(this, TransmitMsgActivity.class);
            // A new ArrayList copy goes into the extra, so later changes to checked don't alter
            // what was handed over.
            intent.putExtra("transmitMessage", new ArrayList<>(checked));
            startActivity(intent);
        }
    }

    /**
     * One instance is created per tag, and add decides whether an event ticks or unticks the
     * message.
     */
    static class Check extends RxBus.Callback<AldemexIMMessageEntity> {
        private final CollectionActivity activity;
        private final boolean add;

        Check(CollectionActivity activity, boolean add) {
            this.activity = activity;
            this.add = add;
        }

        @Override
        public void onEvent(AldemexIMMessageEntity message) {
            // Removing first means a repeated add event for the same message still leaves it
            // listed only once. Removal relies on the entity's equals.
            activity.checked.remove(message);
            if (add) {
                activity.checked.add(message);
            }
        }
    }

    /**
     * Captures the activity and forwards clicks to onDeleteClick, between instrumentation
     * enter and exit calls.
     */
    @NBSInstrumented
    static final class DeleteClickListener implements View.OnClickListener {
        private final CollectionActivity activity;

        DeleteClickListener(CollectionActivity collectionActivity) {
            this.activity = collectionActivity;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.onDeleteClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Captures the activity and forwards clicks to onTransmitClick, between instrumentation
     * enter and exit calls.
     */
    @NBSInstrumented
    static final class TransmitClickListener implements View.OnClickListener {
        private final CollectionActivity activity;

        TransmitClickListener(CollectionActivity collectionActivity) {
            this.activity = collectionActivity;
        }

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.onTransmitClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
