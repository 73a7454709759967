/*
 * Binds the schoolyard fragment's toolbar, header, list, refresh layout, video player and notice
 * views to its fields, and attaches click handlers to five of them. Each view is looked up by id,
 * cast to its field's type and assigned to the target. The avatar and the icon both call
 * target.onClick, while the baby name, the scan layout and the floating notice each call their own
 * method. unbind sets every bound field back to null.
 */
package com.bridarex.parent.schoolyard.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.quatevex.jzvideoplayer_lib.videoplayer.JZVideoPlayerStandardLifeRecord;

import com.bridarex.R;
import com.bridarex.parent.schoolyard.ui.NoticeFloatingView;
import com.calvorix.view.tab.widget.MsgView;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class SchoolyardFragment$$ViewBinder<T extends SchoolyardFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is absent from the layout, and the message carries the
    // description string, so a renamed id fails at bind time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.list_top_line, "field 'topLineView'");
    // Kept as a plain View with no cast, since only visibility or layout use is needed.
    target.topLineView = view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    // The description lists both the field and the method because this view supplies both.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onClick'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_baby_name, "field 'mTvBabyName' and method 'onClickNiceName'");
    target.mTvBabyName = finder.castView(view, R.id.tv_baby_name, "field 'mTvBabyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNiceName();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'mTvClassName'");
    target.mTvClassName = finder.castView(view, R.id.tv_class_name, "field 'mTvClassName'");
    view = finder.findRequiredView(source, R.id.msgview_babyavart, "field 'mMsgviewBabyavart'");
    target.mMsgviewBabyavart = finder.castView(view, R.id.msgview_babyavart, "field 'mMsgviewBabyavart'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_isgraduation, "field 'tvGraduation'");
    target.tvGraduation = finder.castView(view, R.id.tv_isgraduation, "field 'tvGraduation'");
    view = finder.findRequiredView(source, R.id.view_title_id, "field 'mLinTitle'");
    // Also stored uncast as a View.
    target.mLinTitle = view;
    view = finder.findRequiredView(source, R.id.tv_title_view_id, "field 'mTvSchoolNoBaby'");
    target.mTvSchoolNoBaby = finder.castView(view, R.id.tv_title_view_id, "field 'mTvSchoolNoBaby'");
    view = finder.findRequiredView(source, R.id.jz_video_view, "field 'jz_video_view'");
    target.jz_video_view = finder.castView(view, R.id.jz_video_view, "field 'jz_video_view'");
    view = finder.findRequiredView(source, R.id.layout_scan, "field 'mImScan' and method 'onClickScan'");
    // The field name suggests an image, but the view bound here is the layout_scan container, cast
    // to the field's declared type.
    target.mImScan = finder.castView(view, R.id.layout_scan, "field 'mImScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickScan();
      }
    });
    view = finder.findRequiredView(source, R.id.class_name_layout, "field 'classNameLayout'");
    target.classNameLayout = finder.castView(view, R.id.class_name_layout, "field 'classNameLayout'");
    view = finder.findRequiredView(source, R.id.iv_icon_click, "field 'ivIconClick' and method 'onClick'");
    target.ivIconClick = finder.castView(view, R.id.iv_icon_click, "field 'ivIconClick'");
    // Shares target.onClick with the avatar, so both views trigger the same action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.view_notice_floating, "field 'viewNoticeFloating' and method 'onClickNoticeFloating'");
    target.viewNoticeFloating = finder.castView(view, R.id.view_notice_floating, "field 'viewNoticeFloating'");
    // Taps on the floating notice go to onClickNoticeFloating, which is separate from the other
    // handlers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNoticeFloating();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay on the views and still
   * reference the target.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.topLineView = null;
    target.mRecycleView = null;
    target.mIvAvatar = null;
    target.mTvBabyName = null;
    target.mTvClassName = null;
    target.mMsgviewBabyavart = null;
    target.mSmartRefreshLayout = null;
    target.tvGraduation = null;
    target.mLinTitle = null;
    target.mTvSchoolNoBaby = null;
    target.jz_video_view = null;
    target.mImScan = null;
    target.classNameLayout = null;
    target.ivIconClick = null;
    target.viewNoticeFloating = null;
  }
}
