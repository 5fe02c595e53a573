/*
 * Shows the group chat messages whose content matches a keyword that arrives over RxBus with the
 * tag "GROUPHISTORY_SEARCH". An empty keyword clears the list. Any other keyword starts a
 * background query through DbUtils.searchGroupMessages, filtered by the chatId read from the
 * "pValue" argument. A result is shown only if its keyword still equals the latest one, so a
 * slower, older query cannot replace newer results. The adapter reads the same searchKeyword field
 * to color the matched text in each row.
 */
package com.aldemex.weexframe.ui.fragment.imChat;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrario.uikit.widget.DividerItemDecoration;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.library.base.base.java.BaseMvpFragment;
import com.library.base.imageloader.GlideUtils;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.dbhelper.DbUtils;
import com.lornelor.entity.im.AldemexIMMessageEntity;

import java.util.Collections;
import java.util.List;

/**
 * 这个是 历史聊天记录 查找框框：  搜索群里的聊天记录  ，模糊搜索聊天记录
 */
public class ChatHistoryFragment extends BaseMvpFragment {

    /**
     * Assigned by ChatHistoryFragment_ViewBinding before initViews runs.
     */
    @BindView(R.id.recyview_jxhelper)
    RecyclerView mRecyvJxhelper;

    /**
     * Group id from the "pValue" argument, passed to every query as the group filter.
     */
    private String chatId;
    /**
     * Latest keyword from the bus. onSuccess compares against it to drop stale results, and the
     * adapter uses it for highlighting; rows are only bound after a non-empty keyword, because an
     * empty one clears the list.
     */
    private String searchKeyword;
    BaseQuickAdapter  adapter ;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_common_layout;
    }

    @Override
    public void initViews() {
        //读取 arguments 携带的参数
        chatId = getArguments().getString("pValue");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyvJxhelper.setLayoutManager(layoutManager);
        setupAdapter();
    }

    private void setupAdapter() {
        // Starts empty; each search swaps in a whole new list through setNewData.
        adapter = new HistorySearchAdapter(R.layout.item_search_result_chathistory, Collections.<AldemexIMMessageEntity>emptyList());
        adapter.setOnItemClickListener((adapter12, view, position) -> {
        });
        mRecyvJxhelper.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        mRecyvJxhelper.setAdapter(adapter);
    }

    /**
     * 根据搜索关键字过滤聊天记录
     */
    @Override
    public void initData() {
        // Each event carries the full current keyword, not a delta, so every event triggers a
        // fresh query.
        RxBus.getDefault().subscribe(this, "GROUPHISTORY_SEARCH", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String searchStr) {
                ChatHistoryFragment.this.searchKeyword = searchStr ;

                // Covers both null and "": the list is cleared and no query is started.
                if (TextUtils.isEmpty(searchKeyword)) {
                    adapter.setNewData(Collections.emptyList());
                    return;
                }

                // The task captures this string as message, and compares it with the field later.
                searchMessages(searchStr);

            }
        });
    }

    /**
     * 查询 匹配  聊天内容  的 群聊天记录
     */
    private void searchMessages(final String message) {
        // The database query runs on a cached thread pool so it does not block the UI.
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<List<AldemexIMMessageEntity>>() {
            @Nullable
            @Override
            public List<AldemexIMMessageEntity> doInBackground() throws Throwable {
                return queryMessages();
            }

            @Override
            public void onSuccess(@Nullable List<AldemexIMMessageEntity> result) {
                // Example: typing "ab" then "abc" starts two queries; if the "ab" query finishes
                // last, "ab" differs from searchKeyword "abc", so its result is discarded.
                if (!TextUtils.equals(message, searchKeyword)) {
                    return;
                }
                setMessages(result);
            }

            @Nullable
            public List<AldemexIMMessageEntity> queryMessages() {
                // Matches by message content within the one group given by chatId.
                return DbUtils.searchGroupMessages(message, chatId);//查找消息记录数据库
            }

            public void setMessages(@Nullable List<AldemexIMMessageEntity> messages) {
                adapter.setNewData(messages);
            }
        });
    }


    /**
     * 群点  搜索结果adapter
     */
    public class HistorySearchAdapter extends BaseQuickAdapter<AldemexIMMessageEntity, BaseViewHolder> {

        public HistorySearchAdapter(int layoutResId, @Nullable List<AldemexIMMessageEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AldemexIMMessageEntity item) {
            convertEntity(helper, item);
        }


        protected void convertEntity(BaseViewHolder helper, AldemexIMMessageEntity entity) {

            // Only the first, case-sensitive occurrence is found. For content "hello world" and
            // keyword "wor", start is 6 and the span covers 6 to 9.
            int start = entity.getContent().indexOf(searchKeyword);//搜索关键字开始下标
            if (start != -1) { //如果符合搜索条件， 变色
                SpannableString spannableString = new SpannableString(entity.getContent());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.colorStatusbarText));
                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span does not
                // take the color.
                spannableString.setSpan(colorSpan, start, start + searchKeyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.imv_searchr_chathistory_content, spannableString);

            } else {
                // If the content does not contain the exact keyword, the plain text is shown
                // uncolored.
                helper.setText(R.id.imv_searchr_chathistory_content, entity.getContent());

            }

            helper.setText(R.id.imv_searchr_chathistory_username, entity.getGroupName());
            // With an icon URL, the placeholder drawable serves for both loading and error;
            // without one, the avatar view draws from the group name as text and color seed.
            if (!TextUtils.isEmpty(entity.getGroupIcon())) {
                GlideUtils.loadWithPlaceholder(helper.itemView.getContext(), entity.getGroupIcon(), R.drawable.icon_group_placeholder_or_error, (ImageView) helper.getView(R.id.imv_searchr_chathistory_userheader));
            } else {
                AvatarImageView imv_header = helper.getView(R.id.imv_searchr_chathistory_userheader);
                imv_header.setTextAndColorSeed(entity.getGroupName());
            }

        }

    }
}
