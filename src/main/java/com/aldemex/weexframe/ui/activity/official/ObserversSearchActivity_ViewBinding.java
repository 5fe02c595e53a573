/*
 * Binds the views of ObserversSearchActivity and wires its search field so that each text change
 * calls target.txtChangeSearch with the field's Editable. The search view and its watcher are kept
 * in fields because unbind needs those same instances to detach the listener. unbind clears the
 * activity's fields first, then removes the watcher and drops both references.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class ObserversSearchActivity_ViewBinding implements Unbinder {
  private ObserversSearchActivity target;

  /**
   * Holds the raw search view so unbind can reach it even after the activity's etSearchview is
   * nulled.
   */
  private View searchView;

  /**
   * This is the exact watcher instance added in the constructor, which removeTextChangedListener
   * needs in order to find it.
   */
  private TextWatcher searchTextWatcher;

  @UiThread
  public ObserversSearchActivity_ViewBinding(ObserversSearchActivity target, View view) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The lookup message names both the field and the handler method, so a missing id reports both
    // in the error.
    View searchView = Utils.findRequiredView(view, R.id.et_searchview, "field 'etSearchview' and method 'txtChangeSearch'");
    // castView checks that the view already found is a DrawableEditText. The later cast to
    // TextView relies on that type being a TextView.
    target.etSearchview = Utils.castView(searchView, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    this.searchView = searchView;
    // Only afterTextChanged does any work; the other two callbacks are left empty.
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // This uses the constructor's target parameter, not this.target, so it would keep calling
        // the activity after unbind if the watcher were not removed.
        target.txtChangeSearch(editable);
      }
    };
    ((TextView) searchView).addTextChangedListener(searchTextWatcher);
    target.imvClosebtn = Utils.findRequiredViewAsType(view, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.layoutRecommend = Utils.findRequiredViewAsType(view, R.id.layout_recommend, "field 'layoutRecommend'", LinearLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(view, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObserversSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw here, before it touches the views again.
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.layoutRecommend = null;
    target.mMultipleStatusView = null;
    target.mRecyclerview = null;

    ((TextView) searchView).removeTextChangedListener(searchTextWatcher);
    // Nulling the watcher and view last drops the binding's own references to the released layout.
    searchTextWatcher = null;
    searchView = null;
  }
}
