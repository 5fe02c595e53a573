/*
 * Builds the main tab pager from two parallel lists, fragments and titles, that addTab fills in
 * tab order. The work tab depends on the logged-in user's enterprise id, and the Weex tab appears
 * only when the intent's custom params name a weexPath. A sticky unread-count event stores the
 * count in a field that the adapter's getPageTitle reads for tab 0. When a token is stored,
 * initData posts the user id sticky so the message page can start the IM connection.
 */
package com.aldemex.weexframe.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.library.base.base.java.BaseMvpActivity;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.ui.fragment.imChat.IMFragment;
import com.aldemex.weexframe.ui.fragment.main.MeFragment;
import com.aldemex.weexframe.ui.fragment.main.RenderFragment;
import com.aldemex.weexframe.ui.fragment.main.VisitorFragment;
import com.aldemex.weexframe.ui.fragment.main.WorkFragment;
import com.aldemex.weexframe.weex.helper.OpenWeexHelper;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生主界面：消息、工作（无企业的用户为游客页）、我的；navigator.loadRootPage 的 nativeAction 带
 * "weexPath" 时再加一个 Weex 页。登录后由登录各页打开。
 */
public class MainJXLActivity extends BaseMvpActivity {
    ViewPager viewPager;

    /**
     * fragments and titles are kept index-aligned: tab i shows fragments.get(i) under
     * titles.get(i). addTab is the only place here that adds to them, and it adds to both.
     */
    final List<Fragment> fragments = new ArrayList<>();
    final List<String> titles = new ArrayList<>();
    /**
     * The last unread total received; a null event value is stored as 0.
     */
    int unreadCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_jxl;
    }

    @Override
    protected void initViews() {
        AldemexUserLoginEntity user = UserInfoDBUtils.getLoggedInUser();
        // IMFragment must stay first, because getPageTitle adds the unread count only at position
        // 0.
        addTab(new IMFragment(), "消息");
        if (user != null && !TextUtils.isEmpty(user.getEnterpriseId())) {
            addTab(new WorkFragment(), "工作");
        } else {
            addTab(VisitorFragment.<Fragment>newVisitorInstance(VisitorFragment.class, "您还未加入企业",
                    "加入企业后即可使用工作台", R.drawable.icon_airballoon), "工作");
        }
        String params = getIntent().getStringExtra("WEEX_PAGE_CUSTOM_PARAMS_KEY");
        // An absent or empty extra yields no Weex tab. For example, {"weexPath":"pages/app.js"}
        // adds 应用 between 工作 and 我的, giving four tabs.
        String weexPath = TextUtils.isEmpty(params) ? null : JSONObject.parseObject(params).getString("weexPath");
        if (!TextUtils.isEmpty(weexPath)) {
            addTab(OpenWeexHelper.getWeexFragment(RenderFragment.class, weexPath), "应用");
        }
        addTab(new MeFragment(), "我的");
        // The limit equals the tab count, so the pager keeps every page created instead of
        // destroying pages that scroll off-screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // For example, unreadCount 3 gives 消息(3). A count of 0 or less gives the plain
                // title, and other positions always use their plain title.
                return position == 0 && unreadCount > 0 ? titles.get(0) + "(" + unreadCount + ")" : titles.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    private void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    protected void initData() {
        // 未读总数（消息页、会话打开后重算）
        RxBus.getDefault().subscribeSticky(this, "REFRESH_UNREAD_MSG_COUNT", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer count) {
                unreadCount = count == null ? 0 : count;
                if (viewPager != null && viewPager.getAdapter() != null) {
                    // notifyDataSetChanged makes the linked TabLayout rebuild its tabs, which
                    // re-reads getPageTitle and so shows the new count. The refresh is skipped
                    // while no adapter is set.
                    viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        });
        // 已登录：消息页收到后连接 IM
        if (!TextUtils.isEmpty(MMKVHelper.getToken())) {
            // Posting sticky means a subscriber that registers later, such as the message page,
            // still receives the user id.
            RxBus.getDefault().postSticky(MMKVHelper.getUserId(), "INIT_IMSOCKET");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops this activity's RxBus subscriptions, so the sticky callback no longer holds or
        // updates a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
