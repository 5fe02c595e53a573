/*
 * Shows a bottom sheet with a two-level menu fetched from a dictionary API. On initialization it
 * binds views, sets up a four-column grid for top-level items and a two-column grid for sub items,
 * then requests the menu list. The response is split by parentId into menuItems and subMenuItems,
 * and only the top level is shown at first. Tapping a top-level item fills the sub grid with its
 * children, or reports the item's own id to the MenuClickCallBack when it has none; tapping a sub
 * item reports that item's id.
 */
package com.aldemex.weexframe.ui.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrario.uikit.widget.BottomSheetDialogBase;
import com.jx.library.RxHttpUtils;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.utils.ToastUtils;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.api.Apis;
import com.lornelor.entity.ProjectCycleMenu;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSpaceSheetDialog extends BottomSheetDialogBase {

    @BindView(R.id.recycler_bottomsheet)
    RecyclerView recyclerViewMenu;
    @BindView(R.id.recycler_view_sub)
    RecyclerView recyclerViewSubMenu;
    @BindView(com.aldemex.velrario.dis.R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.loading_progressbar)
    ContentLoadingProgressBar loadingProgressbar;
    @BindView(R.id.layout_safety_meeting)
    FrameLayout layout_safety_meeting;

    /**
     * Only the loadMenus result fills both lists. menuItems becomes the menu adapter's data, while
     * subMenuItems is the pool that menu clicks filter.
     */
    List<ProjectCycleMenu.DataBean.ListBean> menuItems = new ArrayList<>();
    List<ProjectCycleMenu.DataBean.ListBean> subMenuItems = new ArrayList<>();

    BaseQuickAdapter menuAdapter, subMenuAdapter;
    /**
     * This callback is optional: each use checks it for null, so clicks with no callback set still
     * update the sub grid but report nothing.
     */
    private MenuClickCallBack menuClickCallBack;

    public WorkSpaceSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The content view must be set before ButterKnife.bind, because binding looks up the
        // annotated views inside it.
        setContentView(R.layout.bottom_sheet_workspace_dialog);
        ButterKnife.bind(this);

        // Maps an item's remarks string to a bundled drawable. Items whose remarks match no key
        // get resource 0, which leaves the icon empty.
        Map<String, Integer> iconMap = new HashMap<>();
        iconMap.put("icon_project_notice@3x.png", R.drawable.icon_project_notice);
        iconMap.put("icon_safety_meeting@3x.png", R.drawable.icon_safety_meeting);
        iconMap.put("icon_compass@3x.png", R.drawable.icon_compass);
        iconMap.put("icon_airballoon@3x.png", R.drawable.icon_airballoon);

        recyclerViewMenu.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter starts with an empty list; data arrives later through setNewData when the
        // request succeeds.
        menuAdapter = new BaseQuickAdapter<ProjectCycleMenu.DataBean.ListBean, BaseViewHolder>(R.layout.item_bottomsheet_workspace, Collections.emptyList()) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectCycleMenu.DataBean.ListBean item) {
                helper.setText(R.id.btn_projectcycle_menu, item.getValue());
                ImageView icon = helper.getView(R.id.imv_projectmenu_icon);
                Integer iconRes = iconMap.get(item.getRemarks());
                icon.setImageResource(iconRes != null ? iconRes : 0);
            }
        };

        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reading menuItems by adapter position works because setNewData hands that same list
            // to the adapter. For example, a group with id "7" and two entries whose parentId is
            // "7" shows those two entries; with none, the sub grid is cleared and the callback
            // gets "7".
            ProjectCycleMenu.DataBean.ListBean group = menuItems.get(position);
            List<ProjectCycleMenu.DataBean.ListBean> tmp = new ArrayList<>();
            for (ProjectCycleMenu.DataBean.ListBean menu : subMenuItems) {
                if (group.getId().equals(menu.getParentId())) {
                    tmp.add(menu);
                }
            }
            subMenuAdapter.setNewData(tmp);
            if (tmp.isEmpty() && menuClickCallBack != null) {
                menuClickCallBack.onMenuClickCallBack(group.getId());
            }
        });
        recyclerViewMenu.setAdapter(menuAdapter);

        // The grid is vertical by default, so negating the parent's answers turns off vertical
        // scrolling and reports horizontal scrolling as allowed.
        recyclerViewSubMenu.setLayoutManager(new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return !super.canScrollVertically();
            }

            @Override
            public boolean canScrollHorizontally() {
                return !super.canScrollHorizontally();
            }
        });
        // Reads the spacing in pixels from a dimension resource, so it follows the screen density.
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerViewSubMenu.addItemDecoration(new SpacesItemDecoration(spacing));
        subMenuAdapter = new BaseQuickAdapter<ProjectCycleMenu.DataBean.ListBean, BaseViewHolder>(R.layout.item_bottomsheet_workspace_sub, Collections.emptyList()) {
            @Override
            protected void convert(BaseViewHolder helper, ProjectCycleMenu.DataBean.ListBean item) {
                // Registers the text view for child clicks. The listener below depends on this,
                // because it handles item child clicks rather than whole-item clicks.
                helper.addOnClickListener(R.id.tv_projectcycle_submenu);
                helper.setText(R.id.tv_projectcycle_submenu, item.getValue());
            }
        };
        subMenuAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // the sub menu shows only the children of the selected menu, so read the clicked item from the adapter
            ProjectCycleMenu.DataBean.ListBean group = (ProjectCycleMenu.DataBean.ListBean) adapter.getItem(position);
            if (menuClickCallBack != null) {
                menuClickCallBack.onMenuClickCallBack(group.getId());
            }
        });
        recyclerViewSubMenu.setAdapter(subMenuAdapter);

        // Looks up the same view bound to btnCancel again; a click on it dismisses the sheet.
        findViewById(com.aldemex.velrario.dis.R.id.btn_cancel).setOnClickListener(this::onCancelClick);
        // Runs last, so both adapters exist before any result can reach handleMenuResult.
        loadMenus();
    }

    final void onCancelClick(View view) {
        dismiss();
    }

    public void setMenuClickCallBack(MenuClickCallBack menuClickCallBack) {
        this.menuClickCallBack = menuClickCallBack;
    }

    /**
     * Public, so it can be called more than once. Each successful response appends to menuItems
     * and subMenuItems without clearing them first.
     */
    public void loadMenus() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("type", "project_cycle_type");
        // Runs after type is put, so addSign receives the complete parameter map.
        Apis.INSTANCE.addSign(params);
        RxHttpUtils.createApi(ApiService.class)
                .listDictionary(params)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The progress bar becomes visible on subscription; onError and
                        // handleMenuResult hide it again.
                        showLoading(disposable);
                    }

                    public void showLoading(Disposable disposable) throws Exception {
                        loadingProgressbar.setVisibility(View.VISIBLE);
                    }
                })
                .compose(Transformer.switchSchedulers())
                .subscribe(new CommonObserver<ProjectCycleMenu>() {
                    @Override
                    protected void onSuccess(ProjectCycleMenu projectCycleMenu) {
                        handleMenuResult(projectCycleMenu);
                    }

                    @Override
                    protected void onError(int code, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                        loadingProgressbar.setVisibility(View.GONE);
                    }

                    protected void handleMenuResult(ProjectCycleMenu projectCycleMenu) {
                        loadingProgressbar.setVisibility(View.GONE);
                        // The bar is hidden before this check, so it also disappears for a null
                        // result or a resultCode other than 200. In those cases the lists and
                        // grids stay unchanged.
                        if (projectCycleMenu == null || projectCycleMenu.getResultCode() != 200) {
                            return;
                        }
                        for (ProjectCycleMenu.DataBean.ListBean item : projectCycleMenu.getData().getList()) {
                            // A parentId of "0" marks a top-level item; any other value is treated
                            // as the id of that item's parent.
                            if (item.getParentId().equals("0")) {
                                menuItems.add(item);
                            } else {
                                subMenuItems.add(item);
                            }
                        }
                        // Only the top-level grid is refreshed here; sub items stay hidden until a
                        // top-level item is tapped.
                        menuAdapter.setNewData(menuItems);
                    }
                });
    }

    /**
     * Receives the id string of the chosen menu item.
     */
    public interface MenuClickCallBack {
        void onMenuClickCallBack(String id);
    }

    /**
     * Adds spacing on the left, right and bottom of every cell, and on top only for positions 0
     * and 1, which form the first row of the two-column grid. With a spacing of 8, adjacent
     * columns are 16 apart, rows are 8 apart, and the first row has 8 above it.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            if (parent.getChildLayoutPosition(view) == 0 || parent.getChildLayoutPosition(view) == 1) {
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        }
    }

}
