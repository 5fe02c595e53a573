/*
 * Shows a popup list of second-level subscription menu names and passes item clicks to a callback
 * the caller sets. The constructor sets outside-tap dismissal and a transparent background, keeps
 * the list and builds the adapter. Before each show, showPopupWindow replaces the default fade
 * animations with 200 ms slides whose direction comes from the popup's current gravity.
 */
package com.aldemex.weexframe.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.aldemex.weexframe.R;
import com.lornelor.entity.observer.SubscribleMenusBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 指令订阅的二级菜单
 */
public class JxHelperSubMenuPopup extends BasePopupWindow {

    RecyclerView recyclerView;
    /**
     * Public, and also set through setOnMenuClickCallBack; while it is null, item clicks are
     * ignored.
     */
    public OnPoupMenuClickCallBack menuClickCallBack;
    //二级菜单的数据源
    List<SubscribleMenusBean.Menu.SubMenu> subMenus;
    BaseQuickAdapter adapter;

    public interface OnPoupMenuClickCallBack {
        void onMenuItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public JxHelperSubMenuPopup(Context context, @NonNull List<SubscribleMenusBean.Menu.SubMenu> subMenus) {
        super(context);
        setOutSideDismiss(true);
        setBackgroundColor(0);//PopupWindow不显示背景
        // Null is replaced with an empty list despite @NonNull, so the adapter always gets a list.
        // Any other list is held as passed and backs the adapter directly.
        this.subMenus = subMenus == null ? new ArrayList<>() : subMenus;
        initRecyclerView();
    }

    /**
     * 初始化二级列表
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new BaseQuickAdapter<SubscribleMenusBean.Menu.SubMenu, BaseViewHolder>(R.layout.item_bottom_poupwindow,
                subMenus) {
            @Override
            protected void convert(BaseViewHolder viewHolder, SubscribleMenusBean.Menu.SubMenu subMenuItem) {
                viewHolder.setText(R.id.tv_submenu_name, subMenuItem.getMenuName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback is read at click time, so it may be set after construction.
                if (menuClickCallBack != null) {
                    menuClickCallBack.onMenuItemClick(adapter, view, position);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setOnMenuClickCallBack(OnPoupMenuClickCallBack callBack) {
        this.menuClickCallBack = callBack;
    }


    @Override
    protected Animation onCreateShowAnimation() {
        return getDefaultAlphaAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getDefaultAlphaAnimation(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.bottom_poupwindow);
    }

    /**
     * popupwindow显示前，动态设置显示动画
     */
    @Override
    public void showPopupWindow(View anchorView) {
        // Recomputes the animations from the gravity current at each show, overriding the alpha
        // fades returned by onCreateShowAnimation and onCreateDismissAnimation.
        setAnimationFromGravity();
        super.showPopupWindow(anchorView);
    }

    /**
     * 根据gravity重设动画
     */
    private void setAnimationFromGravity() {
        float fromX = 0, toX = 0, fromY = 0, toY = 0;
        int absGravity = getPopupGravity();

        // Offsets are fractions of the popup's own size: left gives 1, right gives -1, and centre
        // or anything else gives 0; the vertical switch below does the same with top 1 and bottom
        // -1.
        switch (absGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                fromX = toX = 0;
                break;
            case Gravity.LEFT:
            case Gravity.START:
                fromX = 1;
                toX = 1;
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                fromX = -1;
                toX = -1;
                break;
            default:
                fromX = toX = 0;
                break;
        }

        switch (absGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                fromY = toY = 0;
                break;
            case Gravity.TOP:
                fromY = 1;
                toY = 1;
                break;
            case Gravity.BOTTOM:
                fromY = -1;
                toY = -1;
                break;
            default:
                fromY = toY = 0;
                break;
        }

        // The show slide runs from the offset into place, and the dismiss slide runs from place
        // back to the same offset. Example: LEFT|BOTTOM gives fromX 1 and fromY -1, so the popup
        // enters from one own width to the right and one own height up, and leaves the same way.
        setShowAnimation(createTranslateAnimation(fromX, 0, fromY, 0));
        setDismissAnimation(createTranslateAnimation(0, toX, 0, toY));
    }

    /**
     * 创建动画
     */
    public Animation createTranslateAnimation(float fromX, float toX, float fromY, float toY) {
        // All four values are relative to the popup itself, and every slide lasts 200 ms.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        ta.setDuration(200);
        return ta;
    }

}
