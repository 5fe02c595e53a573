/*
 * Binds the group details screen of a GDetailsActivity, assigning labels, layouts, a title bar and
 * a switch to fields. Eight views get a debounced click listener that calls the same onClick: the
 * group name and member count labels, the name row, and the set-manager, set-limits, QR code,
 * publish-notice and search-history entries. Each of those eight views is also kept in a holder
 * field here. This lets unbind first null the activity's thirteen fields and then detach the eight
 * listeners. The object is single use, so a second unbind throws.
 */
package com.aldemex.weexframe.ui.activity.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.aldemex.weexframe.R;

public class GDetailsActivity_ViewBinding implements Unbinder {
  private GDetailsActivity target;

  /**
   * Holder fields keep the clickable views as plain View, which is enough for
   * setOnClickListener(null), and stay usable after the activity's typed fields are nulled.
   */
  private View viewTvGroupName;

  private View viewTvGroupMembercount;

  private View viewGroupdetailName;

  private View viewGroupdetailSetmanager;

  private View viewGroupdetailSetlimits;

  private View viewGroupdetailQrcode;

  private View viewGroupdetailPublishNotice;

  private View viewGroupdetailSearchChathistory;

  @UiThread
  public GDetailsActivity_ViewBinding(final GDetailsActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, and each result is stored in its holder before the
    // next lookup overwrites it.
    View view;
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName' and method 'onClick'");
    target.tvGroupName = Utils.castView(view, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    viewTvGroupName = view;
    // All eight listeners call target.onClick with the clicked view, so that view is the only
    // thing separating the eight sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_membercount, "field 'tvGroupMembercount' and method 'onClick'");
    target.tvGroupMembercount = Utils.castView(view, R.id.tv_group_membercount, "field 'tvGroupMembercount'", TextView.class);
    viewTvGroupMembercount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Lookup order does not change the result, but a missing id stops binding at that point with
    // the earlier fields and listeners already in place.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // groupdetailType and groupdetailPeopleCount get no listener here, unlike the name row.
    target.groupdetailType = Utils.findRequiredViewAsType(source, R.id.groupdetail_type, "field 'groupdetailType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.groupdetail_name, "field 'groupdetailName' and method 'onClick'");
    target.groupdetailName = Utils.castView(view, R.id.groupdetail_name, "field 'groupdetailName'", LinearLayout.class);
    viewGroupdetailName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupdetailPeopleCount = Utils.findRequiredViewAsType(source, R.id.groupdetail_people_count, "field 'groupdetailPeopleCount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.groupdetail_setmanager, "field 'groupdetailSetmanager' and method 'onClick'");
    target.groupdetailSetmanager = Utils.castView(view, R.id.groupdetail_setmanager, "field 'groupdetailSetmanager'", TextView.class);
    viewGroupdetailSetmanager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupdetail_setlimits, "field 'groupdetailSetlimits' and method 'onClick'");
    target.groupdetailSetlimits = Utils.castView(view, R.id.groupdetail_setlimits, "field 'groupdetailSetlimits'", TextView.class);
    viewGroupdetailSetlimits = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id groupdetail_qrcode is exposed to the activity as groupQRCode, so the
    // description string names that field.
    view = Utils.findRequiredView(source, R.id.groupdetail_qrcode, "field 'groupQRCode' and method 'onClick'");
    target.groupQRCode = Utils.castView(view, R.id.groupdetail_qrcode, "field 'groupQRCode'", TextView.class);
    viewGroupdetailQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupdetail_publish_notice, "field 'groupdetailPublishNotice' and method 'onClick'");
    target.groupdetailPublishNotice = Utils.castView(view, R.id.groupdetail_publish_notice, "field 'groupdetailPublishNotice'", TextView.class);
    viewGroupdetailPublishNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupdetail_search_chathistory, "field 'groupdetailSearchChathistory' and method 'onClick'");
    target.groupdetailSearchChathistory = Utils.castView(view, R.id.groupdetail_search_chathistory, "field 'groupdetailSearchChathistory'", TextView.class);
    viewGroupdetailSearchChathistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // switchNodisturbing is looked up last, and this class attaches no listener to it.
    target.switchNodisturbing = Utils.findRequiredViewAsType(source, R.id.groupdetail_switch_nodisturbing, "field 'switchNodisturbing'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the resets makes a second call fail at the check above.
    this.target = null;

    target.tvGroupType = null;
    target.tvGroupName = null;
    target.tvGroupMembercount = null;
    target.mTitleBar = null;
    target.groupdetailType = null;
    target.groupdetailName = null;
    target.groupdetailPeopleCount = null;
    target.groupdetailSetmanager = null;
    target.groupdetailSetlimits = null;
    target.groupQRCode = null;
    target.groupdetailPublishNotice = null;
    target.groupdetailSearchChathistory = null;
    target.switchNodisturbing = null;

    // Listeners are detached through the holders in the order they were attached; each one
    // captured the activity, so clearing them releases that reference from the views.
    viewTvGroupName.setOnClickListener(null);
    viewTvGroupName = null;
    viewTvGroupMembercount.setOnClickListener(null);
    viewTvGroupMembercount = null;
    viewGroupdetailName.setOnClickListener(null);
    viewGroupdetailName = null;
    viewGroupdetailSetmanager.setOnClickListener(null);
    viewGroupdetailSetmanager = null;
    viewGroupdetailSetlimits.setOnClickListener(null);
    viewGroupdetailSetlimits = null;
    viewGroupdetailQrcode.setOnClickListener(null);
    viewGroupdetailQrcode = null;
    viewGroupdetailPublishNotice.setOnClickListener(null);
    viewGroupdetailPublishNotice = null;
    viewGroupdetailSearchChathistory.setOnClickListener(null);
    viewGroupdetailSearchChathistory = null;
  }
}
