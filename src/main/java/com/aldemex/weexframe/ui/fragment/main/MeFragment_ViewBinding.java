/*
 * Connects MeFragment's annotated fields and its onClick method to the inflated layout. The
 * constructor looks up each view by id, casts it into the matching field and, for clickable views,
 * installs a listener that forwards to target.onClick. Each clickable view is also kept in a
 * private field so unbind can detach its listener later. unbind nulls every bound field on the
 * fragment and may be called only once.
 */
package com.aldemex.weexframe.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.aldemex.weexframe.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private MeFragment target;

  /**
   * These fields keep their own references to the clickable views, so listeners can still be
   * removed after the fragment's fields have been nulled.
   */
  private View viewBtnMineRequest;

  private View viewBtnMineDraftbox;

  private View viewBtnMineKfonline;

  private View viewTvMineApplication;

  private View viewTvMineSetting;

  private View viewTvMineDynamic;

  private View viewTvMineEditinfo;

  private View viewTvMineShareinfo;

  private View viewLayoutMineDetails;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view has another type, so a mismatched layout fails at bind time rather than
    // later.
    target.ivMineUserheader = Utils.findRequiredViewAsType(source, R.id.iv_mine_userheader, "field 'ivMineUserheader'", AvatarImageView.class);
    target.tvMineUsername = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvMineUsername'", TextView.class);
    target.tvMineToautonym = Utils.findRequiredViewAsType(source, R.id.tv_mine_toautonym, "field 'tvMineToautonym'", TextView.class);
    target.tvMineJobname = Utils.findRequiredViewAsType(source, R.id.tv_mine_jobname, "field 'tvMineJobname'", TextView.class);
    // For clicked views, the view is found first, then cast into the field, then remembered for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_mine_request, "field 'btnMineRequest' and method 'onClick'");
    target.btnMineRequest = Utils.castView(view, R.id.btn_mine_request, "field 'btnMineRequest'", TextView.class);
    viewBtnMineRequest = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before it re-enables
    // itself, so fast taps are filtered here as well as by the check in MeFragment.onClick. All
    // nine listeners call that one onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_draftbox, "field 'btnMineDraftbox' and method 'onClick'");
    target.btnMineDraftbox = Utils.castView(view, R.id.btn_mine_draftbox, "field 'btnMineDraftbox'", TextView.class);
    viewBtnMineDraftbox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mine_kfonline, "field 'btnMineKfonline' and method 'onClick'");
    target.btnMineKfonline = Utils.castView(view, R.id.btn_mine_kfonline, "field 'btnMineKfonline'", TextView.class);
    viewBtnMineKfonline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_application, "field 'tvMineApplication' and method 'onClick'");
    target.tvMineApplication = Utils.castView(view, R.id.tv_mine_application, "field 'tvMineApplication'", TextView.class);
    viewTvMineApplication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_setting, "field 'tvMineSetting' and method 'onClick'");
    target.tvMineSetting = Utils.castView(view, R.id.tv_mine_setting, "field 'tvMineSetting'", TextView.class);
    viewTvMineSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_dynamic, "field 'tvMineDynamic' and method 'onClick'");
    target.tvMineDynamic = Utils.castView(view, R.id.tv_mine_dynamic, "field 'tvMineDynamic'", TextView.class);
    viewTvMineDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_editinfo, "field 'tvMineEditinfo' and method 'onClick'");
    target.tvMineEditinfo = Utils.castView(view, R.id.tv_mine_editinfo, "field 'tvMineEditinfo'", TextView.class);
    viewTvMineEditinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_shareinfo, "field 'tvMineShareinfo' and method 'onClick'");
    target.tvMineShareinfo = Utils.castView(view, R.id.tv_mine_shareinfo, "field 'tvMineShareinfo'", TextView.class);
    viewTvMineShareinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id comes from the com.aldemex.velrario.dis R class, matching the annotation on
    // mRefreshLayout, so the inflated layout must contain that id.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.aldemex.velrario.dis.R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This container has no field on the fragment and is only wired for clicks, so its description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.layout_mine_details, "method 'onClick'");
    viewLayoutMineDetails = view;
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
    MeFragment target = this.target;
    // A second call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, the fragment's view fields are null, so MeFragment code that runs after
    // unbind sees null views.
    target.ivMineUserheader = null;
    target.tvMineUsername = null;
    target.tvMineToautonym = null;
    target.tvMineJobname = null;
    target.btnMineRequest = null;
    target.btnMineDraftbox = null;
    target.btnMineKfonline = null;
    target.tvMineApplication = null;
    target.tvMineSetting = null;
    target.tvMineDynamic = null;
    target.tvMineEditinfo = null;
    target.tvMineShareinfo = null;
    target.mRefreshLayout = null;

    // Listeners are detached through the saved view references, and those references are then
    // dropped.
    viewBtnMineRequest.setOnClickListener(null);
    viewBtnMineRequest = null;
    viewBtnMineDraftbox.setOnClickListener(null);
    viewBtnMineDraftbox = null;
    viewBtnMineKfonline.setOnClickListener(null);
    viewBtnMineKfonline = null;
    viewTvMineApplication.setOnClickListener(null);
    viewTvMineApplication = null;
    viewTvMineSetting.setOnClickListener(null);
    viewTvMineSetting = null;
    viewTvMineDynamic.setOnClickListener(null);
    viewTvMineDynamic = null;
    viewTvMineEditinfo.setOnClickListener(null);
    viewTvMineEditinfo = null;
    viewTvMineShareinfo.setOnClickListener(null);
    viewTvMineShareinfo = null;
    viewLayoutMineDetails.setOnClickListener(null);
    viewLayoutMineDetails = null;
  }
}
