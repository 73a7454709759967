/*
 * Binds EmptyHolder's stateLayout field to the view with id state_layout and clears it in unbind.
 * A missing view is reported using the field name given as the description.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class EmptyHolder$$ViewBinder<T extends EmptyHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.stateLayout = finder.castView((View) finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'"),
                R.id.state_layout, "field 'stateLayout'");
    }


    @Override
    public void unbind(T target) {
        target.stateLayout = null;
    }
}
