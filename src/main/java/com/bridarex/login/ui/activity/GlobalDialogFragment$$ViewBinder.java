/*
 * Binds the dialog fragment's four TextView fields to views found in the inflated layout by
 * resource id, and clears them again on unbind. bind looks up each required view and casts it to
 * the field's type. unbind sets the same four fields back to null.
 */
package com.bridarex.login.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class GlobalDialogFragment$$ViewBinder<T extends GlobalDialogFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up and then cast in turn. The string passed with each call names the field
     * that the Finder uses to describe the target when a lookup or cast cannot be done.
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
     * Nulls every field that bind set, so the target no longer holds views after its layout is
     * gone.
     */
    @Override public void unbind(T target) {
        target.dialog_confirm = null;
        target.dialog_cancel = null;
        target.dialog_content = null;
        target.dialog_title = null;
    }
}
