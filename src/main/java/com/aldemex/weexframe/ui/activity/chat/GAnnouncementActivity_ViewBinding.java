/*
 * Binds the group announcement screen of a GAnnouncementActivity. This covers a title field whose
 * edits are forwarded to etNameCharSize, a character-count label, a content field, a switch, and
 * two buttons, save draft and send, whose debounced clicks both go to the same onClick. The views
 * that carry listeners are kept in holder fields next to the watcher. unbind, which may be called
 * only once, nulls the activity's fields before it removes the watcher and clears both click
 * listeners.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class GAnnouncementActivity_ViewBinding implements Unbinder {
  private GAnnouncementActivity target;

  private View viewEtGchatNoticetitle;

  private TextWatcher viewEtGchatNoticetitleTextWatcher;

  private View viewBtnGchatSavedraft;

  private View viewBtnGchatSend;

  @UiThread
  public GAnnouncementActivity_ViewBinding(final GAnnouncementActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // Only the title field gets a watcher; etGchatNoticecontent below is bound as a field alone,
    // so edits to the content do not reach etNameCharSize.
    view = Utils.findRequiredView(source, R.id.et_gchat_noticetitle, "field 'etGchatNoticetitle' and method 'etNameCharSize'");
    target.etGchatNoticetitle = Utils.castView(view, R.id.et_gchat_noticetitle, "field 'etGchatNoticetitle'", EditText.class);
    viewEtGchatNoticetitle = view;
    viewEtGchatNoticetitleTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Called once per text change with the complete title text, so pasting several characters
        // at once produces a single call.
        target.etNameCharSize(p0);
      }
      };
    ((TextView) view).addTextChangedListener(viewEtGchatNoticetitleTextWatcher);
    target.tvGchatCharnum = Utils.findRequiredViewAsType(source, R.id.tv_gchat_charnum, "field 'tvGchatCharnum'", TextView.class);
    target.etGchatNoticecontent = Utils.findRequiredViewAsType(source, R.id.et_gchat_noticecontent, "field 'etGchatNoticecontent'", EditText.class);
    target.switchGchatSync2circle = Utils.findRequiredViewAsType(source, R.id.switch_gchat_sync2circle, "field 'switchGchatSync2circle'", Switch.class);
    view = Utils.findRequiredView(source, R.id.btn_gchat_savedraft, "field 'btnGchatSavedraft' and method 'onClick'");
    target.btnGchatSavedraft = Utils.castView(view, R.id.btn_gchat_savedraft, "field 'btnGchatSavedraft'", Button.class);
    viewBtnGchatSavedraft = view;
    // Save draft and send share onClick, and the clicked view is passed through so the handler can
    // tell which button fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gchat_send, "field 'btnGchatSend' and method 'onClick'");
    target.btnGchatSend = Utils.castView(view, R.id.btn_gchat_send, "field 'btnGchatSend'", Button.class);
    viewBtnGchatSend = view;
    // The debounce state of DebouncingOnClickListener is shared by all its instances, so tapping
    // send right after save draft can be dropped as a repeat.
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
    GAnnouncementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws at the check above rather than running the resets
    // again.
    this.target = null;

    target.mTitleBar = null;
    target.etGchatNoticetitle = null;
    target.tvGchatCharnum = null;
    target.etGchatNoticecontent = null;
    target.switchGchatSync2circle = null;
    target.btnGchatSavedraft = null;
    target.btnGchatSend = null;

    ((TextView) viewEtGchatNoticetitle).removeTextChangedListener(viewEtGchatNoticetitleTextWatcher);
    viewEtGchatNoticetitleTextWatcher = null;
    viewEtGchatNoticetitle = null;

    // The holders are used without null checks, which relies on the constructor having set every
    // one of them and on unbind running only once.
    viewBtnGchatSavedraft.setOnClickListener(null);
    viewBtnGchatSavedraft = null;
    viewBtnGchatSend.setOnClickListener(null);
    viewBtnGchatSend = null;
  }
}
