/*
 * Binds the eight view fields of ItemOtherAds against the ids of the layout that ItemOtherAds
 * inflates. For each field the finder locates the required view by id in the source and casts it
 * to the field's type. The quoted field name labels any failure message. unbind resets the same
 * eight fields to null.
 */
package com.bridarex.community.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.FeedContentSpanTextView;
import com.bridarex.widget.ninepathimageview.NineImageView;
import com.calvorix.view.roundview.RoundLinearLayout;

public class ItemOtherAds$$ViewBinder<T extends ItemOtherAds> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ll_cell_parent, "field 'llParent'");
        target.llParent = finder.castView(view, R.id.ll_cell_parent, "field 'llParent'");

        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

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

        view = finder.findRequiredView(source, R.id.ll_communit_line, "field 'llCommunitLine'");
        target.llCommunitLine = finder.castView(view, R.id.ll_communit_line, "field 'llCommunitLine'");
    }

    @Override
    public void unbind(T target) {
        target.llParent = null;
        target.tvName = null;
        target.rllAdsExpand = null;
        target.tvTime = null;
        target.tvContent = null;
        target.singleImageView = null;
        target.nivImages = null;
        target.llCommunitLine = null;
    }
}
