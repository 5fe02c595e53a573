/*
 * Binds ChangeLanguageActivity's title bar and two language rows, and sends a tap on either row to
 * the activity's single onClick with the tapped view. The two rows are also kept in private fields
 * so unbind can detach their listeners after clearing the activity's fields. unbind may run only
 * once.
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

public class ChangeLanguageActivity_ViewBinding implements Unbinder {
  private ChangeLanguageActivity target;

  private View simpleChineseView;

  private View englishView;

  @UiThread
  public ChangeLanguageActivity_ViewBinding(ChangeLanguageActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.tv_simplechinese, "field 'tvSimplechinese' and method 'onClick'");
    target.tvSimplechinese = Utils.castView(view, R.id.tv_simplechinese, "field 'tvSimplechinese'", TextView.class);
    simpleChineseView = view;
    // DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so a fast double tap on a row reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_english, "field 'tvEnglish' and method 'onClick'");
    target.tvEnglish = Utils.castView(view, R.id.tv_english, "field 'tvEnglish'", TextView.class);
    englishView = view;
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
    ChangeLanguageActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.tvSimplechinese = null;
    target.tvEnglish = null;

    // Listeners are cleared through the private view fields, because the matching activity fields
    // were already nulled above.
    simpleChineseView.setOnClickListener(null);
    simpleChineseView = null;
    englishView.setOnClickListener(null);
    englishView = null;
  }
}
