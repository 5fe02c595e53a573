/*
 * Fills OrganizationFragment's tab layout and pager by id from the inflated view, and its tab
 * titles from resources; unbind clears the two view fields.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrario.uikit.widget.extab.ExTabLayout;
import com.aldemex.velrario.dis.R;

public class OrganizationFragment_ViewBinding implements Unbinder {
  private OrganizationFragment target;

  @UiThread
  public OrganizationFragment_ViewBinding(OrganizationFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ExTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The titles are read straight from the resources of the view's context, with no view lookup
    // involved.
    target.menuTitles = source.getContext().getResources().getStringArray(com.aldemex.weexframe.R.array.organization_tabs);
  }

  @Override @CallSuper public void unbind() {
    OrganizationFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
