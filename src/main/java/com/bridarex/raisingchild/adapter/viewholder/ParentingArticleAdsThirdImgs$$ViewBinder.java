/*
 * Copies the nine views of the three-image ad item into the fields of a
 * ParentingArticleAdsThirdImgs holder and clears them again. bind looks up every id with
 * findRequiredView and casts each view to its field type. unbind nulls the same nine fields, so
 * the holder's views are only valid between the two calls.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class ParentingArticleAdsThirdImgs$$ViewBinder<T extends ParentingArticleAdsThirdImgs>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder,
      final T target,
      Object source) {
    // A missing id stops binding with ButterKnife's error naming the quoted field, so the layout
    // must contain all nine ids.
    target.viewAdsType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_ads_type, "field 'viewAdsType'"), R.id.view_ads_type, "field 'viewAdsType'");
    target.viewArticleContent = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_content, "field 'viewArticleContent'"), R.id.view_article_content, "field 'viewArticleContent'");
    target.viewArticleImg1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_img1, "field 'viewArticleImg1'"), R.id.view_article_img1, "field 'viewArticleImg1'");
    target.viewArticleImg2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_img2, "field 'viewArticleImg2'"), R.id.view_article_img2, "field 'viewArticleImg2'");
    target.viewArticleImg3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_img3, "field 'viewArticleImg3'"), R.id.view_article_img3, "field 'viewArticleImg3'");
    // The rl_article_img container is stored in rlViewArticleImg3; the holder resizes it together
    // with the third image.
    target.rlViewArticleImg3 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_article_img, "field 'rlViewArticleImg3'"), R.id.rl_article_img, "field 'rlViewArticleImg3'");
    target.iconTencentSocialAdsLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_tencent_social_ads_logo, "field 'iconTencentSocialAdsLogo'"), R.id.icon_tencent_social_ads_logo, "field 'iconTencentSocialAdsLogo'");
    target.viewAdsLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_ads_left, "field 'viewAdsLeft'"), R.id.view_ads_left, "field 'viewAdsLeft'");
    // viewAdsBottom is declared as a plain View, so it is taken straight from findRequiredView
    // without a castView step.
    target.viewAdsBottom = (View) finder.findRequiredView(source, R.id.rl_ads_bottom, "field 'viewAdsBottom'");
  }

  @Override
  public void unbind(T target) {
    // Unbind only drops the references; it does not change the views or their listeners.
    target.viewAdsType = null;
    target.viewArticleContent = null;
    target.viewArticleImg1 = null;
    target.viewArticleImg2 = null;
    target.viewArticleImg3 = null;
    target.rlViewArticleImg3 = null;
    target.iconTencentSocialAdsLogo = null;
    target.viewAdsLeft = null;
    target.viewAdsBottom = null;
  }
}
