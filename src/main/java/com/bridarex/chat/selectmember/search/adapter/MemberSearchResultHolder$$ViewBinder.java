/*
 * Binder that looks up the row's avatar image view and name text view in the source and assigns
 * them to a MemberSearchResultHolder.
 */
package com.bridarex.chat.selectmember.search.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class MemberSearchResultHolder$$ViewBinder<T extends MemberSearchResultHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent; the string only names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        // Clears both view references held by the holder.
        target.ivHead = null;
        target.tvName = null;
    }
}
