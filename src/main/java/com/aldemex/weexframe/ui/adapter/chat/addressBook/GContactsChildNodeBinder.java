/*
 * Binds the leaf rows of a contacts tree, each wrapping one group contact, and shows the contact's
 * name and a selection checkbox. The ticked state comes from userType being 3. When the host
 * activity reports selections as locked, contacts that are already ticked are disabled so they
 * cannot be unticked. Each accepted change is posted on RxBus under "ChildSelectSingle" as a JSON
 * string that holds the new isChecked flag and the serialized contact; the bean's own userType is
 * not changed here.
 */
package com.aldemex.weexframe.ui.adapter.chat.addressBook;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.velrario.uikit.widget.treeview.TreeNode;
import com.velrario.uikit.widget.treeview.TreeViewBinder;
import com.jx.library.utils.ToastUtils;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.mvp.entity.MyContactGroupBean;
import com.aldemex.weexframe.ui.activity.chat.AddressBookActivity;

public class GContactsChildNodeBinder extends TreeViewBinder<GContactsChildNodeBinder.ViewHolder> {

    /**
     * Looks up its views once in the constructor, so bindViewHolder only sets their values.
     */
    public class ViewHolder extends TreeViewBinder.ViewHolder {
        public AvatarImageView imvUserhead;
        public TextView tvUsername;
        public CheckBox checkboxSelect;


        public ViewHolder(View rootView) {
            super(rootView);
            checkboxSelect = (CheckBox) rootView.findViewById(R.id.checkbox_select);
            imvUserhead = (AvatarImageView) rootView.findViewById(R.id.imv_userhead);
            tvUsername = (TextView) rootView.findViewById(R.id.tv_username);
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, TreeNode pos) {

        // The node content must be a ContactUserListBean; any other content throws
        // ClassCastException.
        final MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean contactUser = (MyContactGroupBean.DataBean.GroupListBean.ContactUserListBean) pos.getContent();

        holder.tvUsername.setText(contactUser.getUserName());
        boolean isCurcheck = contactUser.getUserType() == 3;
        // 复用的视图可能还带着上一个联系人的监听，恢复勾选状态前先移除
        holder.checkboxSelect.setOnCheckedChangeListener(null);
        holder.checkboxSelect.setChecked(isCurcheck);
        // With the lock on, a ticked contact gets a disabled row and a disabled checkbox while an
        // unticked one stays enabled. With the lock off, every row stays enabled.
        holder.itemView.setEnabled(!(AddressBookActivity.isCheckedLocked() && isCurcheck));
        holder.checkboxSelect.setEnabled(!(AddressBookActivity.isCheckedLocked() && isCurcheck));
        holder.checkboxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Ticking oneself shows a toast and forces the box off. No event is posted, so
                // subscribers never receive the user's own contact.
                if (contactUser.getUserId().equals(MMKVHelper.getUserId())) {
                    ToastUtils.show("您无法和自己聊天！");
                    buttonView.setChecked(false);
                } else {
                    buttonView.setChecked(isChecked);
                    // Both values go into one JSON object. The contact is nested under "child" as
                    // a JSON string, so a subscriber has to parse that value a second time.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isChecked", isChecked);
                    jsonObject.put("child", JSONObject.toJSONString(contactUser));
                    RxBus.getDefault().post(jsonObject.toJSONString(), "ChildSelectSingle");
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_groupchat_contacts_sublayout;
    }
}
