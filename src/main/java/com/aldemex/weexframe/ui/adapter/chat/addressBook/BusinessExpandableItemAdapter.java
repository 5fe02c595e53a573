/*
 * Binds a four-level expandable list of projects (type 0), stages (type 1), positions (type 2) and
 * position members (type 3), choosing each row's layout by its item type. The three group types
 * register clicks on rl_container with the adapter and draw their arrow from the bean's expanded
 * flag. Only position rows can be selected here: a tap on the checkbox flips the position bean's
 * userType between 3 and 4 and posts the bean on RxBus under "JOBMemberArray". Member rows only
 * mirror their own userType.
 */
package com.aldemex.weexframe.ui.adapter.chat.addressBook;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.entity.EmployeeExItem;
import com.aldemex.weexframe.mvp.entity.ProjectsExItem;
import com.aldemex.weexframe.mvp.entity.StagesExItem;

import java.util.List;

public class BusinessExpandableItemAdapter extends BaseMultiItemQuickAdapter {
    private final static String tag = BusinessExpandableItemAdapter.class.getSimpleName();

    public BusinessExpandableItemAdapter(List<MultiItemEntity> data) {

        super(data);
        // The type numbers must match the getItemType values of the entities in the data list,
        // because bindItem casts each item to the bean class it expects for that view type; a
        // mismatch throws ClassCastException.
        addItemType(0, R.layout.item_projects_exitem_layout);
        addItemType(1, R.layout.item_stages_exitem_layout);
        addItemType(2, R.layout.item_groupchat_business_selectlayout);
        addItemType(3, R.layout.item_employeeuser_business_layout);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object o) {
        // convert is the library's per-row hook; the cast relies on the constructor taking a
        // List<MultiItemEntity>.
        bindItem(viewHolder, (MultiItemEntity) o);
    }

    protected void bindItem(final BaseViewHolder holder, MultiItemEntity data) {
        switch (holder.getItemViewType()) {

            case 0://项目列表
                // This row handles no click itself, so whatever expands or collapses it must be
                // set as the adapter's child-click listener.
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
                updateArrow(holder, employeeBean);

                ((CheckBox) holder.getView(R.id.checkbox_select)).setChecked(employeeBean.getUserType() == 3);
                // 勾选状态变化后通知选中的岗位
                holder.getView(R.id.checkbox_select).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click arrives after the CheckBox has toggled itself, so isChecked is
                        // already the new state. For example, unticking a ticked position stores 4
                        // and then posts; ticking it stores 3.
                        employeeBean.setUserType(((CheckBox) holder.getView(R.id.checkbox_select)).isChecked() ? 3 : 4);
                        // The whole position bean is posted, so subscribers to "JOBMemberArray"
                        // read the new userType from it; the position's members are not updated
                        // here.
                        RxBus.getDefault().post(employeeBean, "JOBMemberArray");
                    }
                });
                break;
            case 3://岗位成员
                // Member rows register no click target and their checkbox is disabled, so they
                // only show the member's userType (3 shows ticked) and cannot change it from this
                // list.
                final EmployeeExItem.ListBean.UserListBean employeeUserBean = (EmployeeExItem.ListBean.UserListBean) data;
                holder.setText(R.id.tv_username, employeeUserBean.getUserName());

                ((CheckBox) holder.getView(R.id.checkbox_select)).setEnabled(false);
                ((CheckBox) holder.getView(R.id.checkbox_select)).setChecked(employeeUserBean.getUserType() == 3);
                break;

        }
    }

    /**
     * Sets image and rotation on every bind because rows are recycled. A collapsed item shows the
     * arrow at 0 degrees and an expanded one rotates it 90 degrees.
     */
    private void updateArrow(BaseViewHolder holder, AbstractExpandableItem bean) {
        ImageView arrow = holder.getView(R.id.imv_arrow);
        arrow.setRotation(-90);
        arrow.setImageResource(R.drawable.icon_arrow_right_normal);
        arrow.setRotation(bean.isExpanded() ? 90 : 0);
    }
}
