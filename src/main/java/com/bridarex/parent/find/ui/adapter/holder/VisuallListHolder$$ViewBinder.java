/*
 * Binds the nine view fields of a VisuallListHolder to views in the inflated item layout and
 * clears them again on unbind. ButterKnife's finder looks each view up by resource id in the
 * source and casts it to the field's type. The string passed with each id names the field in the
 * error raised when a view is missing or has the wrong type.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class VisuallListHolder$$ViewBinder<T extends VisuallListHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of calls first requires the view to
        // exist under its id and then casts it, so a layout that lacks any of these ids fails when
        // bind runs rather than when the field is first used.
        View view;
        view = finder.findRequiredView(source, R.id.album_layout, "field 'albumLayout'");
        target.albumLayout = (RelativeLayout) finder.castView(view, R.id.album_layout, "field 'albumLayout'");
        view = finder.findRequiredView(source, R.id.iv_avatar_pic, "field 'avatarImg'");
        target.avatarImg = (ImageView) finder.castView(view, R.id.iv_avatar_pic, "field 'avatarImg'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
        target.titleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'");
        target.nickName = (TextView) finder.castView(view, R.id.tv_nickname, "field 'nickName'");
        view = finder.findRequiredView(source, R.id.price_number_1, "field 'priceNumber'");
        target.priceNumber = (TextView) finder.castView(view, R.id.price_number_1, "field 'priceNumber'");
        view = finder.findRequiredView(source, R.id.price_tag_1, "field 'priceTag'");
        target.priceTag = (ImageView) finder.castView(view, R.id.price_tag_1, "field 'priceTag'");
        view = finder.findRequiredView(source, R.id.price_pay_unit_1, "field 'priceUnit'");
        target.priceUnit = (TextView) finder.castView(view, R.id.price_pay_unit_1, "field 'priceUnit'");
        view = finder.findRequiredView(source, R.id.album_type_1, "field 'albumType'");
        target.albumType = (ImageView) finder.castView(view, R.id.album_type_1, "field 'albumType'");
        view = finder.findRequiredView(source, R.id.tv_play_count, "field 'tv_play_count'");
        target.tv_play_count = (TextView) finder.castView(view, R.id.tv_play_count, "field 'tv_play_count'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field set in bind so the holder keeps no references to the views after
        // unbinding. Any field added to bind needs a matching line here.
        target.albumLayout = null;
        target.avatarImg = null;
        target.titleTv = null;
        target.nickName = null;
        target.priceNumber = null;
        target.priceTag = null;
        target.priceUnit = null;
        target.albumType = null;
        target.tv_play_count = null;
    }
}
