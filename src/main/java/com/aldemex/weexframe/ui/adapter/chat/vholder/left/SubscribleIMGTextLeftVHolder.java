package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.base.BaseRecyclerViewAdapter;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder;

public class SubscribleIMGTextLeftVHolder extends ChatBaseVHolder {

    @BindView(R.id.imv_jxofficial_msgtop)
    public ImageView imvJXOfficial;
    @BindView(R.id.tv_jxofficial_msgcontent)
    public TextView tvJxOfficialTitle;

    public SubscribleIMGTextLeftVHolder(View itemView, BaseRecyclerViewAdapter adapter) {
        super(itemView);
        // ButterKnife.bind fills both fields through the matching ViewBinding before setAdapter
        // runs. The super call here receives only the view.
        ButterKnife.bind(this, itemView);
        setAdapter(adapter);
    }

    @Override protected boolean getDataPosition() {
        return false;
    }
}
