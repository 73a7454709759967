/*
 * Assigns the four view fields of InvitedFamilyGridAdapter.ViewHolder from a source view through
 * ButterKnife's Finder, and nulls them again on unbind.
 */
package com.bridarex.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class InvitedFamilyGridAdapter$ViewHolder$$ViewBinder<T extends InvitedFamilyGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the given field description when the id is absent from the
        // source; castView then casts the view to the field's type.
        target.sivUsersPhotoView = finder.castView((View) finder.findRequiredView(
                source, R.id.siv_users_photo, "field 'sivUsersPhotoView'"), R.id.siv_users_photo, "field 'sivUsersPhotoView'");
        target.tvFamilynickView = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_familynick, "field 'tvFamilynickView'"), R.id.tv_familynick, "field 'tvFamilynickView'");
        target.tvActiveNumView = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_active_num, "field 'tvActiveNumView'"), R.id.tv_active_num, "field 'tvActiveNumView'");
        target.tvActiveTimeView = finder.castView((View) finder.findRequiredView(
                source, R.id.tv_active_time, "field 'tvActiveTimeView'"), R.id.tv_active_time, "field 'tvActiveTimeView'");
    }

    @Override public void unbind(T target) {
        // Clearing each field drops the holder's references to the row's views.
        target.sivUsersPhotoView = null;
        target.tvFamilynickView = null;
        target.tvActiveNumView = null;
        target.tvActiveTimeView = null;
    }
}
