/*
 * Binds the home tab's list, refresh layout, title bar, avatar, several labels, publish image and
 * video view into fields of TabHomeFragmentNew by resource id. It wires debounced click listeners:
 * four views lead to onClickAratar and the publish image to onPublishClick. unbind clears each
 * bound field but leaves the listeners on the views.
 */
package com.bridarex.parent.home.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class TabHomeFragmentNew$$ViewBinder<T extends TabHomeFragmentNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if an id is absent from the inflated
    // layout, so every id listed in this method must exist there.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mSmartRefreshLayout'");
    // The title bar is stored as a plain View, so no cast is made for it.
    view = finder.findRequiredView(source, R.id.view_title_id, "field 'toolbar' and method 'onClickAratar'");
    target.toolbar = view;
    // The title bar, avatar, iv_icon_click and ll_switch_baby all call onClickAratar with the
    // clicked view, which is the only way the handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickAratar(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClickAratar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickAratar(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baby_name, "field 'mTvBabyName'");
    target.mTvBabyName = finder.castView(view, R.id.tv_baby_name, "field 'mTvBabyName'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'ageInfo'");
    target.ageInfo = finder.castView(view, R.id.tv_class_name, "field 'ageInfo'");
    view = finder.findRequiredView(source, R.id.msgview_babyavart, "field 'mMsgviewBabyavart'");
    target.mMsgviewBabyavart = finder.castView(view, R.id.msgview_babyavart, "field 'mMsgviewBabyavart'");
    // imJumpImprint is both stored in a field and clickable; its handler takes no argument because
    // only this one view calls it.
    view = finder.findRequiredView(source, R.id.im_jump_Imprint, "field 'imJumpImprint' and method 'onPublishClick'");
    target.imJumpImprint = finder.castView(view, R.id.im_jump_Imprint, "field 'imJumpImprint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPublishClick();
      }
    });
    view = finder.findRequiredView(source, R.id.jz_video_view, "field 'jz_video_view'");
    target.jz_video_view = finder.castView(view, R.id.jz_video_view, "field 'jz_video_view'");
    // iv_icon_click and ll_switch_baby have no fields, so they appear only here and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_icon_click, "method 'onClickAratar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickAratar(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_switch_baby, "method 'onClickAratar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickAratar(v);
      }
    });
  }

  /**
   * Nulling the fields drops the fragment's view references after its views go away; the listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.mSmartRefreshLayout = null;
    target.toolbar = null;
    target.mIvAvatar = null;
    target.mTvBabyName = null;
    target.ageInfo = null;
    target.mMsgviewBabyavart = null;
    target.imJumpImprint = null;
    target.jz_video_view = null;
  }
}
