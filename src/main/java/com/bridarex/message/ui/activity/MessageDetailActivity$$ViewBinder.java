/*
 * Connects the three view fields of MessageDetailActivity to the views with matching ids. bind
 * finds each required view in the source and casts it to the field's type. It passes a field
 * description that is used in the lookup's error text. unbind sets the same three fields back to
 * null, so the target no longer holds those views.
 */
package com.bridarex.message.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class MessageDetailActivity$$ViewBinder<T extends MessageDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_message, "field 'mLvMessage'");
        target.mLvMessage = finder.castView(view, R.id.lv_message, "field 'mLvMessage'");
        view = finder.findRequiredView(source, R.id.loadmore_message, "field 'mLoadmoreMessage'");
        target.mLoadmoreMessage = finder.castView(view, R.id.loadmore_message, "field 'mLoadmoreMessage'");
        view = finder.findRequiredView(source, R.id.ptr_loadmore_message, "field 'mPtrLoadmoreMessage'");
        target.mPtrLoadmoreMessage = finder.castView(view, R.id.ptr_loadmore_message, "field 'mPtrLoadmoreMessage'");
    }

    @Override public void unbind(T target) {
        target.mLvMessage = null;
        target.mLoadmoreMessage = null;
        target.mPtrLoadmoreMessage = null;
    }
}
