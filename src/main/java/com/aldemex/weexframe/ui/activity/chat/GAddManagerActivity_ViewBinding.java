/*
 * Binds the add-manager screen's views into a GAddManagerActivity. These are the title bar, a
 * DrawableEditText search box whose edits go to txtChanged, a close image, a recycler view, a
 * count label, and a submit button whose debounced clicks go to onClick. The search box and the
 * button are also kept here as plain View references along with the watcher. This lets unbind null
 * the activity's fields and then remove the watcher and the click listener, and unbind may run
 * only once per instance.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.aldemex.weexframe.R;

public class GAddManagerActivity_ViewBinding implements Unbinder {
  private GAddManagerActivity target;

  private View viewEtSearchview;

  private TextWatcher viewEtSearchviewTextWatcher;

  private View viewBtnSubmit;

  @UiThread
  public GAddManagerActivity_ViewBinding(final GAddManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The view is fetched once and held in view so the same instance becomes the field, gets the
    // watcher and fills the holder; castView then checks that it is a DrawableEditText.
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearchview' and method 'txtChanged'");
    target.etSearchview = Utils.castView(view, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    viewEtSearchview = view;
    viewEtSearchviewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Forwards the box's current Editable after every change, including one that empties it,
        // so txtChanged runs on each keystroke or deletion.
        target.txtChanged(p0);
      }
      };
    ((TextView) view).addTextChangedListener(viewEtSearchviewTextWatcher);
    // imvClosebtn is bound as a field only, and no listener is attached to it here.
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyview_group_addmanager, "field 'mRecyclerView'", RecyclerView.class);
    target.tvSelectednum = Utils.findRequiredViewAsType(source, R.id.tv_selectednum, "field 'tvSelectednum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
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
    GAddManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the resets means a repeated unbind fails at the check above instead of
    // touching views a second time.
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.mRecyclerView = null;
    target.tvSelectednum = null;
    target.btnSubmit = null;

    ((TextView) viewEtSearchview).removeTextChangedListener(viewEtSearchviewTextWatcher);
    viewEtSearchviewTextWatcher = null;
    viewEtSearchview = null;

    // The button's listener is cleared through the holder, which also drops the reference to the
    // activity that the anonymous listener captured.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
