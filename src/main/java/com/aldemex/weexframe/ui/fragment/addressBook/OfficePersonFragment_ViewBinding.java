/*
 * Looks up the fragment's four views by id in the source view and stores them in its fields. Each
 * view is required: Butterknife's findRequiredViewAsType throws when a view is missing or has
 * another type. unbind clears those fields and forgets the fragment.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.velrario.uikit.widget.SideLetterBar;
import com.aldemex.weexframe.R;

public class OfficePersonFragment_ViewBinding implements Unbinder {
  private OfficePersonFragment target;

  @UiThread
  public OfficePersonFragment_ViewBinding(OfficePersonFragment target, View source) {
    this.target = target;

    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mRecyvJxhelper = Utils.findRequiredViewAsType(source, R.id.recyview_jxhelper, "field 'mRecyvJxhelper'", RecyclerView.class);
    target.tv_letter_overlay = Utils.findRequiredViewAsType(source, R.id.tv_letter_overlay, "field 'tv_letter_overlay'", TextView.class);
    target.side_letter_bar = Utils.findRequiredViewAsType(source, R.id.side_letter_bar, "field 'side_letter_bar'", SideLetterBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficePersonFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields are cleared, so a second call fails at the check
    // above.
    this.target = null;

    target.mMultipleStatusView = null;
    target.mRecyvJxhelper = null;
    target.tv_letter_overlay = null;
    target.side_letter_bar = null;
  }
}
