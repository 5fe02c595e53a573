/*
 * Shows a vertical list of ten sample messages built in memory, all with the same text, name, icon
 * and time. Tapping any row opens JXHelperOfficialAccountsActivity, and initData loads nothing.
 */
package com.aldemex.weexframe.ui.fragment.official;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.classic.common.MultipleStatusView;
import com.velrario.uikit.widget.DividerItemDecoration;
import com.library.base.base.java.BaseMvpFragment;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.entity.test.MsgBeanDemo;
import com.aldemex.weexframe.ui.activity.official.JXHelperOfficialAccountsActivity;
import com.aldemex.weexframe.ui.adapter.chat.JxHelperAdapter;

import java.util.ArrayList;
import java.util.List;

public class JXHelperFragment extends BaseMvpFragment {
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;

    @BindView(R.id.recyview_jxhelper)
    RecyclerView mRecyvJxhelper;

    BaseQuickAdapter adapter;


    /**
     * initMessageList appends to this list rather than replacing its contents, and the same list
     * is handed to the adapter as its data.
     */
    private List<MsgBeanDemo> msgList = new ArrayList<>();


    @Override
    public void initViews() {
        // A LinearLayoutManager built with only a context stacks the rows vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyvJxhelper.setLayoutManager(layoutManager);
        initMessageList();
    }

    private void initMessageList() {
        // Ten identical entries give ten rows; the icon is a remote image address and the other
        // fields are fixed strings.
        for (int i = 0; i < 10; i++) {
            MsgBeanDemo bean = new MsgBeanDemo();
            bean.setMsg("著名大佬发来一条消息，请查收。");
            bean.setName("著名大佬");
            bean.setMsgIcon("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539828015&di=1eb5c64b32e4fd97a34cef6105978ea9&imgtype=jpg&er=1&src=http%3A%2F%2Fimg18.3lian.com%2Fd%2Ffile%2F201709%2F21%2Ff498e01633b5b704ebfe0385f52bad20.jpg");
            bean.setTime("上午 9:00");
            msgList.add(bean);
        }
        adapter = new JxHelperAdapter(R.layout.item_msg_type_one, msgList);
        // The click position is ignored, so every row opens the same activity.
        adapter.setOnItemClickListener(((adapter, view, position) -> {
            ActivityUtils.startActivity(getActivity(), JXHelperOfficialAccountsActivity.class);
        }));
        mRecyvJxhelper.addItemDecoration(new DividerItemDecoration(getActivity(), 0));
        mRecyvJxhelper.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recyclerview_common_layout;
    }
}
