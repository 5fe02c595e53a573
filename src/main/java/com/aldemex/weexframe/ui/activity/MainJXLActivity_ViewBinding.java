/*
 * Binds the view pager with id viewpager from the given root view into a MainJXLActivity, and
 * releases it on unbind, which may run only once per binding.
 */
package com.aldemex.weexframe.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aldemex.weexframe.R;

public class MainJXLActivity_ViewBinding implements Unbinder {
  private MainJXLActivity target;

  @UiThread
  public MainJXLActivity_ViewBinding(MainJXLActivity target, View source) {
    this.target = target;

    // Fails if the root view has no view with this id, or if that view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainJXLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
