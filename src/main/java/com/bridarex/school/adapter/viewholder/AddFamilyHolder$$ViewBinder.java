/*
 * ButterKnife binder for AddFamilyHolder. bind finds the relation text view and the phone field in
 * the source and casts them into the holder's fields, and unbind sets both fields back to null.
 */
package com.bridarex.school.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AddFamilyHolder$$ViewBinder<T extends AddFamilyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description if the layout has no view with
        // this id.
        target.relationView = finder.castView((View) finder.findRequiredView(source, R.id.relation, "field 'relationView'"), R.id.relation, "field 'relationView'");
        target.phoneEditText = finder.castView((View) finder.findRequiredView(source, R.id.phone_et, "field 'phoneEditText'"), R.id.phone_et, "field 'phoneEditText'");

    }

    @Override
    public void unbind(T target) {
        target.relationView = null;
        target.phoneEditText = null;
    }
}
