/*
 * Wires an AddressBookActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity, attaches debounced click handlers to the search box and the
 * confirm button, and loads the menu titles from a string array resource. unbind nulls those view
 * fields, detaches both click listeners and may run only once.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.extab.ExTabLayout;
import com.aldemex.velrario.dis.R;

public class AddressBookActivity_ViewBinding implements Unbinder {
  private AddressBookActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View searchView;

  private View confirmButton;

  @UiThread
  public AddressBookActivity_ViewBinding(final AddressBookActivity target, View source) {
    this.target = target;

    // These two ids come from the imported R class, while the others use com.aldemex.weexframe.R.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ExTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, com.aldemex.weexframe.R.id.tv_people_count, "field 'tvPeopleCount'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, com.aldemex.weexframe.R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, com.aldemex.weexframe.R.id.et_searchview, "field 'etSearchview' and method 'onSearchClick'");
    // The view is fetched untyped first because the same instance also takes the click listener;
    // the cast then checks that it is a DrawableEditText.
    target.etSearchview = Utils.castView(view, com.aldemex.weexframe.R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A click on the search box calls onSearchClick without the view, and the debouncing
        // listener drops rapid repeat clicks.
        target.onSearchClick();
      }
    });
    target.imvClosebtn = Utils.findRequiredViewAsType(source, com.aldemex.weexframe.R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    view = Utils.findRequiredView(source, com.aldemex.weexframe.R.id.btn_confirm, "method 'onClick'");
    confirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so onClick can tell its sources apart.
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    target.menuTitles = context.getResources().getStringArray(com.aldemex.weexframe.R.array.group_common_addmember_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so any later call fails the check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvPeopleCount = null;
    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;

    searchView.setOnClickListener(null);
    searchView = null;
    confirmButton.setOnClickListener(null);
    confirmButton = null;
  }
}
