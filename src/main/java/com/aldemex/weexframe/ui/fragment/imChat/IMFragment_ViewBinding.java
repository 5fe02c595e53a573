/*
 * Binds IMFragment's views and click handling. The add and search image buttons each get a
 * debouncing listener that forwards to target.onClick. The title bar, title text, swipe-menu list
 * and refresh layout are looked up as required views. unbind nulls every field and then removes
 * both click listeners, using the views kept in addButtonView and searchButtonView.
 */
package com.aldemex.weexframe.ui.fragment.imChat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.weexframe.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class IMFragment_ViewBinding implements Unbinder {
  private IMFragment target;

  /**
   * Kept only so unbind can detach this button's listener after the target fields are nulled.
   */
  private View addButtonView;

  private View searchButtonView;

  @UiThread
  public IMFragment_ViewBinding(final IMFragment target, View source) {
    this.target = target;

    View addButton;
    addButton = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(addButton, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    addButtonView = addButton;
    // The debouncing listener suppresses rapid repeated clicks before calling doClick.
    addButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons call the same onClick with the clicked view, so the handler must tell them
        // apart by the view's id.
        target.onClick(v);
      }
    });
    View searchButton;
    searchButton = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(searchButton, R.id.btn_search, "field 'btnSearch'", ImageView.class);
    searchButtonView = searchButton;
    searchButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mToolbar'", TitleBar.class);
    target.imTitle = Utils.findRequiredViewAsType(source, R.id.im_title, "field 'imTitle'", TextView.class);
    target.mRecyViewMsg = Utils.findRequiredViewAsType(source, R.id.ryview_msg, "field 'mRecyViewMsg'", SwipeMenuRecyclerView.class);
    // This id comes from another module's R class, not from com.aldemex.weexframe.R.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.aldemex.velrario.dis.R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.btnAdd = null;
    target.btnSearch = null;
    target.mToolbar = null;
    target.imTitle = null;
    target.mRecyViewMsg = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops the anonymous listeners, which hold a reference to the
    // fragment.
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
  }
}
