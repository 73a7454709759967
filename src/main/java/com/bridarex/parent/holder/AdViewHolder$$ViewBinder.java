/*
 * Copies each view of the ad row layout into the matching field of an AdViewHolder, and clears
 * those fields again. bind looks every field up by its resource id in the given source, so each of
 * these ids must exist in the inflated layout. unbind nulls the same eight fields so the holder no
 * longer keeps the views.
 */
package com.bridarex.parent.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AdViewHolder$$ViewBinder<T extends AdViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, so a missing id fails and the message names the field.
     * castView then checks the view against the field's declared type.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.avatarImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad_avatar, "field 'avatarImg'"), R.id.iv_ad_avatar, "field 'avatarImg'");
        target.tv_adname = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ad_name, "field 'tv_adname'"), R.id.tv_ad_name, "field 'tv_adname'");
        target.adTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ad_title, "field 'adTitle'"), R.id.tv_ad_title, "field 'adTitle'");
        target.adImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_ad_img, "field 'adImage'"), R.id.iv_ad_img, "field 'adImage'");
        target.tv_ad_detail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ad_detail, "field 'tv_ad_detail'"), R.id.tv_ad_detail, "field 'tv_ad_detail'");
        target.socialLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon_social_logo, "field 'socialLogo'"), R.id.icon_social_logo, "field 'socialLogo'");
        // viewDiv is declared as a plain View, so it needs no castView step.
        target.viewDiv = (View) finder.findRequiredView(source, R.id.view_div, "field 'viewDiv'");
        target.ic_delad = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_delad, "field 'ic_delad'"), R.id.ic_delad, "field 'ic_delad'");
    }

    /**
     * Must clear exactly the fields that bind sets, so that no view stays reachable from the
     * holder.
     */
    @Override public void unbind(T target) {
        target.avatarImg = null;
        target.tv_adname = null;
        target.adTitle = null;
        target.adImage = null;
        target.tv_ad_detail = null;
        target.socialLogo = null;
        target.viewDiv = null;
        target.ic_delad = null;
    }
}
