/*
 * Binds the activity's viewStub field to the layout view with id viewStub, and ButterKnife fails
 * if that view is missing. Unbind clears the field so the activity keeps no view reference.
 */
package com.bridarex.school.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AddFamilyMemberActivity$$ViewBinder<T extends AddFamilyMemberActivity> implements ButterKnife.ViewBinder<T>  {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.viewStub = finder.castView((View) finder.findRequiredView(source, R.id.viewStub, "field 'viewStub'"), R.id.viewStub, "field 'viewStub'");

    }

    @Override
    public void unbind(T target) {
        target.viewStub = null;
    }
}
