/*
 * Fills the fragment's two view fields by looking up multiplestatusview and recyview_contacts in
 * the given root view, failing if either is missing or has the wrong type. unbind clears both
 * fields and can run only once per binding.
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

public class ContactGroupFragment_ViewBinding implements Unbinder {
  private ContactGroupFragment target;

  @UiThread
  public ContactGroupFragment_ViewBinding(ContactGroupFragment target, View source) {
    this.target = target;

    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.recyviewContacts = Utils.findRequiredViewAsType(source, R.id.recyview_contacts, "field 'recyviewContacts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactGroupFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call hits this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMultipleStatusView = null;
    target.recyviewContacts = null;
  }
}
