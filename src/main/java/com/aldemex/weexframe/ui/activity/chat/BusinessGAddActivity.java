/*
 * Shows a lazily loaded tree. The presenter first loads the top list, and only rows of type "30"
 * are kept. Tapping a project row requests its stages, and tapping a stage requests its positions
 * with their users. Each answer fills the children of the row recorded in expanding and then
 * expands it. Positions ticked elsewhere arrive on "JOBMemberArray" and are kept in jobs.
 * Confirming flattens the kept positions' user lists into one list posted sticky on
 * AddressBookActivity.SELECTED_TAG.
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

import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.entity.StagesExItem;
import com.aldemex.weexframe.mvp.presenters.group.ProjectPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.ui.adapter.chat.addressBook.BusinessExpandableItemAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务群: 按岗位添加成员. The projects the user may see, their stages, and each stage's positions with
 * their people (BusinessExpandableItemAdapter, loaded by ProjectPresenter as the address book's project
 * tab is); a ticked position (RxBus "JOBMemberArray") brings all its people, handed back on confirm.
 */
@CreatePresenter(presenter = ProjectPresenter.class)
public class BusinessGAddActivity extends BaseMvpActivity<ProjectPresenter> implements ViewContracts.IProjectsVeiw {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    RecyclerView recyviewContacts;
    MultipleStatusView mMultipleStatusView;
    TextView btnJobSelected;
    Button btnConfirm;

    /**
     * The adapter is built on this list, so items.get(position) reads the row shown at that
     * position. Expanding and collapsing insert or remove child rows here, which shifts later
     * positions.
     */
    final List<MultiItemEntity> items = new ArrayList<>();
    BusinessExpandableItemAdapter adapter;
    /** The ticked positions. */
    final List<EmployeeExItem.ListBean> jobs = new ArrayList<>();
    /** The project or stage row whose children are loading. */
    private int expanding;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_gadd;
    }


    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        recyviewContacts.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BusinessExpandableItemAdapter(items);
        // Expansion is driven by child-view clicks that the adapter registers, not by whole-row
        // item clicks.
        adapter.setOnItemChildClickListener((a, view, position) -> onRowClick(position));
        // bindToRecyclerView also installs the adapter on the RecyclerView.
        adapter.bindToRecyclerView(recyviewContacts);
        RxBus.getDefault().subscribe(this, "JOBMemberArray", new RxBus.Callback<EmployeeExItem.ListBean>() {
            @Override
            public void onEvent(EmployeeExItem.ListBean job) {
                // The entry is removed first and re-added only for userType 3, so a repeated post
                // does not duplicate it and any other userType takes it out. For example, posting
                // J with type 3 twice leaves [J]; posting J with another type then leaves an empty
                // list.
                jobs.remove(job);
                if (job.getUserType() == 3) {
                    jobs.add(job);
                }
            }
        });
        initListeners();
    }

    @Override
    protected void initData() {
        // The loading state lasts until showProject or showError replaces it.
        mMultipleStatusView.showLoading();
        getPresenter().loadOfficeAuthList("-1", "10,20,30,60", "5");
    }

    private void initListeners() {
        btnJobSelected.setOnClickListener(new JobSelectedClickListener(this));
    }

    /** The job button opens the address book to pick people. */
    void onJobSelectedClick(View view) {
        // Picks made in the address book travel on SELECTED_TAG directly, not through jobs.
        startActivity(new Intent(this, AddressBookActivity.class));
    }

    /** A project loads its stages, a stage its positions and people; a position opens locally. */
    void onRowClick(int position) {
        MultiItemEntity item = items.get(position);
        // Any expanded row collapses first. Because the children are cleared on each answer,
        // reopening a collapsed project or stage requests it again instead of reusing them.
        if (((AbstractExpandableItem) item).isExpanded()) {
            adapter.collapse(position);
        } else if (item.getItemType() == 0) {
            // The tapped position is stored for the asynchronous reply. Only the latest tap is
            // remembered, so a second tap before the first answer arrives moves the target row.
            expanding = position;
            getPresenter().loadStages(((ProjectsExItem.DataBean.ListBean) item).getId(), "60", "5");
        } else if (item.getItemType() == 1) {
            expanding = position;
            getPresenter().loadProjectUsers(((StagesExItem.DataBean.ListBean) item).getId());
        } else {
            // Rows of other types already carry their children from showEmployee, so they expand
            // without a request.
            adapter.expand(position);
        }
    }

    @Override
    public void showProject(ProjectsExItem response) {
        // A null response, a code other than 200, or a missing list all switch the whole view to
        // the error state.
        if (response == null || response.getResultCode() != 200 || response.getData().getList() == null) {
            mMultipleStatusView.showError();
            return;
        }
        // projects only, as the address book's project tab lists them
        for (ProjectsExItem.DataBean.ListBean project : response.getData().getList()) {
            // Comparing with the constant first means a null type is simply skipped.
            if ("30".equals(project.getType())) {
                items.add(project);
            }
        }
        if (items.isEmpty()) {
            mMultipleStatusView.showEmpty();
        } else {
            mMultipleStatusView.showContent();
        }
        // Rows are appended to items, not swapped in, so this notifies a full refresh.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showStage(StagesExItem response) {
        // The cast relies on expanding pointing at a project row, which holds when the reply
        // follows loadStages from a type-0 tap.
        ProjectsExItem.DataBean.ListBean project = (ProjectsExItem.DataBean.ListBean) items.get(expanding);
        // Old children are cleared so that re-expanding after a collapse does not list the stages
        // twice.
        if (project.getSubItems() != null) {
            project.getSubItems().clear();
        }
        if (response.getData().getList() != null) {
            for (StagesExItem.DataBean.ListBean stage : response.getData().getList()) {
                project.addSubItem(stage);
            }
        }
        // expand inserts the new stage rows directly after the project row.
        adapter.expand(expanding);
    }

    @Override
    public void showEmployee(EmployeeExItem response) {
        StagesExItem.DataBean.ListBean stage = (StagesExItem.DataBean.ListBean) items.get(expanding);
        if (stage.getSubItems() != null) {
            stage.getSubItems().clear();
        }
        if (response.getList() != null) {
            for (EmployeeExItem.ListBean job : response.getList()) {
                // Each position's children are rebuilt from its userList, so a later tap can
                // expand it locally without another request.
                if (job.getSubItems() != null) {
                    job.getSubItems().clear();
                }
                if (job.getUserList() != null) {
                    for (EmployeeExItem.ListBean.UserListBean user : job.getUserList()) {
                        job.addSubItem(user);
                    }
                }
                // A position is attached to the stage only after its own users are attached.
                stage.addSubItem(job);
            }
        }
        adapter.expand(expanding);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showError(int code, String message) {
        // Any presenter error, including a failed stage or user load, replaces the whole tree with
        // the error state.
        ToastUtils.show(message);
        mMultipleStatusView.showError();
    }

    /** btn_confirm: hands the people of the ticked positions to the group screen. */
    void onClick(View view) {
        // The people are not de-duplicated. For example, J1 with users [a,b] and J2 with [b] give
        // [a,b,b]; positions without a user list add nothing.
        List<Object> people = new ArrayList<>();
        for (EmployeeExItem.ListBean job : jobs) {
            if (job.getUserList() != null) {
                people.addAll(job.getUserList());
            }
        }
        // Uses the address book's sticky tag, so the group screen receives these people the same
        // way it receives address-book picks.
        RxBus.getDefault().postSticky(people, AddressBookActivity.SELECTED_TAG);
        finish();
    }

    /**
     * Captures the activity and forwards clicks to its initListeners lambda, between instrumentation
     * enter and exit calls.
     */
    @NBSInstrumented
    static final class JobSelectedClickListener implements View.OnClickListener {
        private final BusinessGAddActivity activity;

        JobSelectedClickListener(BusinessGAddActivity businessGAddActivity) {
            this.activity = businessGAddActivity;
        }

        @Override
        public void onClick(View view) {
            // Calls onJobSelectedClick on the captured activity, with that call placed between the
            // paired enter and exit calls.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            this.activity.onJobSelectedClick(view);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
