/*
 * Fills LoadingHolder's stateLayout from the source view with id state_layout, cast to
 * LinearLayout, and sets it back to null on unbind so the holder no longer refers to that view.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.R;

public class LoadingHolder$$ViewBinder<T extends LoadingHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.stateLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'"), R.id.state_layout, "field 'stateLayout'");
    }

    @Override
    public void unbind(T target) {
        target.stateLayout = null;
    }
}
