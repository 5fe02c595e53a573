/*
 * Fills WorkFragment's two title arrays from string-array resources; no views are bound, so unbind
 * has nothing to clear.
 */
package com.aldemex.weexframe.ui.fragment.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.aldemex.weexframe.R;

public class WorkFragment_ViewBinding implements Unbinder {
  @Deprecated
  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    // Takes the Context from the given view and delegates to the constructor that reads only
    // resources.
    this(target, source.getContext());
  }

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, Context context) {
    Resources res = context.getResources();
    target.menuTitlesArray = res.getStringArray(R.array.work_menu_titles);
    target.commonUseTitlesArray = res.getStringArray(R.array.work_commonuseapp_titles);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
