/*
 * Connects the views of a PersonInfoActivity layout to the activity's fields, and routes clicks,
 * focus changes and text edits to the activity's handler methods. The constructor finds each view
 * by id in source, casts it to its field type and stores it on the target. For every view that
 * gets a listener, it also keeps its own reference so unbind can detach that listener later.
 * unbind nulls the target's view fields and then removes each listener. It can run only once per
 * binding.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.ClearableEditTextWithIcon;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.aldemex.weexframe.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  private TextWatcher usernameWatcher;

  /**
   * These views carry listeners set in the constructor. The watcher fields hold the exact
   * TextWatcher instances, because removeTextChangedListener needs the same object that was added.
   */
  private View usernameView;
  private View avatarView;
  private View uploadImgView;
  private TextWatcher idNoWatcher;

  private View idNoView;
  private View enterButtonView;

  /**
   * Must run on the UI thread. ButterKnife's findRequiredView fails if an id is missing from
   * source, and castView fails if the view has a different type. The quoted strings name the field
   * and methods for that error message.
   */
  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_userheader, "field 'ivMineUserheader' and method 'onClick'");
    target.ivMineUserheader = Utils.castView(view, R.id.iv_mine_userheader, "field 'ivMineUserheader'", AvatarImageView.class);
    avatarView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on the avatar runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The avatar calls the no-argument onClick(). The upload layout and the enter button call
        // onClick(View), so the activity needs both overloads.
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_uploadimg, "field 'layoutUploadimg' and method 'onClick'");
    target.layoutUploadimg = Utils.castView(view, R.id.layout_uploadimg, "field 'layoutUploadimg'", FrameLayout.class);
    uploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The username field gets both a focus listener and a text watcher. Both are kept through
    // usernameView and usernameWatcher so unbind can remove them.
    view = Utils.findRequiredView(source, R.id.et_info_username, "field 'etInfoUsername', method 'onUsernameFocusChanged', and method 'onUsernameChanged'");
    target.etInfoUsername = Utils.castView(view, R.id.et_info_username, "field 'etInfoUsername'", ClearableEditTextWithIcon.class);
    usernameView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onUsernameFocusChanged(v, hasFocus);
      }
    });
    // Only afterTextChanged forwards, so onUsernameChanged gets the whole Editable after every
    // change, including text set from code.
    usernameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onUsernameChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(usernameWatcher);
    // The views from here to the next listener are plain lookups with no listeners, so unbind only
    // has to null their fields.
    target.tvInfoNamecount = Utils.findRequiredViewAsType(source, R.id.tv_info_namecount, "field 'tvInfoNamecount'", TextView.class);
    target.tvChangeheader = Utils.findRequiredViewAsType(source, R.id.tv_changeheader, "field 'tvChangeheader'", TextView.class);
    target.imvCamera = Utils.findRequiredViewAsType(source, R.id.imv_camera, "field 'imvCamera'", ImageView.class);
    target.vLineEtname = Utils.findRequiredView(source, R.id.v_line_etname, "field 'vLineEtname'");
    target.tvErrorMsgusername = Utils.findRequiredViewAsType(source, R.id.tv_error_msgusername, "field 'tvErrorMsgusername'", TextView.class);
    // The ID-number field follows the same pattern as the username field: a focus listener plus an
    // afterTextChanged-only watcher.
    view = Utils.findRequiredView(source, R.id.et_info_idno, "field 'etInfoIdno', method 'onIdNumberFocusChanged', and method 'onIdNumberChanged'");
    target.etInfoIdno = Utils.castView(view, R.id.et_info_idno, "field 'etInfoIdno'", ClearableEditTextWithIcon.class);
    idNoView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onIdNumberFocusChanged(v, hasFocus);
      }
    });
    idNoWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onIdNumberChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(idNoWatcher);
    target.tvInfoPwdcount = Utils.findRequiredViewAsType(source, R.id.tv_info_pwdcount, "field 'tvInfoPwdcount'", TextView.class);
    target.vLineEtpwd = Utils.findRequiredView(source, R.id.v_line_etpwd, "field 'vLineEtpwd'");
    target.tvErrorMsguserpwd = Utils.findRequiredViewAsType(source, R.id.tv_error_msguserpwd, "field 'tvErrorMsguserpwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_enterjx, "field 'btnEnterjx' and method 'onClick'");
    target.btnEnterjx = Utils.castView(view, R.id.btn_enterjx, "field 'btnEnterjx'", Button.class);
    enterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The upload layout and this button both reach the same onClick(View). The passed view is
        // the only thing that tells the handler which one was tapped.
        target.onClick(v);
      }
    });
  }

  /**
   * Sets this.target to null before anything else, so a second call fails the null check instead
   * of clearing the bindings twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.ivMineUserheader = null;
    target.layoutUploadimg = null;
    target.etInfoUsername = null;
    target.tvInfoNamecount = null;
    target.tvChangeheader = null;
    target.imvCamera = null;
    target.vLineEtname = null;
    target.tvErrorMsgusername = null;
    target.etInfoIdno = null;
    target.tvInfoPwdcount = null;
    target.vLineEtpwd = null;
    target.tvErrorMsguserpwd = null;
    target.btnEnterjx = null;

    // Detaching the listeners drops the anonymous classes. Each one captured target, so the views
    // no longer keep the activity reachable.
    avatarView.setOnClickListener(null);
    avatarView = null;
    uploadImgView.setOnClickListener(null);
    uploadImgView = null;
    // The focus listener and the watcher are removed separately. Removing the watcher needs the
    // instance stored in usernameWatcher.
    usernameView.setOnFocusChangeListener(null);
    ((TextView) usernameView).removeTextChangedListener(usernameWatcher);
    usernameWatcher = null;
    usernameView = null;
    idNoView.setOnFocusChangeListener(null);
    ((TextView) idNoView).removeTextChangedListener(idNoWatcher);
    idNoWatcher = null;
    idNoView = null;
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
  }
}
