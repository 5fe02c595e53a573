/*
 * Binds JoinCompanyActivity's status view, title bar, search field, close icon, list and hint text
 * onto the activity, and sends each finished edit in the search field to txtChanged. The search
 * view and its watcher are kept privately, because unbind nulls the activity's etSearchview field
 * before it removes the watcher. unbind can run once; a second call throws.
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

import com.classic.common.MultipleStatusView;
import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class JoinCompanyActivity_ViewBinding implements Unbinder {
  private JoinCompanyActivity target;

  private View searchView;

  private TextWatcher searchWatcher;

  @UiThread
  public JoinCompanyActivity_ViewBinding(JoinCompanyActivity target, View source) {
    this.target = target;

    View view;
    TextWatcher textWatcher;
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // findRequiredView throws when et_searchview is absent, and the description names both
    // etSearchview and txtChanged in the message.
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearchview' and method 'txtChanged'");
    target.etSearchview = Utils.castView(view, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    searchView = view;
    // The watcher captures the constructor's target parameter, so it keeps calling txtChanged
    // until unbind removes it from the view.
    textWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(textWatcher);
    searchWatcher = textWatcher;
    // imvClosebtn gets no listener here; only the field is set.
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecyclerView'", RecyclerView.class);
    target.tvHintmessage = Utils.findRequiredViewAsType(source, R.id.tv_hintmessage, "field 'tvHintmessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With the field nulled first, a repeated unbind throws above rather than reaching the cast on
    // searchView.
    this.target = null;

    target.mMultipleStatusView = null;
    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.mRecyclerView = null;
    target.tvHintmessage = null;

    ((TextView) searchView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchView = null;
  }
}
