/*
 * Binds the tab layout, view pager and title bar of JXHelperTabActivity from a view, and loads a
 * string array resource into minOrderArr through the view's context. unbind nulls the three views
 * but leaves minOrderArr set.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.velrario.dis.R;

public class JXHelperTabActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a repeated unbind throw.
   */
  private JXHelperTabActivity target;

  @UiThread
  public JXHelperTabActivity_ViewBinding(JXHelperTabActivity target, View view) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The title bar id and the string array come from the com.aldemex.weexframe R class. The tab and
    // pager ids use this file's imported R.
    target.mTitleBar = Utils.findRequiredViewAsType(view, com.aldemex.weexframe.R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The array is read from resources once, at bind time. It is not a view, so unbind below does
    // not clear it.
    target.minOrderArr = view.getContext().getResources().getStringArray(com.aldemex.weexframe.R.array.jxhelper_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    JXHelperTabActivity target = this.target;
    // Checking and clearing target before the fields means only the first unbind reaches the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTitleBar = null;
  }
}
