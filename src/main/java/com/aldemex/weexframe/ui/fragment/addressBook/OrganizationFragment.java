/*
 * Hosts two tabs in a ViewPager: an office-staff page and the organization structure from
 * OrgStructureFragment. Tab titles come from a string array, and the pages are built in initViews;
 * initData loads nothing, since each page loads its own data.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.velrario.uikit.widget.extab.ExTabLayout;
import com.library.base.base.java.BaseMvpFragment;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.TabAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 组织机构fragment
 */
public class OrganizationFragment extends BaseMvpFragment {

    @BindView(R.id.tab_layout)
    ExTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Must hold at least two entries, because initTabs reads indexes 0 and 1 and passes the whole
     * array to TabAdapter as titles.
     */
    @BindArray(R.array.organization_tabs)
    String[] menuTitles;

    private List<Fragment> fragments = new ArrayList<>();
    private TabAdapter tabAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_tab_layout;
    }

    @Override
    protected void initViews() {
        initTabs();
    }

    @Override
    protected void initData() {

    }

    private void initTabs() {
        // The order of these two adds sets the page order and must match the title order in
        // menuTitles.
        fragments.add(OfficePersonFragment.createFragment(OfficePersonFragment.class,menuTitles[0]));
        fragments.add(OrgStructureFragment.createFragment(OrgStructureFragment.class,menuTitles[1]));

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        tabAdapter = new TabAdapter(getChildFragmentManager(), menuTitles, fragments);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(1);
        // With only two pages, a limit of 2 keeps both alive, so switching tabs does not rebuild
        // OrgStructureFragment and lose its breadcrumb.
        viewPager.setOffscreenPageLimit(2);
    }

}
