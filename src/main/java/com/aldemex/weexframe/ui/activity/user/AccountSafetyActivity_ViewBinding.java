/*
 * Wires AccountSafetyActivity to its layout and routes three taps to its onClick. The constructor
 * stores the title bar and two text views on the activity and attaches a debounced click listener
 * to each of the three tappable views, keeping those views in private fields. unbind must come
 * after construction and may run only once: it clears the activity's fields and detaches every
 * listener it added.
 */
package com.aldemex.weexframe.ui.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class AccountSafetyActivity_ViewBinding implements Unbinder {
  private AccountSafetyActivity target;

  private View telephoneView;

  private View weiXinView;

  private View modifyPwdView;

  @UiThread
  public AccountSafetyActivity_ViewBinding(AccountSafetyActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The description string names the field and the method, so a missing view or a failed cast
    // reports which binding broke. findRequiredView fails rather than returning null when the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.tv_useinfo_telephone, "field 'tvUserTelephone' and method 'onClick'");
    target.tvUserTelephone = Utils.castView(view, R.id.tv_useinfo_telephone, "field 'tvUserTelephone'", TextView.class);
    telephoneView = view;
    // The listener calls the constructor parameter target, not the field, so it keeps reaching the
    // activity after unbind nulls the field. That is why unbind also detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_tencentwx, "field 'tvUserWeiXin' and method 'onClick'");
    target.tvUserWeiXin = Utils.castView(view, R.id.tv_user_tencentwx, "field 'tvUserWeiXin'", TextView.class);
    weiXinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no field on the activity, so modifyPwdView is the only reference unbind can
    // use to detach its listener.
    view = Utils.findRequiredView(source, R.id.layout_modifypwd, "method 'onClick'");
    modifyPwdView = view;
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
    AccountSafetyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvUserTelephone = null;
    target.tvUserWeiXin = null;

    telephoneView.setOnClickListener(null);
    telephoneView = null;
    weiXinView.setOnClickListener(null);
    weiXinView = null;
    modifyPwdView.setOnClickListener(null);
    modifyPwdView = null;
  }
}
