/*
 * Looks up the list view and pull-to-refresh layout in the activity's view tree, casts them and
 * stores them in the activity's fields; unbind sets both fields back to null.
 */
package com.bridarex.pay.bankcard;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;

public class UCashBankCardActivity$$ViewBinder<T extends UCashBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field description when the id is absent, so both
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.id.msg_listviw, "field 'mMsgListviw'");
    target.mMsgListviw = finder.castView(view, R.id.msg_listviw, "field 'mMsgListviw'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.swipe_layout, "field 'mPtrFrameLayout'");
  }

  @Override public void unbind(T target) {
    target.mMsgListviw = null;
    target.mPtrFrameLayout = null;
  }
}
