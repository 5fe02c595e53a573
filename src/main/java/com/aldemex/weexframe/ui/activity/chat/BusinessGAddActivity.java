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

/**
 * 业务群: 按岗位添加成员
 */
public class BusinessGAddActivity extends BaseMvpActivity {
    TitleBar mTitleBar;
    DrawableEditText etSearchview;
    ImageView imvClosebtn;
    RecyclerView recyviewContacts;
    MultipleStatusView mMultipleStatusView;
    TextView btnJobSelected;
    Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_gadd;
    }


    @Override
    protected void initViews() {
        mTitleBar.setOnTitleBarListener(new FinishOnLeft(this));
        recyviewContacts.setLayoutManager(new LinearLayoutManager(this));
        initListeners();
    }

    @Override
    protected void initData() {
    }

    private void initListeners() {
        btnJobSelected.setOnClickListener(new BusinessGAddActivity$$Lambda$0(this));
    }

    /** The job button opens the address book to pick people. */
    void lambda$initListeners$0$BusinessGAddActivity(View view) {
        startActivity(new Intent(this, AddressBookActivity.class));
    }

    void onClick(View view) {
        finish();
    }
}
