/*
 * Binds the title bar and two recycler views of ObserveredAccountsActivity from a view and
 * releases them on unbind. Each binding allows one unbind.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class ObserveredAccountsActivity_ViewBinding implements Unbinder {
  private ObserveredAccountsActivity target;

  @UiThread
  public ObserveredAccountsActivity_ViewBinding(ObserveredAccountsActivity target, View view) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The field names and ids differ: recyclerviewTop comes from recyclerviewA and
    // recyclerviewBelow from recyclerviewB. Swapping those ids in the layout swaps which list each
    // field holds.
    target.recyclerviewTop = Utils.findRequiredViewAsType(view, R.id.recyclerviewA, "field 'recyclerviewTop'", RecyclerView.class);
    target.recyclerviewBelow = Utils.findRequiredViewAsType(view, R.id.recyclerviewB, "field 'recyclerviewBelow'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObserveredAccountsActivity target = this.target;
    // The check guards against a second unbind after the first one has set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.recyclerviewTop = null;
    target.recyclerviewBelow = null;
  }
}
