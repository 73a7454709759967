/*
 * Attaches the two views of a FamilyTypeGridAdapter row to its holder. bind finds each required
 * view by id in the source and casts it into the matching field, naming that field in the message
 * if the lookup fails. unbind sets both fields back to null.
 */
package com.bridarex.school.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;

public class FamilyTypeGridAdapter$ViewHolder$$ViewBinder<T extends FamilyTypeGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.siv_users_photo, "field 'sivUsersPhotoView'");
        target.sivUsersPhotoView = finder.castView(view, R.id.siv_users_photo, "field 'sivUsersPhotoView'");
        view = finder.findRequiredView(source, R.id.tv_familynick, "field 'tvFamilynickView'");
        target.tvFamilynickView = finder.castView(view, R.id.tv_familynick, "field 'tvFamilynickView'");
    }

    @Override
    public void unbind(T target) {
        target.sivUsersPhotoView = null;
        target.tvFamilynickView = null;
    }
}
