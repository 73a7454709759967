/*
 * Binds this package's dialog fragment fields to their views in the inflated layout by resource
 * id. bind finds each required view and casts it to the field's type. unbind releases all four
 * fields by setting them to null, in the same order that bind assigned them.
 */
package com.bridarex.login.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class GlobalDialogFragment$$ViewBinder<T extends GlobalDialogFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup is paired with a cast. The descriptive string names the field for the Finder's
     * messages when a required view cannot be found or cast.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.dialog_confirm, "field 'dialog_confirm'");
        target.dialog_confirm = finder.castView(view, R.id.dialog_confirm, "field 'dialog_confirm'");
        view = finder.findRequiredView(source, R.id.dialog_cancel, "field 'dialog_cancel'");
        target.dialog_cancel = finder.castView(view, R.id.dialog_cancel, "field 'dialog_cancel'");
        view = finder.findRequiredView(source, R.id.dialog_content, "field 'dialog_content'");
        target.dialog_content = finder.castView(view, R.id.dialog_content, "field 'dialog_content'");
        view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialog_title'");
        target.dialog_title = finder.castView(view, R.id.dialog_title, "field 'dialog_title'");
    }

    /**
     * Clears exactly the four fields assigned in bind, dropping the target's references to the
     * views.
     */
    @Override public void unbind(T target) {
        target.dialog_confirm = null;
        target.dialog_cancel = null;
        target.dialog_content = null;
        target.dialog_title = null;
    }
}
