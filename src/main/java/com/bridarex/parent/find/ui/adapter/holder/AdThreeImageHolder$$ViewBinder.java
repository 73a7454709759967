/*
 * ButterKnife binder for AdThreeImageHolder. bind finds eight required views by id, including the
 * image row layout and its three image views, and assigns them to the holder. unbind nulls the
 * same eight fields so the holder no longer references the views.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AdThreeImageHolder$$ViewBinder<T extends AdThreeImageHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        // The divider goes to field line here, not topLine as in the other ad binders, matching
        // the field name in AdThreeImageHolder.
        target.line = (View)finder.findRequiredView(source, R.id.line_ad, "field 'line'");
        target.adContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_ad, "field 'adContent'"), R.id.content_ad, "field 'adContent'");
        target.tv_ad_detail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ad_detail, "field 'tv_ad_detail'"), R.id.tv_ad_detail, "field 'tv_ad_detail'");
        target.socialLogo = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.icon_social_logo, "field 'socialLogo'"), R.id.icon_social_logo, "field 'socialLogo'");

        target.adImageLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ad_image_layout, "field 'adImageLayout'"), R.id.ad_image_layout, "field 'adImageLayout'");
        // All three image views are required, so a layout missing any of them fails when bind runs
        // rather than later in updateView.
        target.adImage_1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_ad_1, "field 'adImage_1'"), R.id.image_ad_1, "field 'adImage_1'");
        target.adImage_2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_ad_2, "field 'adImage_2'"), R.id.image_ad_2, "field 'adImage_2'");
        target.adImage_3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_ad_3, "field 'adImage_3'"), R.id.image_ad_3, "field 'adImage_3'");

    }

    @Override
    public void unbind(T target) {
        // Clears all eight fields assigned in bind.
        target.line = null;
        target.adContent = null;
        target.tv_ad_detail = null;
        target.socialLogo = null;
        target.adImageLayout = null;
        target.adImage_1 = null;
        target.adImage_2 = null;
        target.adImage_3 = null;
    }
}
