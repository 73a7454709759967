/*
 * Connects the fragment's view fields to the views in its inflated layout, then clears them again.
 * bind runs through eleven id and field pairs in a fixed order. For each pair, the ButterKnife
 * Finder finds a required view in source and casts it to the field's type. unbind sets the same
 * eleven fields back to null, so the fragment stops holding those views until the next bind.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.school.ui.views.PinnedSectionListView;
import com.calvorix.view.photoview.EasePhotoView;

/**
 * T is bounded by BabyCourseFragment, so the binder can assign the fragment's fields directly.
 * Because this class sits in the same package, those fields must stay non-private.
 */
public class BabyCourseFragment$$ViewBinder<T extends BabyCourseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair looks up the id in source and passes the quoted field description, which the
        // Finder uses in its report when a required view is absent. The view is then cast to the
        // field's declared type, so an id whose view has a different type fails at the cast.
        view = finder.findRequiredView(source, R.id.lv_listview_weeks, "field 'mWeekListView'");
        target.mWeekListView = finder.castView(view, R.id.lv_listview_weeks, "field 'mWeekListView'");
        view = finder.findRequiredView(source, R.id.lv_listview_course, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.lv_listview_course, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvUp'");
        target.mTvUp = finder.castView(view, R.id.tv_left, "field 'mTvUp'");
        view = finder.findRequiredView(source, R.id.tv_middle, "field 'mTvNow'");
        target.mTvNow = finder.castView(view, R.id.tv_middle, "field 'mTvNow'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvDown'");
        target.mTvDown = finder.castView(view, R.id.tv_right, "field 'mTvDown'");
        view = finder.findRequiredView(source, R.id.rl_text, "field 'mRlText'");
        target.mRlText = finder.castView(view, R.id.rl_text, "field 'mRlText'");
        view = finder.findRequiredView(source, R.id.rl_image, "field 'mRlImage'");
        target.mRlImage = finder.castView(view, R.id.rl_image, "field 'mRlImage'");
        view = finder.findRequiredView(source, R.id.tv_image_time, "field 'tvImageTime'");
        target.tvImageTime = finder.castView(view, R.id.tv_image_time, "field 'tvImageTime'");
        view = finder.findRequiredView(source, R.id.image, "field 'photoView'");
        target.photoView = finder.castView(view, R.id.image, "field 'photoView'");
        view = finder.findRequiredView(source, R.id.tips_icon, "field 'tipsIcon'");
        target.tipsIcon = finder.castView(view, R.id.tips_icon, "field 'tipsIcon'");
        view = finder.findRequiredView(source, R.id.ll_loading_view, "field 'mLlLoadingView'");
        target.mLlLoadingView = finder.castView(view, R.id.ll_loading_view, "field 'mLlLoadingView'");
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind assigned. After this the fragment must not use these views
        // until bind runs again.
        target.mWeekListView = null;
        target.mListView = null;
        target.mTvUp = null;
        target.mTvNow = null;
        target.mTvDown = null;
        target.mRlText = null;
        target.mRlImage = null;
        target.tvImageTime = null;
        target.photoView = null;
        target.tipsIcon = null;
        target.mLlLoadingView = null;
    }
}
