/*
 * Searches local data as the user types and merges matching contacts, groups and stored messages
 * into one RecyclerView list. Each contact or group is wrapped in a new AldemexIMMessageEntity, so
 * a single adapter type can show every kind of row. Tapping a row also hands that same entity type
 * to P2PChatActivity. Every text change reruns the whole search and replaces the list.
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
import com.lornelor.entity.im.AldemexGroupEntity;
import com.lornelor.entity.im.AldemexIMUserEntity;

/**
 * 搜索: 联系人, 群聊, 聊天记录
 */
public class SearchUserChatGroupActivity extends BaseMvpActivity {
    TitleBar mTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user_chat_group;
    }


    /** What the IM screen's search button asks for: people, groups and messages. */
    static final int SEARCH_ALL = 69905;

    EditText etKeyword;
    /**
     * The adapter is created with the activity, so initViews can attach it and register its click
     * listener right away.
     */
    final ResultAdapter results = new ResultAdapter();

    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        etKeyword = findViewById(R.id.chat_et_keyword);
        RecyclerView list = findViewById(R.id.chat_result_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(results);
        etKeyword.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after each edit, so typing "abc" runs three searches: "a", "ab" and
                // "abc". Clearing the box empties the list.
                search(s.toString().trim());
            }
        });
        results.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row handed on is the exact entity built or loaded in search, whether it
                // stands for a person, a group or a message.
                openChat(results.getItem(position));
            }
        });
    }

    @Override
    protected void initData() {
    }

    /** People in my book, my groups and my messages whose name or text holds the keyword. */
    void search(String keyword) {
        // The list starts empty, so a blank keyword still ends in setNewData with no rows and
        // clears the old results.
        List<AldemexIMMessageEntity> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            // The current user's id is stamped on each wrapped contact and group row as its
            // UserID.
            String me = MMKVHelper.getUserId();
            // Each matching contact becomes a person row that carries the contact's id and name in
            // the FUserID and FUserName fields.
            for (AldemexIMUserEntity user : DbUtils.searchUsers(me, "001", keyword)) {
                AldemexIMMessageEntity row = new AldemexIMMessageEntity();
                row.setUserID(me);
                row.setFUserID(user.getUserID());
                row.setFUserName(user.getUserName());
                row.setRangeType("person");
                found.add(row);
            }
            // Each matching group becomes a group row that carries the group's id and name.
            for (AldemexGroupEntity group : DbUtils.searchGroups(keyword)) {
                AldemexIMMessageEntity row = new AldemexIMMessageEntity();
                row.setUserID(me);
                row.setGroupID(group.getGroupID());
                row.setGroupName(group.getGroupName());
                row.setRangeType("group");
                found.add(row);
            }
            // Message rows are added as returned, after people and groups. For example, 2
            // contacts, 1 group and 3 messages give 6 rows in that order.
            found.addAll(DbUtils.searchMessages(keyword));
        }
        // setNewData replaces the adapter's whole data set rather than adding to it.
        results.setNewData(found);
    }

    void openChat(AldemexIMMessageEntity row) {
        Intent intent = new Intent(this, P2PChatActivity.class);
        // The key "mAldemexIMMessageEntity" must match the one P2PChatActivity reads the entity
        // from.
        intent.putExtra("mAldemexIMMessageEntity", row);
        startActivity(intent);
    }

    /** A row: the group or person, and for a message its text. */
    static class ResultAdapter extends BaseQuickAdapter<AldemexIMMessageEntity, BaseViewHolder> {
        ResultAdapter() {
            super(R.layout.chat_item_search_person);
        }

        @Override
        protected void convert(BaseViewHolder helper, AldemexIMMessageEntity item) {
            // The shown name comes from the group fields or from the friend fields, depending on
            // chatIsGroup.
            String name = item.chatIsGroup() ? item.getGroupName() : item.getFUserName();
            // With no content the row shows only the name. Otherwise it joins them with a
            // full-width colon, so name "Team" and content "hi" give "Team：hi".
            helper.setText(R.id.tv_person_name, item.getContent() == null ? name : name + "：" + item.getContent());
            // The item layout has a selection checkbox, and it is hidden on every bind.
            helper.getView(R.id.checkbox_select).setVisibility(View.GONE);
        }
    }
}
