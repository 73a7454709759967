/*
 * Copies the five views of the article ad row onto a ParentingArticleAds holder by resource id,
 * casting each one to its field's type, and sets those same fields to null on unbind.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class ParentingArticleAds$$ViewBinder<T extends ParentingArticleAds> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A missing id, or a view of the wrong type, makes binding fail with an exception that
		// names the field, so the layout bound here must carry all five ids.
		target.iconTencentSocialAdsLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_tencent_social_ads_logo, "field 'iconTencentSocialAdsLogo'"), R.id.icon_tencent_social_ads_logo, "field 'iconTencentSocialAdsLogo'");
		target.rlViewArticleImg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_article_img, "field 'rlViewArticleImg'"), R.id.rl_article_img, "field 'rlViewArticleImg'");
		target.viewArticleImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_img, "field 'viewArticleImg'"), R.id.view_article_img, "field 'viewArticleImg'");
		target.viewAdsType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.view_ads_type, "field 'viewAdsType'"), R.id.view_ads_type, "field 'viewAdsType'");
		target.viewArticleContent = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.view_article_content, "field 'viewArticleContent'"), R.id.view_article_content, "field 'viewArticleContent'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the holder keeps no view references until bind runs again.
		target.iconTencentSocialAdsLogo = null;
		target.rlViewArticleImg = null;
		target.viewArticleImg = null;
		target.viewAdsType = null;
		target.viewArticleContent = null;
	}
}
