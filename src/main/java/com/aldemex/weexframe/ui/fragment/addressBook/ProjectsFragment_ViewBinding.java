/*
 * Binds ProjectsFragment's RecyclerView and status-view fields to the views with matching ids
 * under the given root, and unbind sets both back to null.
 */
package com.aldemex.weexframe.ui.fragment.addressBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.aldemex.weexframe.R;

public class ProjectsFragment_ViewBinding implements Unbinder {
  private ProjectsFragment target;

  @UiThread
  public ProjectsFragment_ViewBinding(ProjectsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the field
    // description is used in that error message.
    target.recyviewContacts = Utils.findRequiredViewAsType(source, R.id.recyview_contacts, "field 'recyviewContacts'", RecyclerView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectsFragment target = this.target;
    // The target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyviewContacts = null;
    target.mMultipleStatusView = null;
  }
}
