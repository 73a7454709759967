/*
 * Binds the views of the recharge activity's layout into its fields and clears them again. bind
 * looks up each id in the source through the Finder and casts the view to the field's type. unbind
 * nulls the same eleven fields.
 */
package com.bridarex.shopping.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.DotView;
import com.calvorix.view.banner.SliderBanner;

public class RechargeBeanActivity$$ViewBinder<T extends RechargeBeanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a layout that lacks one of them stops binding
   * with an exception; the quoted string names the field in that error message.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'tv_submit'");
    target.tv_submit = finder.castView(view, R.id.btn_submit, "field 'tv_submit'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_userName'");
    target.tv_userName = finder.castView(view, R.id.tv_username, "field 'tv_userName'");
    view = finder.findRequiredView(source, R.id.tv_leftbean, "field 'tv_leftBean'");
    target.tv_leftBean = finder.castView(view, R.id.tv_leftbean, "field 'tv_leftBean'");
    view = finder.findRequiredView(source, R.id.gv_payselector, "field 'gv_paySelector'");
    target.gv_paySelector = finder.castView(view, R.id.gv_payselector, "field 'gv_paySelector'");
    view = finder.findRequiredView(source, R.id.rg_payway, "field 'rg_payway'");
    target.rg_payway = finder.castView(view, R.id.rg_payway, "field 'rg_payway'");
    view = finder.findRequiredView(source, R.id.tv_pay_trip, "field 'tv_pay_trip'");
    target.tv_pay_trip = finder.castView(view, R.id.tv_pay_trip, "field 'tv_pay_trip'");
    view = finder.findRequiredView(source, R.id.vp_banner, "field 'mVpBanner'");
    target.mVpBanner = finder.castView(view, R.id.vp_banner, "field 'mVpBanner'");
    view = finder.findRequiredView(source, R.id.ind_banner, "field 'mIndBanner'");
    target.mIndBanner = finder.castView(view, R.id.ind_banner, "field 'mIndBanner'");
    view = finder.findRequiredView(source, R.id.sliderbanner, "field 'mSliderbanner'");
    target.mSliderbanner = finder.castView(view, R.id.sliderbanner, "field 'mSliderbanner'");
    view = finder.findRequiredView(source, R.id.line_banner, "field 'line_banner'");
    // line_banner is declared as a plain View, so the found view is assigned without a cast.
    target.line_banner = view;
    view = finder.findRequiredView(source, R.id.tv_beanname, "field 'tv_beanname'");
    target.tv_beanname = finder.castView(view, R.id.tv_beanname, "field 'tv_beanname'");
  }

  /**
   * Clears every field that bind set, so the activity stops holding references to the views once
   * it is unbound.
   */
  @Override
  public void unbind(T target) {
    target.tv_submit = null;
    target.tv_userName = null;
    target.tv_leftBean = null;
    target.gv_paySelector = null;
    target.rg_payway = null;
    target.tv_pay_trip = null;
    target.mVpBanner = null;
    target.mIndBanner = null;
    target.mSliderbanner = null;
    target.line_banner = null;
    target.tv_beanname = null;
  }
}
