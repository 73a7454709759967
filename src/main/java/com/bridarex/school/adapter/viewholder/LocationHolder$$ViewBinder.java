/*
 * ButterKnife binder for LocationHolder. bind finds the required name and place text views and the
 * tag image in the row and assigns them to the holder's public fields, and unbind sets all three
 * to null.
 */
package com.bridarex.school.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class LocationHolder$$ViewBinder<T extends LocationHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPlace = finder.castView((View) finder.findRequiredView(source, R.id.tv_place, "field 'tvPlace'"), R.id.tv_place, "field 'tvPlace'");
        // The view with id tag goes into viewTag, the marker that updateView shows or hides for
        // the selected location.
        target.viewTag = finder.castView((View) finder.findRequiredView(source, R.id.tag, "field 'viewTag'"), R.id.tag, "field 'viewTag'");

    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvPlace = null;
        target.viewTag = null;
    }
}
