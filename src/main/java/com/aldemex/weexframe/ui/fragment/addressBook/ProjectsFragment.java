/*
 * Shows a three-level expandable list of projects, their stages, and duty positions with their
 * users, fetching each level from ProjectPresenter only when its parent row is expanded. initData
 * checks for a stored login and requests the top level, which comes back through showProject.
 * Tapping a project row saves its index and requests stages (showStage, then attachStages).
 * Tapping a stage row saves its index and requests users (showEmployee). The items list backs the
 * adapter, projectPosition and stagePosition carry the tapped index from the click to the
 * callback, and a sticky RxBus event supplies invited members whose users are marked with type 3.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.classic.common.MultipleStatusView;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpFragment;
import com.library.base.mvp.library.CreatePresenter;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.InviteFriendBean;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.entity.StagesExItem;
import com.aldemex.weexframe.mvp.presenters.group.ProjectPresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.ui.adapter.chat.addressBook.ExpandableItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 项目Fragment
 */
@CreatePresenter(presenter = ProjectPresenter.class)
public class ProjectsFragment extends BaseMvpFragment<ProjectPresenter> implements ViewContracts.IProjectsVeiw {

    @BindView(R.id.recyview_contacts)
    RecyclerView recyviewContacts;
    @BindView(R.id.multiplestatusview)
    MultipleStatusView mMultipleStatusView;

    /**
     * Flat row list that the adapter is built over; clicks and callbacks index into it by adapter
     * position, so it must match the rows on screen.
     */
    private ArrayList<MultiItemEntity> items;
    private ExpandableItemAdapter adapter;
    /**
     * Replaced in place on each sticky member event; showEmployee reads it to mark users whose id
     * appears here.
     */
    private List<InviteFriendBean> invitedMembers;
    /**
     * Last member list event received on "PROJECTMEMBER_ARRAY"; null until one arrives.
     */
    private String stickyMembers;
    /**
     * Both stay -1 until a row is tapped, and each is set just before the request whose callback
     * casts items.get(...) at that index.
     */
    private int projectPosition;
    private int stagePosition;

    public ProjectsFragment() {
        this.items = new ArrayList<>();
        this.invitedMembers = new ArrayList<>();
        this.projectPosition = -1;
        this.stagePosition = -1;
    }

    @Override
    public void initViews() {
        /*
         * RxBus事件监听
         */
        RxBus.getDefault().subscribe(this, "StageRefresh", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) { /* do nothing!!! */ }
        });

        // Sticky subscription, so a member list posted before this fragment subscribed is still
        // delivered; the raw string is kept so onDestroy can remove that exact sticky event.
        RxBus.getDefault().subscribeSticky(this, "PROJECTMEMBER_ARRAY", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                stickyMembers = s;
                List<InviteFriendBean> data = JSONArray.parseArray(s, InviteFriendBean.class);
                // Clear then addAll keeps the same list instance that showEmployee iterates.
                invitedMembers.clear();
                invitedMembers.addAll(data);
            }
        });

        this.mMultipleStatusView.setOnRetryClickListener(this::onRetryClick);
        this.adapter = new ExpandableItemAdapter(items);
        // Dispatches on item type, with 0 for project, 1 for stage and 2 for duty position. The
        // arrow turns +90 when collapsed and -90 when expanded, before any data arrives. Project
        // and stage rows expand only later, in the response callback.
        this.adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (items.get(position).getItemType()) {
                case 0:
                    ProjectsExItem.DataBean.ListBean project = (ProjectsExItem.DataBean.ListBean) items.get(position);
                    view.findViewById(R.id.imv_arrow).animate().rotationBy(project.isExpanded() ? -90 : 90).start();
                    if (project.isExpanded()) {
                        this.adapter.collapse(position);
                    } else {
                        // attachStages reads this index, so rows must not shift between the
                        // request and its response.
                        projectPosition = position;
                        getPresenter().loadStages(project.getId(), "60", "5");
                    }
                    break;
                case 1:
                    StagesExItem.DataBean.ListBean stage = (StagesExItem.DataBean.ListBean) items.get(position);
                    view.findViewById(R.id.imv_arrow).animate().rotationBy(stage.isExpanded() ? -90 : 90).start();
                    if (stage.isExpanded()) {
                        this.adapter.collapse(position);
                    } else {
                        stagePosition = position;
                        getPresenter().loadProjectUsers(stage.getId());
                    }
                    break;
                // Duty-position rows already hold their users as sub-items from showEmployee, so
                // they expand or collapse locally without a request.
                case 2:
                    EmployeeExItem.ListBean dutyUser = (EmployeeExItem.ListBean) items.get(position);
                    view.findViewById(R.id.imv_arrow).animate().rotationBy(dutyUser.isExpanded() ? -90 : 90).start();
                    if (dutyUser.isExpanded()) {
                        this.adapter.collapse(position);
                    } else {
                        this.adapter.expand(position);
                    }
                    break;
                default:
                    break;
            }
        });

        // getViewByPosition in showStage and showEmployee looks up rows through the RecyclerView
        // that this binding attaches.
        this.adapter.bindToRecyclerView(recyviewContacts);
        this.recyviewContacts.setAdapter(adapter);
        this.recyviewContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Retry simply reruns the initial load.
     */
    final void onRetryClick(final View view) {
        initData();
    }

    @Override
    public void initData() {
        // The list is requested only when a login record exists for the stored user id; otherwise
        // an empty "TOKEN_EXPIRED" event is posted for another subscriber to act on.
        if (null != UserInfoDBUtils.queryUserLoginById(MMKVHelper.getUserId())) {
            this.mMultipleStatusView.showLoading();
            getPresenter().loadOfficeAuthList("-1", "10,20,30,60", "5");
        } else {
            RxBus.getDefault().post("", "TOKEN_EXPIRED");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_gchat_addmember;
    }

    @Override
    public void showProject(final ProjectsExItem response) {
        // Code 200 with a non-empty list shows content, and code 200 with a null or empty list
        // shows a toast and the empty view. A null response or any other code shows the error
        // view.
        if (null != response && response.getResultCode() == 200) {
            if (null != response.getData().getList() && !response.getData().getList().isEmpty()) {
                this.mMultipleStatusView.showContent();
                appendProjects(response);
            } else {
                ToastUtils.show("暂无项目数据！！");
                this.mMultipleStatusView.showEmpty();
            }
        } else {
            this.mMultipleStatusView.showError();
        }
    }

    @Override
    public void showStage(final StagesExItem response) {
        if (null != response.getData().getList() && !response.getData().getList().isEmpty()) {
            attachStages(response);
        } else {
            ((ImageView) adapter.getViewByPosition(projectPosition, R.id.imv_arrow)).animate().rotationBy(-90).start();
            ToastUtils.show("暂无分期数据！！");
        }
    }

    @Override
    public void showEmployee(final EmployeeExItem response) {
        // A null user list is treated as empty. The empty case still falls through, clearing the
        // stage's previous sub-items and toggling its expansion.
        List<EmployeeExItem.ListBean> data = response.getList() == null ? new java.util.ArrayList<EmployeeExItem.ListBean>() : response.getList();
        if (null != data && data.isEmpty()) {
            ((ImageView) adapter.getViewByPosition(stagePosition, R.id.imv_arrow)).animate().rotationBy(0).start();
            ToastUtils.show("暂无岗位人员数据！");
        }

        StagesExItem.DataBean.ListBean currStage = (StagesExItem.DataBean.ListBean) items.get(stagePosition);
        if (null != currStage) {
            if (null != currStage.getSubItems() && !currStage.getSubItems().isEmpty()) {
                currStage.getSubItems().clear();
            }

            // Each position's old sub-items are dropped and rebuilt from getUserList. A user whose
            // id equals an invited member's userID becomes type 3, and the first match ends the
            // search. For example, invited [A, B] and users [B, C] give B type 3 and leave C
            // unchanged.
            for (EmployeeExItem.ListBean position : data) {
                if (null != position.getSubItems() && !position.getSubItems().isEmpty()) {
                    position.getSubItems().clear();
                }

                List<EmployeeExItem.ListBean.UserListBean> users = position.getUserList();
                if (null != users && !users.isEmpty()) {
                    for (EmployeeExItem.ListBean.UserListBean user : users) {
                        if (!invitedMembers.isEmpty()) {
                            for (InviteFriendBean friend : invitedMembers) {
                                if (user.getUserId().equals(friend.getUserID())) {
                                    user.setUserType(3);
                                    break;
                                }
                            }
                        }
                        position.addSubItem(user);
                    }
                }
                currStage.addSubItem(position);
            }
        }

        // The click requests users only for a collapsed stage, so this toggle normally expands the
        // freshly filled stage.
        if (currStage.isExpanded()) {
            adapter.collapse(stagePosition);
        } else {
            adapter.expand(stagePosition);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Parses the same JSON twice, once as projects and once as stages, and drops projects typed
     * "60" and stages typed "30". Each remaining stage is attached to every project whose id
     * equals its parentId, and the projects are appended to items. For example, stages with
     * parentId P1 and P9 and projects P1 and P2 give P1 one stage, and the P9 stage is dropped.
     */
    @Deprecated
    @Override
    public void showMessage(String message) {
        ProjectsExItem projects = JSONObject.parseObject(message, ProjectsExItem.class);
        Iterator<ProjectsExItem.DataBean.ListBean> iterator = projects.getData().getList().listIterator();
        while (iterator.hasNext()) {
            ProjectsExItem.DataBean.ListBean bean = iterator.next();
            if (bean.getType().equals("60")) {
                iterator.remove();
            }
        }

        StagesExItem stages = JSONObject.parseObject(message, StagesExItem.class);
        Iterator<StagesExItem.DataBean.ListBean> iteratorx = stages.getData().getList().listIterator();
        while (iteratorx.hasNext()) {
            StagesExItem.DataBean.ListBean bean = iteratorx.next();
            if (bean.getType().equals("30")) {
                iteratorx.remove();
            }
        }

        List<ProjectsExItem.DataBean.ListBean> listBeans = projects.getData().getList();
        if (null != listBeans && !listBeans.isEmpty()) {
            this.mMultipleStatusView.showContent();
            for (ProjectsExItem.DataBean.ListBean project : listBeans) {
                for (StagesExItem.DataBean.ListBean stage : stages.getData().getList()) {
                    if (stage.getParentId().equals(project.getId())) {
                        project.addSubItem(stage);
                    }
                }

                this.items.add(project);
            }

            this.adapter.notifyDataSetChanged();
        } else {
            this.mMultipleStatusView.showEmpty();
        }
    }

    /**
     * Keeps only projects whose type is "30" and appends them without clearing items, so each
     * call, such as a retry, adds to the rows already shown.
     */
    private void appendProjects(final ProjectsExItem response) {
        final List<ProjectsExItem.DataBean.ListBean> data = response.getData().getList();
        if (null != data && !data.isEmpty()) {
            final List<ProjectsExItem.DataBean.ListBean> inners = new ArrayList<>();
            for (final ProjectsExItem.DataBean.ListBean project : data) {
                if (project.getType().equals("30")) {
                    inners.add(project);
                }
            }

            this.items.addAll(inners);
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the tapped project's sub-items with the returned stages, then toggles expansion so
     * the adapter inserts them as rows.
     */
    private void attachStages(final StagesExItem response) {
        final ProjectsExItem.DataBean.ListBean project = (ProjectsExItem.DataBean.ListBean) items.get(projectPosition);
        if (null != project.getSubItems() && !project.getSubItems().isEmpty()) {
            project.getSubItems().clear();
        }

        final List<StagesExItem.DataBean.ListBean> stageBeans = response.getData().getList();
        for (StagesExItem.DataBean.ListBean bean : stageBeans) {
            project.addSubItem(bean);
        }

        if (project.isExpanded()) {
            adapter.collapse(projectPosition);
        } else {
            adapter.expand(projectPosition);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Any presenter error shows the message as a toast and switches to the error view.
     */
    @Override
    public void showError(int code, String message) {
        ToastUtils.show(message);
        this.mMultipleStatusView.showError();
    }

    @Override
    public void onDestroy() {
        // Removing the sticky event keeps a later sticky subscriber from receiving this stale
        // member list.
        super.onDestroy();
        if (null != stickyMembers) {
            RxBus.getDefault().removeSticky(stickyMembers, "PROJECTMEMBER_ARRAY");
        }
    }
}
