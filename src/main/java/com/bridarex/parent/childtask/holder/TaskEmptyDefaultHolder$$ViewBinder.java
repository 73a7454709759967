/*
 * Connects tvEmptyText to the view with id tv_empty_text, throwing at bind time if the layout
 * lacks it. unbind sets the field back to null.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TaskEmptyDefaultHolder$$ViewBinder<T extends TaskEmptyDefaultHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_empty_text, "field 'tvEmptyText'");
        target.tvEmptyText = finder.castView(view, R.id.tv_empty_text, "field 'tvEmptyText'");
    }

    @Override
    public void unbind(T target) {
        target.tvEmptyText = null;
    }
}
