/*
 * Binds the activity's listview field to the view with id listview, failing when that view is
 * absent, and clears the field again on unbind.
 */
package com.bridarex.coupon.target;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class UseTargetActivity$$ViewBinder<T extends UseTargetActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the field stays null until bind runs again.
        target.listview = null;
    }
}
