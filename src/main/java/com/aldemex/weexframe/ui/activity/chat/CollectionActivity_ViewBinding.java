/*
 * Wires a CollectionActivity to its layout. Required views are looked up by id and stored in the
 * activity, and every edit of the search box is forwarded to txtChanged through a TextWatcher kept
 * in this object. unbind clears the activity's fields, then removes that same watcher from the
 * search box and drops its own references; it throws if run twice.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View searchView;
  private TextWatcher textWatcher;

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    // Field and id names differ here: checkboxSelectAll reads checkbox_select, and
    // mConstraintLayout reads the bottom menu layout.
    target.checkboxSelectAll = Utils.findRequiredViewAsType(source, R.id.checkbox_select, "field 'checkboxSelectAll'", CheckBox.class);
    target.tvCollectDelete = Utils.findRequiredViewAsType(source, R.id.tv_collect_delete, "field 'tvCollectDelete'", TextView.class);
    target.tvCollectTransmit = Utils.findRequiredViewAsType(source, R.id.tv_collect_transmit, "field 'tvCollectTransmit'", TextView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.layout_collection_bottom_menus, "field 'mConstraintLayout'", ConstraintLayout.class);
    View view;
    // Fetched untyped so the same view can take both the field, after a checked cast, and the text
    // listener.
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearchview' and method 'txtChanged'");
    target.etSearchview = Utils.castView(view, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    searchView = view;
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Forwards after each edit, with the Editable holding the full current text; the before and
      // during callbacks are empty.
      @Override
      public void afterTextChanged(Editable p0) {
        target.txtChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Typed as SwipeMenuRecyclerView, so the layout must declare that view class for this id.
    target.recyCollection = Utils.findRequiredViewAsType(source, R.id.recyclerview_collection, "field 'recyCollection'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxSelectAll = null;
    target.tvCollectDelete = null;
    target.tvCollectTransmit = null;
    target.mConstraintLayout = null;
    target.etSearchview = null;
    target.titleBar = null;
    target.recyCollection = null;

    ((TextView) searchView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    searchView = null;
  }
}
