/*
 * Builds a pull-down refresh header that combines an expanding point indicator with a horizontal
 * nine-item grid menu. On construction it inflates its layout into itself, binds its views and
 * string array, and fills the menu. SmartRefreshLayout then drives it through its callbacks.
 * onMoving scales and fades the indicator while dragging, onStateChanged hides it once refreshing
 * starts, and onFinish restores it. The thresholdReached flag, shared by onMoving and onFinish,
 * makes the full-pull adjustment run once each time the drag crosses the threshold.
 */
package com.aldemex.weexframe.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrario.uikit.widget.ExpendPoint;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.IMExpandableMenuAdapter;
import com.lornelor.entity.WorkMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义header控件，包括下拉刷新和加号扩展效果
 */

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * The indicator whose percent, alpha, visibility and translation the refresh callbacks change;
     * it is filled in by binding before initMenu runs.
     */
    @BindView(R.id.expend_point)
    ExpendPoint mExpendPoint;

    @BindView(R.id.list)
    RecyclerView mExpandeRecyclerView;

    /**
     * 宫格菜单标题文字
     */
    @BindArray(R.array.work_menu_titles)
    String[] menuTitlesArray;

    /**
     * 宫格菜单资源图片
     */
    int[] menuIconRes = new int[] {R.drawable.icon_dropdown_envelope,
            R.drawable.icon_dropdown_check_list, R.drawable.icon_dropdown_hide_list,
            R.drawable.icon_dropdown_clock, R.drawable.icon_dropdown_book,
            R.drawable.icon_dropdown_switch, R.drawable.icon_dropdown_todo,
            R.drawable.icon_dropdown_quota, R.drawable.icon_dropdown_folder
    };
    //宫格菜单实体
    private List<WorkMenuItem> menuItems = new ArrayList<>();

    /**
     * Set the first time a drag reaches percent 1, so the full-pull step runs once per crossing;
     * cleared when percent drops below 1 and in onFinish.
     */
    private boolean thresholdReached = false;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, and the order matters: inflate into this view, then bind
     * the fields including menuTitlesArray, then build the menu, which reads both the bound list
     * and the array.
     */
    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = inflate(context, R.layout.extend_header, this);
        ButterKnife.bind(this, root);
        initMenu();
    }

    /**
     * 初始化下拉宫格菜单
     */
    private void initMenu() {
        // Pairs each of the nine icons with the title at the same index; the titles array must
        // hold at least nine entries or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 9; i++) {
            WorkMenuItem item = new WorkMenuItem();
            item.setMenuDrawableRes(menuIconRes[i]);
            item.setMenuTitle(menuTitlesArray[i]);
            menuItems.add(item);
        }
        BaseQuickAdapter<WorkMenuItem, BaseViewHolder> adapter = new IMExpandableMenuAdapter(R.layout.item_im_expabdable_menu, menuItems);
        mExpandeRecyclerView.setAdapter(adapter);
        // Every item click only shows a short toast; the position is not used.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtils.showShort("你点击了我啊啊啊啊啊啊啊啊");
            }
        });
        // Lays the menu out as one horizontal row.
        mExpandeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move together with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Only Refreshing changes the view: the indicator is hidden and made fully transparent
        // until onFinish brings it back.
        switch (newState) {
            case PullDownToRefresh:
                if (mExpendPoint.getVisibility() != INVISIBLE) {
                    if (mExpendPoint.getVisibility() == GONE) {
                    }
                }
                break;
            case Refreshing:
                mExpendPoint.setVisibility(INVISIBLE);
                mExpendPoint.setAlpha(0f);
                break;
            case ReleaseToRefresh:
                if (mExpendPoint.getVisibility() != INVISIBLE) {
                    if (mExpendPoint.getVisibility() == GONE) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Undoes what Refreshing and dragging changed: visible, opaque, back at offset 0, and the
        // flag cleared so the next pull can cross the threshold again. Returning 0 asks the layout
        // for no extra delay before it closes the header.
        if (mExpendPoint.getVisibility() == INVISIBLE || mExpendPoint.getVisibility() == GONE) {
            mExpendPoint.setVisibility(VISIBLE);
        }
        mExpendPoint.setAlpha(1f);
        mExpendPoint.setTranslationY(0);
        thresholdReached = false;
        return 0;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            if (mExpendPoint.getVisibility() != INVISIBLE) {
                if (mExpendPoint.getVisibility() == GONE) {
                }
            }
            // Below a full pull the indicator follows the raw percent, and falling back under 1
            // rearms the full-pull step.
            if (percent < 1) {
                mExpendPoint.setPercent(percent);
                if (thresholdReached) {
                    thresholdReached = false;
                }
            }
            // On the first call at or past a full pull, the indicator is pinned at 1 and faded by
            // how far offset reaches into the range between height and maxDragHeight; later calls
            // skip this until rearmed. Example: height 100, maxDragHeight 500 and offset 100 give
            // realPercent 0.25 and alpha 0.5.
            if (percent >= 1 && !thresholdReached) {
                // The ratio is computed in float. For example, offset 250 over a difference of
                // 100 gives 2.5, capped to 1; an equal height gives infinity, also capped to 1.
                float realPercent = Math.min(1f, (float) offset / (maxDragHeight - height));
                mExpendPoint.setPercent(1);
                // Alpha is 1 at realPercent 0 and 0 from realPercent 0.5 upward. A value of 1
                // gives max(-1, 0) = 0.
                float exendAplpa = Math.max(1f - realPercent * 2, 0);
                mExpendPoint.setAlpha(exendAplpa);
                thresholdReached = true;
            }
        }
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Declines horizontal drags, so the layout has no reason to call onHorizontalDrag.
        return false;
    }
}
