/*
 * ButterKnife binder for AddTipsHolder. bind finds the required add_tips text view and stores it
 * in addTips, and unbind sets that field back to null.
 */
package com.bridarex.school.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AddTipsHolder$$ViewBinder<T extends AddTipsHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.addTips = finder.castView((View) finder.findRequiredView(source, R.id.add_tips, "field 'addTips'"), R.id.add_tips, "field 'addTips'");

    }

    @Override
    public void unbind(T target) {
        target.addTips = null;
    }
}
