/*
 * Binds the same four-level list of projects, stages, positions and members, but here selection
 * happens on member rows rather than on positions. Group rows (types 0 to 2) expose rl_container
 * clicks to the adapter's child-click listener and draw their arrow from the expanded flag;
 * position rows also show how many members they hold. A member is selected by ticking its checkbox
 * or tapping its row. The bean's userType becomes 3 when ticked and 4 when not, and the checkbox
 * listener posts the bean on RxBus under "PROJECTMEMBER_ARRAY". The signed-in user, matched by
 * MMKVHelper.getUserId(), is never left ticked.
 */
package com.aldemex.weexframe.ui.adapter.chat.addressBook;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jx.library.utils.ToastUtils;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.entity.StagesExItem;

import java.util.List;

public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter {
    private final static String tag = ExpandableItemAdapter.class.getSimpleName();

    public ExpandableItemAdapter(List<MultiItemEntity> data) {

        super(data);
        addItemType(0, R.layout.item_projects_exitem_layout);
        addItemType(1, R.layout.item_stages_exitem_layout);
        addItemType(2, R.layout.item_employee_exitem_layout);
        addItemType(3, R.layout.item_employeeuser_exitem_layout);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object o) {
        bindItem(viewHolder, (MultiItemEntity) o);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity data) {
        switch (holder.getItemViewType()) {

            case 0://项目列表
                holder.addOnClickListener(R.id.rl_container);
                final ProjectsExItem.DataBean.ListBean projectsBean = (ProjectsExItem.DataBean.ListBean) data;
                holder.setText(R.id.tv_groupname, projectsBean.getName());
                updateArrow(holder, projectsBean);
                break;
            case 1://分期列表
                holder.addOnClickListener(R.id.rl_container);
                final StagesExItem.DataBean.ListBean satgesBean = (StagesExItem.DataBean.ListBean) data;
                holder.setText(R.id.tv_groupname, satgesBean.getName());
                updateArrow(holder, satgesBean);
                break;
            case 2://岗位列表
                holder.addOnClickListener(R.id.rl_container);
                final EmployeeExItem.ListBean employeeBean = (EmployeeExItem.ListBean) data;
                holder.setText(R.id.tv_groupname, employeeBean.getPositionName());
                // The count is the size of the position's user list, so 5 members show "5人";
                // getUserList() must not return null here or binding throws.
                holder.setText(R.id.tv_group_peoplecount, employeeBean.getUserList().size() + "人");
                updateArrow(holder, employeeBean);
                break;
            case 3://岗位成员
                final EmployeeExItem.ListBean.UserListBean employeeUserBean = (EmployeeExItem.ListBean.UserListBean) data;
                holder.setText(R.id.tv_username, employeeUserBean.getUserName());

                // 复用的视图可能还带着上一个成员的监听，恢复勾选状态前先移除
                ((CheckBox) holder.getView(R.id.checkbox_select)).setOnCheckedChangeListener(null);
                ((CheckBox) holder.getView(R.id.checkbox_select)).setChecked(employeeUserBean.getUserType() == 3);
                ((CheckBox) holder.getView(R.id.checkbox_select)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Compares the member with the signed-in user's id, so the member's
                        // getUserId() must not be null. Ticking oneself shows a toast and forces
                        // the box back off, without changing userType or posting.
                        if (employeeUserBean.getUserId().equals(MMKVHelper.getUserId())) {
                            ToastUtils.show("您无法和自己聊天！");
                            buttonView.setChecked(false);
                        } else {
                            buttonView.setChecked(isChecked);
                            employeeUserBean.setUserType(buttonView.isChecked() ? 3 : 4);
                            // Each accepted change posts the member bean itself, so subscribers
                            // see its updated userType: 3 for ticked, 4 for unticked.
                            RxBus.getDefault().post(employeeUserBean, "PROJECTMEMBER_ARRAY");
                        }
                    }
                });

                // Tapping anywhere on the row toggles the checkbox, which runs the checked-change
                // listener above, so a row tap posts the same event as ticking the box.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The self check is repeated so a tap on one's own row shows the toast
                        // without flipping the box at all.
                        if (employeeUserBean.getUserId().equals(MMKVHelper.getUserId())) {
                            ToastUtils.show("您无法和自己聊天！");
                        } else {
                            CheckBox checkBox = holder.getView(R.id.checkbox_select);
                            checkBox.setChecked(!checkBox.isChecked());
                            // The listener has already stored this userType during the toggle;
                            // setting it again leaves the same value.
                            employeeUserBean.setUserType(checkBox.isChecked() ? 3 : 4);
                        }
                    }
                });

                break;

        }
    }

    /**
     * Resets image and rotation on each bind because rows are recycled: 0 degrees when collapsed,
     * 90 when expanded.
     */
    private void updateArrow(BaseViewHolder holder, AbstractExpandableItem bean) {
        ImageView arrow = holder.getView(R.id.imv_arrow);
        arrow.setRotation(-90);
        arrow.setImageResource(R.drawable.icon_arrow_right_normal);
        arrow.setRotation(bean.isExpanded() ? 90 : 0);
    }
}
