/*
 * Looks up the activity's title bar, search field, close icon and list by resource id under the
 * given root view, stores them in the activity's fields, and passes each finished edit of the
 * search field to the activity's txtChanged. The constructor does all of this at once, so the
 * layout must already be set on the source view. unbind then clears the fields and detaches the
 * text watcher, and it may run only once per binding.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class GManagerSetActivity_ViewBinding implements Unbinder {
  private GManagerSetActivity target;
  private View viewSearch;
  /**
   * Kept so unbind can remove this exact watcher, since watchers are removed by identity and a new
   * instance would leave the original attached.
   */
  private TextWatcher searchTextWatcher;

  @UiThread
  public GManagerSetActivity_ViewBinding(GManagerSetActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    View view;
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
        // Only afterTextChanged forwards, so the activity gets the whole Editable once per change,
        // after the edit is in place.
        target.txtChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyview_group_setmanager, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GManagerSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.mRecyclerView = null;

    ((TextView) viewSearch).removeTextChangedListener(searchTextWatcher);
    searchTextWatcher = null;
    viewSearch = null;
  }
}
