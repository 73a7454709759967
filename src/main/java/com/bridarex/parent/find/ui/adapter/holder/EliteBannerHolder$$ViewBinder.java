/*
 * Connects EliteBannerHolder's banner and ad-marker fields to views found by id in bind, and nulls
 * both in unbind. Entries here must match the holder's @Bind fields.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class EliteBannerHolder$$ViewBinder<T extends EliteBannerHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.eliteBanner = finder.castView((View) finder.findRequiredView(source, R.id.school_banner, "field 'eliteBanner'"),
                R.id.school_banner, "field 'eliteBanner'");
        target.ivAdv = finder.castView((View) finder.findRequiredView(source, R.id.view_ads_type, "field 'ivAdv'"),
                R.id.view_ads_type, "field 'ivAdv'");
    }


    @Override
    public void unbind(T target) {
        target.eliteBanner = null;
        target.ivAdv = null;
    }
}
