/*
 * Copies the bank-selection activity's two annotated views into its fields. `bind` must run after
 * the layout is set, because `findRequiredView` fails with the given field description when an id
 * is missing. `unbind` sets both fields back to null.
 */
package com.bridarex.pay.bankcard;

import android.view.View;

import com.bridarex.R;

public class AddSelBankListActivity$$ViewBinder<T extends com.bridarex.pay.bankcard.AddSelBankListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.msg_listviw, "field 'mMsgListviw'");
        target.mMsgListviw = finder.castView(view, R.id.msg_listviw, "field 'mMsgListviw'");
        view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
        target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the activity's references to the bound views.
        target.mMsgListviw = null;
        target.mSwipeLayout = null;
    }
}
