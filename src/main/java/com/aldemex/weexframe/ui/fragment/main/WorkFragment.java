/*
 * Builds the work tab: two fixed three-column grids of menu items, one with nine entries and one
 * with three, each pairing a drawable with a title from a string-array resource. initViews finds
 * the views, refills both item lists and attaches their adapters, while initData does nothing.
 */
package com.aldemex.weexframe.ui.fragment.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindArray;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrario.uikit.widget.DividerItemDecoration;
import com.library.base.base.java.BaseMvpFragment;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.WorkMenuAdapter;
import com.lornelor.entity.WorkMenuItem;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseMvpFragment {
    RecyclerView appsRecyclerView;
    RecyclerView commonUseRecyclerView;
    TextView toolbarLocationView;
    /**
     * Filled from resources by the binding class; initViews reads the first nine entries, so the
     * array needs at least nine.
     */
    @BindArray(R.array.work_menu_titles)
    String[] menuTitlesArray;
    @BindArray(R.array.work_commonuseapp_titles)
    String[] commonUseTitlesArray;

    /**
     * Both lists are cleared before they are refilled, so calling initViews again does not
     * duplicate items.
     */
    List<WorkMenuItem> menuItems=new ArrayList<>();
    List<WorkMenuItem> commonUseItems=new ArrayList<>();

    @Override
    public void initViews() {
        // These views are looked up by id rather than bound, so getView() must be non-null when
        // initViews runs.
        toolbarLocationView=getView().findViewById(R.id.tv_toolbar_location);
        appsRecyclerView=getView().findViewById(R.id.ryview_apps);
        commonUseRecyclerView=getView().findViewById(R.id.ryview_app_commonuse);

        menuItems.clear();
        commonUseItems.clear();

        int[] menuDrawables={R.drawable.icon_envelope,R.drawable.icon_check_list_1,R.drawable.icon_hide_list,
                R.drawable.icon_progress,R.drawable.icon_green_book,R.drawable.icon_switch,R.drawable.icon_search_list,
                R.drawable.icon_quota,R.drawable.icon_orange_folder};
        // Index i pairs the i-th drawable with the i-th title; the bound of nine must not exceed
        // the length of either array, or an ArrayIndexOutOfBoundsException is thrown.
        for(int i=0;i<9;i++){
            WorkMenuItem menuItem=new WorkMenuItem();
            menuItem.setMenuDrawableRes(menuDrawables[i]);
            menuItem.setMenuTitle(menuTitlesArray[i]);
            menuItems.add(menuItem);
        }
        // Three spans turn the nine items into three rows of three, and both scroll checks return
        // false so the grid never scrolls by itself.
        appsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        setupMenuAdapter();

        int[] commonUseDrawables={R.drawable.icon_envelope,R.drawable.icon_check_list_1,R.drawable.icon_hide_list};
        // Same pairing for the three common-use entries, which fill a single row of the three-span
        // grid.
        for(int i=0;i<3;i++){
            WorkMenuItem menuItem=new WorkMenuItem();
            menuItem.setMenuDrawableRes(commonUseDrawables[i]);
            menuItem.setMenuTitle(commonUseTitlesArray[i]);
            commonUseItems.add(menuItem);
        }
        commonUseRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        setupCommonUseAdapter();

    }

    private void setupMenuAdapter() {
        // Both grids use WorkMenuAdapter with item_work_menu and differ only in their item list
        // and RecyclerView.
        BaseQuickAdapter baseQuickAdapter = new WorkMenuAdapter(R.layout.item_work_menu, menuItems);
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    break;
            }
        });
        appsRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 2));
        appsRecyclerView.setAdapter(baseQuickAdapter);
    }

    private void setupCommonUseAdapter() {
        BaseQuickAdapter baseQuickAdapter = new WorkMenuAdapter(R.layout.item_work_menu, commonUseItems);
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    break;
            }
        });
        commonUseRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 2));
        commonUseRecyclerView.setAdapter(baseQuickAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_work_layout;
    }
}
