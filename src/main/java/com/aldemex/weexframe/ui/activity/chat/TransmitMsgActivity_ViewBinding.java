/*
 * Binds the message forwarding screen. It looks up the title bar, search field, close icon, the
 * three option rows (contacts, group chat, to group), the list, the selected-count label and the
 * submit button under the given root view, and stores them in the activity's fields. The search
 * field sends editor actions to onEditorAction and finished edits to onTextChanged. The three rows
 * and the submit button all send taps to the one onClick, which has to tell them apart by the view
 * it gets. unbind nulls every field and detaches each listener through the references kept here.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class TransmitMsgActivity_ViewBinding implements Unbinder {
  private TransmitMsgActivity target;
  private View viewSearch;
  private TextWatcher searchTextWatcher;
  /**
   * Each option row and the submit button is kept here so unbind can clear its click listener
   * after the matching activity field has been nulled.
   */
  private View viewContacts;
  private View viewGroupchat;
  private View view2group;
  private View viewSubmit;

  @UiThread
  public TransmitMsgActivity_ViewBinding(TransmitMsgActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // This single local is reused for every view that needs both a typed field and a listener;
    // each value is copied to its own field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearchview', method 'onEditorAction', and method 'onTextChanged'");
    target.etSearchview = Utils.castView(view, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    viewSearch = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The activity's return value is passed through unchanged: true tells the TextView the
        // action was consumed, and false lets the TextView run its default handling for that
        // action.
        return target.onEditorAction(textView, actionId, event);
      }
    });
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // The activity method is named onTextChanged, but it is called from afterTextChanged with
        // the whole Editable once the edit is in place, not from the watcher's own onTextChanged.
        target.onTextChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_transmit_contacts, "field 'layoutContacts' and method 'onClick'");
    target.layoutContacts = Utils.castView(view, R.id.layout_transmit_contacts, "field 'layoutContacts'", LinearLayout.class);
    viewContacts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transmit_groupchat, "field 'layoutGroupchat' and method 'onClick'");
    target.layoutGroupchat = Utils.castView(view, R.id.layout_transmit_groupchat, "field 'layoutGroupchat'", LinearLayout.class);
    viewGroupchat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transmit_2group, "field 'layout2group' and method 'onClick'");
    target.layout2group = Utils.castView(view, R.id.layout_transmit_2group, "field 'layout2group'", LinearLayout.class);
    view2group = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvSelectednum = Utils.findRequiredViewAsType(source, R.id.tv_selectednum, "field 'tvSelectednum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransmitMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // this.target is cleared before the fields, so a second unbind throws at the check above
    // instead of reaching views whose references are already null.
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.layoutContacts = null;
    target.layoutGroupchat = null;
    target.layout2group = null;
    target.recyclerview = null;
    target.tvSelectednum = null;
    target.btnSubmit = null;

    ((TextView) viewSearch).setOnEditorActionListener(null);
    ((TextView) viewSearch).removeTextChangedListener(searchTextWatcher);
    // Both listeners on the search field are removed before its reference is dropped, and the
    // watcher removal needs the same instance that was added.
    searchTextWatcher = null;
    viewSearch = null;
    viewContacts.setOnClickListener(null);
    viewContacts = null;
    viewGroupchat.setOnClickListener(null);
    viewGroupchat = null;
    view2group.setOnClickListener(null);
    view2group = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
