/*
 * Binds MainActivity's bottom tab layout and content container for ButterKnife: bind looks both
 * views up by id in the source and assigns them to the target's fields, and unbind sets both
 * fields back to null.
 */
package com.bridarex.base.ui;

import android.view.View;

import com.bridarex.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws with the quoted field description if the id is not in the
        // layout.
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tablayout_bottom, "field 'tabLayout'"), R.id.tablayout_bottom, "field 'tabLayout'");
        target.fl_container = finder.castView((View) finder.findRequiredView(source, R.id.fl_contain, "field 'fl_container'"), R.id.fl_contain, "field 'fl_container'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.fl_container = null;
    }
}
