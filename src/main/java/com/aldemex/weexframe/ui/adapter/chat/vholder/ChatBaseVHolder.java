package com.aldemex.weexframe.ui.adapter.chat.vholder;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.base.BaseViewHolderX;
import com.aldemex.weexframe.util.ConstraintUtil;

/**
 * Base for left-side message holders. Subclasses add their content views, and isRightSide
 * decides whether the send-state and constraint views are looked up.
 */
public abstract class ChatBaseVHolder extends BaseViewHolderX {
    @BindView(R.id.checkbox_select)
    public CheckBox checkboxSelect;//转发右上角小框
    @BindView(R.id.tv_chatlft_top)
    public TextView tvChatlftTop;
    @BindView(R.id.imv_chatlft_userhead)
    public AvatarImageView imvChatlftUserhead;//Item消息用户头像
    @BindView(R.id.tv_chatlft_username)
    public TextView tvChatlftUsername;//Item消息用户名称
    @BindView(R.id.tv_chatlft_job)
    public TextView tvChatlftJob;//Item消息用户备注/职位

    public ContentLoadingProgressBar sendProgressBar;//发送中转圈圈
    public ImageView failIcon;//发送失败&失败过多
    public ConstraintLayout constraintLayout;

    // Customize ConstraintLayout
    public ConstraintUtil constraintUtil = null;
    public ConstraintUtil.ConstraintBegin constraintBegin = null;

    /**
     * This constructor neither binds views nor sets an adapter, so every field stays null.
     */
    public ChatBaseVHolder(View itemView) {
        super(itemView);
    }

    public ChatBaseVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView);
        // isRightSide runs inside this constructor, before subclass fields are initialized, so
        // overrides must not read subclass instance state. Subclasses that return false leave
        // sendProgressBar, failIcon, constraintLayout, constraintUtil and constraintBegin null.
        if (isRightSide()) {
            bindViews(itemView);
        }
        ButterKnife.bind(this, itemView);
        setAdapter(adapter);
    }

    protected abstract boolean isRightSide();


    private void bindViews(View itemView) {
        sendProgressBar = itemView.findViewById(R.id.content_send_progressbar);
        failIcon = itemView.findViewById(R.id.chat_item_fail);

        constraintLayout = itemView.findViewById(R.id.constraint_layout);
        // constraintUtil is built from constraintLayout, so the layout lookup has to come first.
        constraintUtil = new ConstraintUtil(constraintLayout);
        constraintBegin = constraintUtil.beginWithTransition();
    }


    /**
     * Needs constraintBegin, so call it only on holders whose isRightSide returned true.
     * Otherwise it throws NullPointerException.
     */
    public void applyConstraints(int viewId , int margen) {
        constraintBegin.connectBottomToBottom(viewId,0);
        constraintBegin.connectTopToBottom(viewId,R.id.tv_chatlft_job);
        constraintBegin.connectTopToBottom(viewId,R.id.tv_chatlft_username);
        constraintBegin.connectRightToLeft(viewId,margen);
        constraintBegin.apply();
    }
}
