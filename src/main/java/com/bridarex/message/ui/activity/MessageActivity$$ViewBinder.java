/*
 * Looks up the five views that MessageActivity binds, by resource id within the given source,
 * casts each one to its field's type and stores it on the target. unbind clears the same fields
 * again. bind must run before the activity touches these views, and after unbind the fields are
 * null.
 */
package com.bridarex.message.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.PtrFrameLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field's description is passed in so that a missing id or a wrong view type fails with a
    // message naming that field.
    view = finder.findRequiredView(source, R.id.msg_listviw, "field 'mMsgListviw'");
    target.mMsgListviw = (ListView) finder.castView(view, R.id.msg_listviw, "field 'mMsgListviw'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = (PtrFrameLayout) finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.rl_page_status, "field 'llStatus'");
    target.llStatus = (RelativeLayout) finder.castView(view, R.id.rl_page_status, "field 'llStatus'");
    view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'ivStatusIcon'");
    target.ivStatusIcon = (ImageView) finder.castView(view, R.id.iv_status_icon, "field 'ivStatusIcon'");
    view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'tvStatusMsg'");
    target.tvStatusMsg = (TextView) finder.castView(view, R.id.tv_status_msg, "field 'tvStatusMsg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to the views, so nothing reaches
    // them after unbind.
    target.mMsgListviw = null;
    target.mSwipeLayout = null;
    target.llStatus = null;
    target.ivStatusIcon = null;
    target.tvStatusMsg = null;
  }
}
