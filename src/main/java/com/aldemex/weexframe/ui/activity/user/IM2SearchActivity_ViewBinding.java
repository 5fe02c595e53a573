/*
 * Binds IM2SearchActivity's title bar, search field, close icon and list, and passes every
 * finished edit in the search field to searchOperations. Only the search field carries a listener,
 * so its view and watcher are the only objects kept privately for unbind. unbind nulls the four
 * activity fields and removes that watcher.
 */
package com.aldemex.weexframe.ui.activity.user;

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

public class IM2SearchActivity_ViewBinding implements Unbinder {
  private IM2SearchActivity target;

  private View searchView;

  private TextWatcher searchWatcher;

  @UiThread
  public IM2SearchActivity_ViewBinding(IM2SearchActivity target, View source) {
    this.target = target;

    View view;
    TextWatcher textWatcher;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearchview' and method 'searchOperations'");
    target.etSearchview = Utils.castView(view, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    searchView = view;
    // beforeTextChanged and onTextChanged stay empty. Each completed change, including one that
    // clears the field, reaches searchOperations with the field's Editable.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.searchOperations(s);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    searchWatcher = textWatcher;
    // imvClosebtn is stored as a field only; this binding attaches no listener to it.
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    // mWrapperRecyclerView is typed as a plain RecyclerView, so any RecyclerView subclass at
    // R.id.recyclerview passes the cast.
    target.mWrapperRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mWrapperRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IM2SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.mWrapperRecyclerView = null;

    ((TextView) searchView).removeTextChangedListener(searchWatcher);
    // The stored instance is used for removal. Dropping searchWatcher without removing it would
    // leave searchOperations wired to the field.
    searchWatcher = null;
    searchView = null;
  }
}
