/*
 * ButterKnife binder for AdAroundHolder. bind looks up six views of the inflated item by id and
 * stores them in the holder's package-visible fields. unbind nulls those same fields so the holder
 * stops referencing the views.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AdAroundHolder$$ViewBinder<T extends AdAroundHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        target.topLine = (View)finder.findRequiredView(source, R.id.line_ad, "field 'topLine'");
        // findRequiredView fails when the id is absent, and castView fails when the view has the
        // wrong type; both report the field name passed as the last argument.
        target.adContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content_ad, "field 'adContent'"), R.id.content_ad, "field 'adContent'");
        target.adImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_ad, "field 'adImage'"), R.id.image_ad, "field 'adImage'");
        target.tv_ad_detail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ad_detail, "field 'tv_ad_detail'"), R.id.tv_ad_detail, "field 'tv_ad_detail'");
        target.socialLogo = (ImageView)finder.castView((View) finder.findRequiredView(source, R.id.icon_social_logo, "field 'socialLogo'"), R.id.icon_social_logo, "field 'socialLogo'");
        target.adLayout = (RelativeLayout)finder.castView((View) finder.findRequiredView(source, R.id.ad_layout, "field 'adLayout'"), R.id.ad_layout, "field 'adLayout'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in bind is cleared here, so a field added to one method must also be
        // added to the other.
        target.topLine = null;
        target.adContent = null;
        target.adImage = null;
        target.tv_ad_detail = null;
        target.socialLogo = null;
        target.adLayout = null;
    }
}
