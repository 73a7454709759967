/*
 * Binds the thirteen view fields of HomeRecomPhotoHolder to views found by resource id in the
 * given source, and sets them back to null on unbind. The fields are the three carousels, the
 * three cards, five text views, the red dot view and the tip text view.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Typed on T so that the same binder can fill any subclass of the holder, because every field it
 * writes is declared on HomeRecomPhotoHolder.
 */
public class HomeRecomPhotoHolder$$ViewBinder<T extends HomeRecomPhotoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls looks the id up as a required view and casts it to the field's type.
        // The quoted text names the field in the error raised when the view is missing or has the
        // wrong type.
        view = finder.findRequiredView(source, R.id.photo_book_left, "field 'photoCarouselViewLeft'");
        target.photoCarouselViewLeft = finder.castView(view, R.id.photo_book_left, "field 'photoCarouselViewLeft'");
        view = finder.findRequiredView(source, R.id.photo_book_middle, "field 'photoCarouselViewMiddle'");
        target.photoCarouselViewMiddle = finder.castView(view, R.id.photo_book_middle, "field 'photoCarouselViewMiddle'");
        view = finder.findRequiredView(source, R.id.photo_book_right, "field 'photoCarouselViewRight'");
        target.photoCarouselViewRight = finder.castView(view, R.id.photo_book_right, "field 'photoCarouselViewRight'");
        view = finder.findRequiredView(source, R.id.card_view_left, "field 'leftCardView'");
        target.leftCardView = finder.castView(view, R.id.card_view_left, "field 'leftCardView'");
        view = finder.findRequiredView(source, R.id.card_view_middle, "field 'middleCardView'");
        target.middleCardView = finder.castView(view, R.id.card_view_middle, "field 'middleCardView'");
        view = finder.findRequiredView(source, R.id.card_view_right, "field 'rightCardView'");
        target.rightCardView = finder.castView(view, R.id.card_view_right, "field 'rightCardView'");
        view = finder.findRequiredView(source, R.id.tv_recommend_upload_title, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.tv_recommend_upload_title, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.tv_groups, "field 'tvGroups'");
        target.tvGroups = finder.castView(view, R.id.tv_groups, "field 'tvGroups'");
        view = finder.findRequiredView(source, R.id.photo_book_left_name, "field 'tvLeftName'");
        target.tvLeftName = finder.castView(view, R.id.photo_book_left_name, "field 'tvLeftName'");
        view = finder.findRequiredView(source, R.id.photo_book_middle_name, "field 'tvMiddleName'");
        target.tvMiddleName = finder.castView(view, R.id.photo_book_middle_name, "field 'tvMiddleName'");
        view = finder.findRequiredView(source, R.id.photo_book_right_name, "field 'tvRightName'");
        target.tvRightName = finder.castView(view, R.id.photo_book_right_name, "field 'tvRightName'");
        view = finder.findRequiredView(source, R.id.view_red_point, "field 'redPoint'");
        // Stored without castView because the redPoint field is declared as a plain View, so no
        // narrowing is needed.
        target.redPoint = view;
        view = finder.findRequiredView(source, R.id.tv_power_tip, "field 'powerTip'");
        target.powerTip = finder.castView(view, R.id.tv_power_tip, "field 'powerTip'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every field is null; updateView dereferences them without checks, so it
        // must not run on an unbound holder, while stopPlays and startPlays check for null.
        target.photoCarouselViewLeft = null;
        target.photoCarouselViewMiddle = null;
        target.photoCarouselViewRight = null;
        target.leftCardView = null;
        target.middleCardView = null;
        target.rightCardView = null;
        target.titleTv = null;
        target.tvGroups = null;
        target.tvLeftName = null;
        target.tvMiddleName = null;
        target.tvRightName = null;
        target.redPoint = null;
        target.powerTip = null;
    }
}
