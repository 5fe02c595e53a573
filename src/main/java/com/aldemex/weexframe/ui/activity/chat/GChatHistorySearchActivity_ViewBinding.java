/*
 * Binds the chat history search screen of a GChatHistorySearchActivity. This covers a search box
 * whose edits go to txtChanged, a close image, a tab layout, a view pager and a results layout. It
 * also loads a string array into historyTabArr from the resources of source. No click listeners
 * are set, so the watcher is the only listener unbind removes, and unbind nulls the view fields
 * but leaves historyTabArr as it is.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.velrario.uikit.widget.DrawableEditText;
import com.velrario.uikit.widget.extab.ExTabLayout;
import com.aldemex.weexframe.R;

public class GChatHistorySearchActivity_ViewBinding implements Unbinder {
  private GChatHistorySearchActivity target;

  private View viewEtSearchview;

  private TextWatcher viewEtSearchviewTextWatcher;

  @UiThread
  public GChatHistorySearchActivity_ViewBinding(final GChatHistorySearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.et_searchview, "field 'etSearchview' and method 'txtChanged'");
    target.etSearchview = Utils.castView(view, R.id.et_searchview, "field 'etSearchview'", DrawableEditText.class);
    viewEtSearchview = view;
    viewEtSearchviewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged is implemented, and it passes the box's Editable after each
        // change, including a change that empties it.
        target.txtChanged(p0);
      }
      };
    ((TextView) view).addTextChangedListener(viewEtSearchviewTextWatcher);
    target.imvClosebtn = Utils.findRequiredViewAsType(source, R.id.imv_closebtn, "field 'imvClosebtn'", ImageView.class);
    // These two ids come from com.aldemex.velrario.dis.R rather than the app's R. The layout must
    // contain those ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, com.aldemex.velrario.dis.R.id.tab_layout, "field 'tabLayout'", ExTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, com.aldemex.velrario.dis.R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.layoutResultShow = Utils.findRequiredViewAsType(source, R.id.layout_result_show, "field 'layoutResultShow'", LinearLayout.class);

    // The array is read through the context of source, so it resolves against that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    // Assigned once at bind time, so the activity holds this array until it is bound again.
    target.historyTabArr = context.getResources().getStringArray(R.array.search_history_array);
  }

  @Override
  @CallSuper
  public void unbind() {
    GChatHistorySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind throws at the check above.
    this.target = null;

    target.mTitleBar = null;
    target.etSearchview = null;
    target.imvClosebtn = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.layoutResultShow = null;

    ((TextView) viewEtSearchview).removeTextChangedListener(viewEtSearchviewTextWatcher);
    // The watcher reference is dropped only after removal, because removal needs the same instance
    // that was added.
    viewEtSearchviewTextWatcher = null;
    viewEtSearchview = null;
  }
}
