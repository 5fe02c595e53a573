/*
 * Shows two tabs in a ViewPager: a MessagePoolFragment and a ReplyFragment. Each gets the extra
 * "WechatID" as its argument "pValue", or "" when the extra is absent. The title is the FUserName
 * of the "IMMessage" extra when present, otherwise the fixed helper title.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.hjq.bar.TitleBar;
import com.library.base.base.java.BaseMvpActivity;
import com.aldemex.weexframe.ui.fragment.official.MessagePoolFragment;
import com.aldemex.weexframe.ui.fragment.official.ReplyFragment;
import com.aldemex.weexframe.R;
import com.lornelor.entity.im.AldemexIMMessageEntity;

/**
 * The helper inbox of an account the user serves (userRole 2): the message pool (not yet replied)
 * and the replied conversations, each filtered by the account's WechatID (argument "pValue").
 */
public class JXHelperTabActivity extends BaseMvpActivity {
    TabLayout mTabLayout;
    ViewPager mViewPager;
    TitleBar mTitleBar;
    /**
     * getPageTitle reads the tab titles from here by position, so it must hold at least two
     * entries before the tab layout asks for titles.
     */
    String[] minOrderArr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jxhelper_tab;
    }

    @Override
    protected void initViews() {
        initTitleBar(mTitleBar);
        AldemexIMMessageEntity message = (AldemexIMMessageEntity) getIntent().getSerializableExtra("IMMessage");
        // Falls back to the fixed title when there is no message or it has no counterpart name.
        mTitleBar.setTitle(message != null && message.getFUserName() != null ? message.getFUserName() : "服务号助手");
        final String wechatId = getIntent().getStringExtra("WechatID");
        // Both fragments are created once. getItem returns these same instances, and getCount is
        // the array length, 2.
        final Fragment[] fragments = {new MessagePoolFragment(), new ReplyFragment()};
        for (Fragment fragment : fragments) {
            Bundle args = new Bundle();
            // Both tabs receive the same account id; a missing extra becomes "" rather than null.
            args.putString("pValue", wechatId == null ? "" : wechatId);
            fragment.setArguments(args);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return minOrderArr[position];
            }
        });
        // The tabs take their labels from getPageTitle, so minOrderArr has to be ready by this
        // call.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
    }
}
