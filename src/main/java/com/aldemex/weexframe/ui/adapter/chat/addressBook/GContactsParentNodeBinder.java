/*
 * Binds the parent rows of the contacts tree, each wrapping a contact group, with the holder's
 * views injected by ButterKnife when it is built. Each bind shows the expand arrow only when the
 * node has children, sets the group name and member count, and hides the selection checkbox. Group
 * rows therefore cannot be selected here.
 */
package com.aldemex.weexframe.ui.adapter.chat.addressBook;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrario.uikit.widget.treeview.TreeNode;
import com.velrario.uikit.widget.treeview.TreeViewBinder;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.mvp.entity.MyContactGroupBean;

public class GContactsParentNodeBinder extends TreeViewBinder<GContactsParentNodeBinder.ViewHolder> {

    public static class ViewHolder extends TreeViewBinder.ViewHolder {

        @BindView(R.id.imv_arrow)
        public ImageView imvArrow;
        @BindView(R.id.checkbox_select)
        public CheckBox checkboxSelect;
        @BindView(R.id.tv_groupname)
        public TextView tvGroupname;
        @BindView(R.id.tv_group_peoplecount)
        public TextView tvGroupCount;

        public ImageView getImvArrow() {
            return imvArrow;
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, int position, final TreeNode rootNode) {

        // Leaf groups use INVISIBLE rather than GONE, so the arrow keeps its space and their names
        // line up with those of groups that have arrows.
        if (!rootNode.isLeaf()) {
            holder.imvArrow.setVisibility(View.VISIBLE);
            // 如果有子节点，动态修改其展开图标
            holder.imvArrow.setRotation(-90);
            holder.imvArrow.setImageResource(R.drawable.icon_arrow_right_normal);
            // The arrow sits at 0 degrees when collapsed and 90 when expanded. Setting it on every
            // bind resets recycled rows.
            holder.imvArrow.setRotation(rootNode.isExpand() ? 90 : 0);

        } else {
            holder.imvArrow.setVisibility(View.INVISIBLE);
        }


        // The node content must be a GroupListBean or this cast throws.
        final MyContactGroupBean.DataBean.GroupListBean parentGroup = (MyContactGroupBean.DataBean.GroupListBean) rootNode.getContent();

        holder.tvGroupname.setText(parentGroup.getGroupName());
        // The count is the size of the group's contact list, so 12 contacts show "12人"; a null
        // list would throw here.
        holder.tvGroupCount.setText(parentGroup.getContactUserList().size() + "人");
        holder.checkboxSelect.setVisibility(View.GONE);//设置不可见
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_groupchat_business_parentlayout;
    }
}
