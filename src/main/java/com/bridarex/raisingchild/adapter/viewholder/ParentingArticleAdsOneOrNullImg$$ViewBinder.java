/*
 * Copies the five views of the one-image ad item into the matching fields of a
 * ParentingArticleAdsOneOrNullImg holder, and clears them again. bind looks up each id in the
 * source with findRequiredView and casts it to the field's type. unbind sets the same five fields
 * back to null, so the holder's views are only usable between the two calls.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class ParentingArticleAdsOneOrNullImg$$ViewBinder<T extends ParentingArticleAdsOneOrNullImg>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder,
      final T target,
      Object source) {
    // Each lookup passes the quoted field description, which ButterKnife puts in its error when
    // the id is missing or the view has another type.
    target.adContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_container, "field 'adContainer'"), R.id.layout_container, "field 'adContainer'");
    target.viewAdsType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_ads_type, "field 'viewAdsType'"), R.id.view_ads_type, "field 'viewAdsType'");
    target.viewArticleImg1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_img1, "field 'viewArticleImg1'"), R.id.view_article_img1, "field 'viewArticleImg1'");
    target.iconTencentSocialAdsLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_tencent_social_ads_logo, "field 'iconTencentSocialAdsLogo'"), R.id.icon_tencent_social_ads_logo, "field 'iconTencentSocialAdsLogo'");
    target.viewArticleTitle = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_title, "field 'viewArticleTitle'"), R.id.view_article_title, "field 'viewArticleTitle'");
  }

  @Override
  public void unbind(T target) {
    target.adContainer = null;
    target.viewAdsType = null;
    target.viewArticleImg1 = null;
    target.iconTencentSocialAdsLogo = null;
    target.viewArticleTitle = null;
  }
}
