/*
 * Binds the five view fields of OperationActHolder to views found by resource id, and sets them
 * back to null on unbind.
 */
package com.bridarex.parent.home.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class OperationActHolder$$ViewBinder<T extends OperationActHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivThumb'");
        target.ivThumb = finder.castView(view, R.id.iv_photo, "field 'ivThumb'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        // The view with id tv_upload fills the field uploadTv; the quoted text names that field in
        // the error raised if the view is missing.
        view = finder.findRequiredView(source, R.id.tv_upload, "field 'uploadTv'");
        target.uploadTv = finder.castView(view, R.id.tv_upload, "field 'uploadTv'");
    }

    @Override
    public void unbind(T target) {
        // Once cleared, these fields must not be used by updateView, which dereferences them
        // without checks.
        target.ivThumb = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.ivClose = null;
        target.uploadTv = null;
    }
}
