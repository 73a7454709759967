/*
 * Connects the layout's views to the fields of ShowStartAdsActivity for Butter Knife. bind looks
 * up each of twelve views by resource id in the given source, casts it to the field's declared
 * type and stores it on the target. unbind sets the same twelve fields back to null so the
 * activity no longer holds those views. The two methods must stay in step: a field assigned in
 * bind but not cleared in unbind keeps its view referenced.
 */
package com.bridarex.login.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * The type parameter lets one binder serve ShowStartAdsActivity and any subclass of it, since it
 * only touches fields declared on that class.
 */
public class ShowStartAdsActivity$$ViewBinder<T extends ShowStartAdsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. findRequiredView fails with the quoted
    // field text in its message when an id is absent from the source, so each of these views must
    // exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.rl_welcom_bottom, "field 'rlWelcomBottom'");
    target.rlWelcomBottom = finder.castView(view, R.id.rl_welcom_bottom, "field 'rlWelcomBottom'");
    view = finder.findRequiredView(source, R.id.bottom_logo, "field 'ivBottomLogo'");
    target.ivBottomLogo = finder.castView(view, R.id.bottom_logo, "field 'ivBottomLogo'");
    view = finder.findRequiredView(source, R.id.bottom_school_name, "field 'tvBottomSchoolname'");
    target.tvBottomSchoolname = finder.castView(view, R.id.bottom_school_name, "field 'tvBottomSchoolname'");
    view = finder.findRequiredView(source, R.id.rl_welcom_ads, "field 'rlWelcomAds'");
    target.rlWelcomAds = finder.castView(view, R.id.rl_welcom_ads, "field 'rlWelcomAds'");
    view = finder.findRequiredView(source, R.id.iv_welcom_top, "field 'ivWelcomTop'");
    target.ivWelcomTop = finder.castView(view, R.id.iv_welcom_top, "field 'ivWelcomTop'");
    view = finder.findRequiredView(source, R.id.rl_ads_title, "field 'rlAdsTitle'");
    target.rlAdsTitle = finder.castView(view, R.id.rl_ads_title, "field 'rlAdsTitle'");
    view = finder.findRequiredView(source, R.id.ftv_title, "field 'tv_AdsTitle'");
    target.tv_AdsTitle = finder.castView(view, R.id.ftv_title, "field 'tv_AdsTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_input, "field 'ivTitleInput'");
    target.ivTitleInput = finder.castView(view, R.id.iv_title_input, "field 'ivTitleInput'");
    view = finder.findRequiredView(source, R.id.rl_full_screen_ads, "field 'rlFullScreenAds'");
    target.rlFullScreenAds = finder.castView(view, R.id.rl_full_screen_ads, "field 'rlFullScreenAds'");
    view = finder.findRequiredView(source, R.id.iv_full_screen_ads, "field 'ivFullScreenAds'");
    target.ivFullScreenAds = finder.castView(view, R.id.iv_full_screen_ads, "field 'ivFullScreenAds'");
    view = finder.findRequiredView(source, R.id.rtv_ads_time, "field 'rtvAdsTime'");
    target.rtvAdsTime = finder.castView(view, R.id.rtv_ads_time, "field 'rtvAdsTime'");
    view = finder.findRequiredView(source, R.id.ll_ads_source, "field 'llAdsSource'");
    target.llAdsSource = finder.castView(view, R.id.ll_ads_source, "field 'llAdsSource'");
  }

  @Override
  public void unbind(T target) {
    // Clears the fields in the same order bind set them; the views themselves are not touched.
    target.rlWelcomBottom = null;
    target.ivBottomLogo = null;
    target.tvBottomSchoolname = null;
    target.rlWelcomAds = null;
    target.ivWelcomTop = null;
    target.rlAdsTitle = null;
    target.tv_AdsTitle = null;
    target.ivTitleInput = null;
    target.rlFullScreenAds = null;
    target.ivFullScreenAds = null;
    target.rtvAdsTime = null;
    target.llAdsSource = null;
  }
}
