/*
 * Binds the title bar, avatar image, name text, on/off switch and cancel button of
 * ObserverDetailsActivity from a view, and nulls the same five fields on unbind. Each lookup is
 * required, so a layout missing any of these ids makes the constructor throw before the activity
 * can use the fields.
 */
package com.aldemex.weexframe.ui.activity.official;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.aldemex.weexframe.R;

public class ObserverDetailsActivity_ViewBinding implements Unbinder {
  private ObserverDetailsActivity target;

  @UiThread
  public ObserverDetailsActivity_ViewBinding(ObserverDetailsActivity target, View view) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(view, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // The view with this id must be an AvatarImageView or a subclass of it, otherwise the lookup
    // throws and names imvSubscribeIcon.
    target.imvSubscribeIcon = Utils.findRequiredViewAsType(view, R.id.imv_subscribe_icon, "field 'imvSubscribeIcon'", AvatarImageView.class);
    target.tvSubscribeName = Utils.findRequiredViewAsType(view, R.id.tv_subscribe_name, "field 'tvSubscribeName'", TextView.class);
    // Typed as Switch, so a layout that uses another toggle widget for switch_btn fails here.
    target.switchBtn = Utils.findRequiredViewAsType(view, R.id.switch_btn, "field 'switchBtn'", Switch.class);
    target.btnCancelSubscribe = Utils.findRequiredViewAsType(view, R.id.btn_cancel_subscribe, "field 'btnCancelSubscribe'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObserverDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a later unbind hits the check above instead of
    // touching the activity again.
    this.target = null;

    target.titleBar = null;
    target.imvSubscribeIcon = null;
    target.tvSubscribeName = null;
    target.switchBtn = null;
    target.btnCancelSubscribe = null;
  }
}
