/*
 * Connects an AddressBookSearchActivity to its layout. The constructor finds each required view by
 * id and assigns it to the activity, forwards edits of the search box to txtChanged through a
 * TextWatcher, and sends debounced clicks on the submit button to onClick. The watcher and both
 * views that get listeners are held here, so unbind can detach exactly those listeners after
 * nulling the activity's view fields.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class AddressBookSearchActivity_ViewBinding implements Unbinder {
  private AddressBookSearchActivity target;

  private View searchView;
  /**
   * The same instance must be passed to removeTextChangedListener, so it is kept here rather than
   * created again.
   */
  private TextWatcher textWatcher;

  private View submitButton;

  @UiThread
  public AddressBookSearchActivity_ViewBinding(final AddressBookSearchActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearchview' and method 'txtChanged'");
    target.etSearchview = Utils.castView(view, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    searchView = view;
    // Only afterTextChanged forwards, passing the final Editable; the other two callbacks do
    // nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.txtChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvSelectednum = Utils.findRequiredViewAsType(source, R.id.tv_selectednum, "field 'tvSelectednum'", TextView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'mMultipleStatusView'", MultipleStatusView.class);
    // The submit button is found untyped because no activity field is set for it, only a click
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressBookSearchActivity target = this.target;
    // A second unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first. Then the listeners, which capture the activity, are detached,
    // so the views no longer reach it.
    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.recyclerview = null;
    target.tvSelectednum = null;
    target.mMultipleStatusView = null;

    ((TextView) searchView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    searchView = null;
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
