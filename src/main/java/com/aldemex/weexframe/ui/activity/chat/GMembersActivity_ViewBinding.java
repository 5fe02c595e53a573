/*
 * Binds the member screen's group name and type labels, title bar, search field, close icon and
 * swipe-menu list from the given root view into the activity's fields. It also calls the
 * activity's txtChanged after every edit of the search field. Lookups run in constructor order,
 * and each one fails if its id is absent or its view has another type, so a layout missing any of
 * these ids cannot be bound at all. unbind reverses the work: it nulls the fields and removes the
 * watcher it kept.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GMembersActivity_ViewBinding implements Unbinder {
  private GMembersActivity target;
  private View viewSearch;
  private TextWatcher searchTextWatcher;

  @UiThread
  public GMembersActivity_ViewBinding(GMembersActivity target, View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    View view;
    // The search field is fetched untyped first because the same view is used both as the typed
    // field and as the TextView the watcher is added to.
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearchview' and method 'txtChanged'");
    target.etSearchview = Utils.castView(view, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    viewSearch = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.txtChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.recyviewGroupMembers = Utils.findRequiredViewAsType(source, R.id.recyview_group_members, "field 'recyviewGroupMembers'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GMembersActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind throw here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroupName = null;
    target.tvGroupType = null;
    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.recyviewGroupMembers = null;

    ((TextView) viewSearch).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    viewSearch = null;
  }
}
