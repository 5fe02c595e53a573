/*
 * Binds ChooseCountryActivity's country picker. Two constraint Groups, two RecyclerViews, a search
 * field, a clear button, a letter overlay, a side letter bar, a status view and a title bar are
 * stored on the activity. Every finished edit in the search field is passed to countrySearch, and
 * a tap on the clear button goes to onClick. The search view, its watcher and the clear button are
 * kept in private fields so unbind can remove exactly those listeners after nulling the activity's
 * fields.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.SideLetterBar;
import com.aldemex.weexframe.R;

public class ChooseCountryActivity_ViewBinding implements Unbinder {
  private ChooseCountryActivity target;

  private View searchView;

  /**
   * This is the same watcher instance that was added, so removeTextChangedListener in unbind can
   * find and remove it.
   */
  private TextWatcher searchWatcher;

  private View searchClearView;

  @UiThread
  public ChooseCountryActivity_ViewBinding(ChooseCountryActivity target, View source) {
    this.target = target;

    View view;
    TextWatcher textWatcher;
    target.group4Search = Utils.findRequiredViewAsType(source, R.id.group_forsearch, "field 'group4Search'", Group.class);
    target.groupNormal = Utils.findRequiredViewAsType(source, R.id.group_normal, "field 'groupNormal'", Group.class);
    target.recyclerAllCity = Utils.findRequiredViewAsType(source, R.id.recycler_all_city, "field 'recyclerAllCity'", RecyclerView.class);
    target.recyclerSearchResult = Utils.findRequiredViewAsType(source, R.id.recycler_search_result, "field 'recyclerSearchResult'", RecyclerView.class);
    // The description names both the field and the method, so a missing et_searchview id reports
    // both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearch' and method 'countrySearch'");
    target.etSearch = Utils.castView(view, R.id.et_searchview, "field 'etSearch'", DrawableEditText.class);
    searchView = view;
    // Only afterTextChanged forwards. Typing 'c' then 'n' calls countrySearch twice, with the
    // Editable holding 'c' and then 'cn'. Deleting back to empty calls it again with an empty
    // Editable.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.countrySearch(s);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    searchWatcher = textWatcher;
    // The clear button is stored on the activity and also given a debounced listener that passes
    // the tapped view to onClick.
    view = Utils.findRequiredView(source, R.id.imv_closebtn, "field 'iv_search_clear' and method 'onClick'");
    target.iv_search_clear = Utils.castView(view, R.id.imv_closebtn, "field 'iv_search_clear'", ImageView.class);
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_letter_overlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tv_letter_overlay'", TextView.class);
    target.side_letter_bar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'side_letter_bar'", SideLetterBar.class);
    // The status view is looked up at R.id.multiplestatusview, all lowercase. That is a different
    // R.id entry from multipleStatusView, which CommonWebActivity's binding uses.
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind nulls the field first, so calling it twice throws above instead of reaching views
    // that were already nulled.
    this.target = null;

    target.group4Search = null;
    target.groupNormal = null;
    target.recyclerAllCity = null;
    target.recyclerSearchResult = null;
    target.etSearch = null;
    target.iv_search_clear = null;
    target.tv_letter_overlay = null;
    target.side_letter_bar = null;
    target.mMultipleStatusView = null;
    target.mTitleBar = null;

    ((TextView) searchView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    // searchView is dropped only after its watcher is removed. The TextView cast above relies on
    // the constructor having bound a TextView subclass at et_searchview.
    searchView = null;
    searchClearView.setOnClickListener(null);
    searchClearView = null;
  }
}
