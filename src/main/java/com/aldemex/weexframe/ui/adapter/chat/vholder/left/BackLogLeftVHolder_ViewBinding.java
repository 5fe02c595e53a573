/*
 * Adds the three backlog text views to the base header bindings. The super constructor binds the
 * shared header views first, then this class binds its own. unbind clears its own fields and then
 * calls super.unbind for the header views, so each level raises its own error on a repeated
 * unbind.
 */
package com.aldemex.weexframe.ui.adapter.chat.vholder.left;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aldemex.weexframe.R;
import com.aldemex.weexframe.ui.adapter.chat.vholder.ChatBaseVHolder_ViewBinding;

public class BackLogLeftVHolder_ViewBinding extends ChatBaseVHolder_ViewBinding {
  private BackLogLeftVHolder target;

  @UiThread
  public BackLogLeftVHolder_ViewBinding(BackLogLeftVHolder target, View source) {
    super(target, source);

    // This subclass keeps a separately typed reference, because the base class's target field is
    // private.
    this.target = target;

    target.tv_backlog_type = Utils.findRequiredViewAsType(source, R.id.tv_backlog_type, "field 'tv_backlog_type'", TextView.class);
    target.tv_backlog_title = Utils.findRequiredViewAsType(source, R.id.tv_backlog_title, "field 'tv_backlog_title'", TextView.class);
    target.tv_backlog_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_backlog_subtitle, "field 'tv_backlog_subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BackLogLeftVHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_backlog_type = null;
    target.tv_backlog_title = null;
    target.tv_backlog_subtitle = null;

    super.unbind();
  }
}
