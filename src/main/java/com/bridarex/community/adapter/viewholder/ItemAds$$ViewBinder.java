/*
 * Fills the nine view fields of the ad feed row holder from its row view, and clears them on
 * unbind. Each lookup is required, so a layout missing any id fails in bind with the quoted field
 * name in the error. castView then converts the found view to the field's declared type. unbind
 * nulls exactly the fields that bind set.
 */
package com.bridarex.community.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.bridarex.R;

public class ItemAds$$ViewBinder<T extends com.bridarex.community.adapter.viewholder.ItemAds> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_cell_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_cell_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    // The expand control; ItemAds stores two tags on it and routes its clicks to the presenter.
    view = finder.findRequiredView(source, R.id.rll_ads_expand, "field 'rllAdsExpand'");
    target.rllAdsExpand = finder.castView(view, R.id.rll_ads_expand, "field 'rllAdsExpand'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.view_single_image, "field 'singleImageView'");
    target.singleImageView = finder.castView(view, R.id.view_single_image, "field 'singleImageView'");
    view = finder.findRequiredView(source, R.id.niv_images, "field 'nivImages'");
    target.nivImages = finder.castView(view, R.id.niv_images, "field 'nivImages'");
    // The divider view, which ItemAds hides for the entry at position 0.
    view = finder.findRequiredView(source, R.id.ll_communit_line, "field 'llCommunitLine'");
    target.llCommunitLine = finder.castView(view, R.id.ll_communit_line, "field 'llCommunitLine'");
  }

  @Override public void unbind(T target) {
    target.llParent = null;
    target.rivHeader = null;
    target.tvName = null;
    target.rllAdsExpand = null;
    target.tvTime = null;
    target.tvContent = null;
    target.singleImageView = null;
    target.nivImages = null;
    target.llCommunitLine = null;
  }
}
