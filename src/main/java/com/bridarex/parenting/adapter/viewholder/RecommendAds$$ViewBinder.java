/*
 * Binds the ad row's views to a RecommendAds holder: bind looks up the image, the round text view
 * and the round layout by id and stores each in its field, and unbind sets those three fields back
 * to null. Bind must run before the holder uses them.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.NormalImageView;
import com.calvorix.view.roundview.RoundLinearLayout;
import com.calvorix.view.roundview.RoundTextView;

public class RecommendAds$$ViewBinder<T extends RecommendAds> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.view_single_image, "field 'viewSingleImage'");
    target.viewSingleImage = finder.castView(view, R.id.view_single_image, "field 'viewSingleImage'");
    view = finder.findRequiredView(source, R.id.rtv_ads_expand, "field 'rtvAdsExpand'");
    target.rtvAdsExpand = finder.castView(view, R.id.rtv_ads_expand, "field 'rtvAdsExpand'");
    view = finder.findRequiredView(source, R.id.rll_ads_expand, "field 'rllAdsExpand'");
    target.rllAdsExpand = finder.castView(view, R.id.rll_ads_expand, "field 'rllAdsExpand'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set.
    target.viewSingleImage = null;
    target.rtvAdsExpand = null;
    target.rllAdsExpand = null;
  }
}
