/*
 * Connects SelfFamilyDetailsFragment's fields and click handlers to the inflated family-details
 * layout. bind looks up each view id in source, stores the view (cast to the field's type where
 * needed) on the target, and attaches debounced click listeners that call the target's handler
 * methods. unbind clears the same fields again. bind must run after the layout is inflated and
 * before any bound field is used. unbind should run when the view is torn down, so the fragment no
 * longer holds those views.
 */
package com.bridarex.school.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

/**
 * The type parameter lets the binder fill any subclass of the fragment. It works only through the
 * package-visible fields and methods it assigns or calls.
 */
public class SelfFamilyDetailsFragment$$ViewBinder<T extends SelfFamilyDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when an id is missing from source, so the layout must
   * contain every id listed here. A view found once serves both its field and its listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wdxm, "");
    target.tvWdxm = finder.castView(view, R.id.tv_wdxm, "");
    view = finder.findRequiredView(source, R.id.tv_wsbbd, "");
    target.tvWsbbd = finder.castView(view, R.id.tv_wsbbd, "");
    view = finder.findRequiredView(source, R.id.tv_sjh, "");
    target.tvSjh = finder.castView(view, R.id.tv_sjh, "");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tvBirth'");
    target.tvBirth = finder.castView(view, R.id.tv_birth, "field 'tvBirth'");
    view = finder.findRequiredView(source, R.id.tv_qdkh, "");
    target.tvQdkh = finder.castView(view, R.id.tv_qdkh, "");
    view = finder.findRequiredView(source, R.id.tv_papers, "field 'tvPapers'");
    target.tvPapers = finder.castView(view, R.id.tv_papers, "field 'tvPapers'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'tvExperience'");
    target.tvExperience = finder.castView(view, R.id.tv_experience, "field 'tvExperience'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.family_refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.family_refresh_layout, "field 'refreshLayout'");
    // relationView is declared as a plain View, so it is stored without a cast. The same view also
    // gets the relation-edit click.
    view = finder.findRequiredView(source, R.id.llayout_wsbbd, "field 'relationView' and method 'onModifyMeToBaby'");
    target.relationView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished dispatching. This keeps double taps from opening two editors.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyMeToBaby();
      }
    });
    // The recharge view is both a field, used to toggle its visibility, and a click target.
    view = finder.findRequiredView(source, R.id.recharge, "field 'tvRecharge' and method 'onRecharge'");
    target.tvRecharge = finder.castView(view, R.id.recharge, "field 'tvRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecharge();
      }
    });
    // tagExpire is also a plain View, only shown or hidden, so it needs no cast.
    view = finder.findRequiredView(source, R.id.tagExpire, "field 'tagExpire'");
    target.tagExpire = view;
    view = finder.findRequiredView(source, R.id.videoCount, "field 'tvVideoCount'");
    target.tvVideoCount = finder.castView(view, R.id.videoCount, "field 'tvVideoCount'");
    view = finder.findRequiredView(source, R.id.videoLeast, "field 'tvVideoLeast'");
    target.tvVideoLeast = finder.castView(view, R.id.videoLeast, "field 'tvVideoLeast'");
    view = finder.findRequiredView(source, R.id.tv_title_experience, "field 'tvTitleExperience'");
    target.tvTitleExperience = finder.castView(view, R.id.tv_title_experience, "field 'tvTitleExperience'");
    view = finder.findRequiredView(source, R.id.tv_permision_tip, "field 'tv_permision_tip'");
    target.tv_permision_tip = finder.castView(view, R.id.tv_permision_tip, "field 'tv_permision_tip'");
    view = finder.findRequiredView(source, R.id.tv_permision, "field 'tv_permision'");
    target.tv_permision = finder.castView(view, R.id.tv_permision, "field 'tv_permision'");
    view = finder.findRequiredView(source, R.id.iv_permission_arr, "field 'iv_permission_arr'");
    target.iv_permission_arr = finder.castView(view, R.id.iv_permission_arr, "field 'iv_permission_arr'");
    // The layout id ll_permision is bound to the field ll_permission. The clicked view is passed
    // on because onPermissionClick switches on its id.
    view = finder.findRequiredView(source, R.id.ll_permision, "field 'll_permission' and method 'onPermissionClick'");
    target.ll_permission = finder.castView(view, R.id.ll_permision, "field 'll_permission'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v rather than the stored field keeps the id check in onPermissionClick tied to
        // the view that was actually tapped.
        target.onPermissionClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pms_title, "field 'tvPmsTitle'");
    target.tvPmsTitle = finder.castView(view, R.id.tv_pms_title, "field 'tvPmsTitle'");
    // From here on, views only receive click listeners and have no field. unbind therefore has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.llayout_txsz, "method 'onModifyNameClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyNameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_sjh, "method 'onModifyPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_birth, "method 'onModifyBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyBirthday();
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_qdkh, "method 'onModifyCardNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyCardNum();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_papers, "method 'onModifyPapers'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onModifyPapers();
      }
    });
    view = finder.findRequiredView(source, R.id.llayout_level, "method 'onShowLeavel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowLeavel();
      }
    });
  }

  /**
   * Clears all twenty fields set in bind, so the fragment stops holding the old view tree. The
   * click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvWdxm = null;
    target.tvWsbbd = null;
    target.tvSjh = null;
    target.tvBirth = null;
    target.tvQdkh = null;
    target.tvPapers = null;
    target.tvExperience = null;
    target.tvLevel = null;
    target.refreshLayout = null;
    target.relationView = null;
    target.tvRecharge = null;
    target.tagExpire = null;
    target.tvVideoCount = null;
    target.tvVideoLeast = null;
    target.tvTitleExperience = null;
    target.tv_permision_tip = null;
    target.tv_permision = null;
    target.iv_permission_arr = null;
    target.ll_permission = null;
    target.tvPmsTitle = null;
  }
}
