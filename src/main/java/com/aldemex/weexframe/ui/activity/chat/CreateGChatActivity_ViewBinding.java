/*
 * Binds the views of the group-chat creation screen to fields of a CreateGChatActivity and sends
 * their events to it. The constructor looks up each view in source by id and assigns it to the
 * activity's field. It adds a text watcher on the group-name field that forwards to
 * etNameCharSize, and attaches debounced click listeners to the create button and the layout_2add
 * view, which both call the same onClick. The views that carry listeners, and the watcher, are
 * also kept in this object's own fields. That way unbind, which may run only once, can null the
 * activity's fields and then detach those listeners.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class CreateGChatActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind reads null here as a sign of a second call
   * and throws.
   */
  private CreateGChatActivity target;

  private View viewEtGchatGroupname;

  /**
   * Kept so that unbind can remove this exact watcher instance, since a new instance would not
   * match the one that was added.
   */
  private TextWatcher viewEtGchatGroupnameTextWatcher;

  private View viewBtnCreateGroup;

  private View viewLayout2add;

  @UiThread
  public CreateGChatActivity_ViewBinding(final CreateGChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view has another type, and fields assigned before such a failure stay set on the activity.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.tvSimplechinese = Utils.findRequiredViewAsType(source, R.id.tv_simplechinese, "field 'tvSimplechinese'", TextView.class);
    target.tvAndSoOn = Utils.findRequiredViewAsType(source, R.id.tv_and_so_on, "field 'tvAndSoOn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_gchat_groupname, "field 'etGchatGroupname' and method 'etNameCharSize'");
    target.etGchatGroupname = Utils.castView(view, R.id.et_gchat_groupname, "field 'etGchatGroupname'", EditText.class);
    viewEtGchatGroupname = view;
    viewEtGchatGroupnameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards anything, passing the whole Editable after each edit, so
        // etNameCharSize sees the full current text rather than the changed range.
        target.etNameCharSize(p0);
      }
      };
    ((TextView) view).addTextChangedListener(viewEtGchatGroupnameTextWatcher);
    target.tvGchatCharnum = Utils.findRequiredViewAsType(source, R.id.tv_gchat_charnum, "field 'tvGchatCharnum'", TextView.class);
    target.tv_create_groupchat_notice = Utils.findRequiredViewAsType(source, R.id.tv_create_groupchat_notice, "field 'tv_create_groupchat_notice'", TextView.class);
    target.rbtnTypeCommon = Utils.findRequiredViewAsType(source, R.id.rbtn_type_common, "field 'rbtnTypeCommon'", RadioButton.class);
    target.rbtnTypeBusiness = Utils.findRequiredViewAsType(source, R.id.rbtn_type_business, "field 'rbtnTypeBusiness'", RadioButton.class);
    target.radiogroupGchat = Utils.findRequiredViewAsType(source, R.id.radiogroup_gchat, "field 'radiogroupGchat'", RadioGroup.class);
    target.recyviewGchatPeople = Utils.findRequiredViewAsType(source, R.id.recyview_gchat_people, "field 'recyviewGchatPeople'", RecyclerView.class);
    target.imvbtnAddmember = Utils.findRequiredViewAsType(source, R.id.imvbtn_addmember, "field 'imvbtnAddmember'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_create_group, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = Utils.castView(view, R.id.btn_create_group, "field 'btnCreate'", Button.class);
    viewBtnCreateGroup = view;
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself after the
    // previous one, so a quick double tap on create reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_add_count = Utils.findRequiredViewAsType(source, R.id.tv_add_count, "field 'tv_add_count'", TextView.class);
    // layout_2add is bound only for its click and the activity gets no field for it, so this
    // holder is the only reference used to detach its listener.
    view = Utils.findRequiredView(source, R.id.layout_2add, "method 'onClick'");
    viewLayout2add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the create button; onClick receives the clicked view, which is the only
        // thing that tells the two sources apart.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateGChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvSimplechinese = null;
    target.tvAndSoOn = null;
    target.etGchatGroupname = null;
    target.tvGchatCharnum = null;
    target.tv_create_groupchat_notice = null;
    target.rbtnTypeCommon = null;
    target.rbtnTypeBusiness = null;
    target.radiogroupGchat = null;
    target.recyviewGchatPeople = null;
    target.imvbtnAddmember = null;
    target.btnCreate = null;
    target.tv_add_count = null;

    ((TextView) viewEtGchatGroupname).removeTextChangedListener(viewEtGchatGroupnameTextWatcher);
    viewEtGchatGroupnameTextWatcher = null;
    viewEtGchatGroupname = null;

    // Listeners are detached through the holders because the activity's own fields were already
    // nulled above, and clearing them drops each listener's captured reference to the activity.
    viewBtnCreateGroup.setOnClickListener(null);
    viewBtnCreateGroup = null;
    viewLayout2add.setOnClickListener(null);
    viewLayout2add = null;
  }
}
