/*
 * ButterKnife binder for EditProfileFragment: bind looks up the single edit_profile view in the
 * source and stores it, cast to ClearEditText, in the fragment's editProfile field, and unbind
 * clears that field.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.ClearEditText;

public class EditProfileFragment$$ViewBinder<T extends EditProfileFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no edit_profile view, and the quoted
        // description is what that error reports.
        view = (View) finder.findRequiredView(source, R.id.edit_profile, "field 'editProfile'");
        target.editProfile = (ClearEditText) finder.castView(view, R.id.edit_profile, "field 'editProfile'");
    }

    /**
     * Only the field reference is dropped; the view itself is not touched.
     */
    @Override
    public void unbind(T target) {
        target.editProfile = null;
    }
}
