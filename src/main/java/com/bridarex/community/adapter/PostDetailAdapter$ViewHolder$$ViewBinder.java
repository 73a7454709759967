/*
 * Connects the fields of PostDetailAdapter.ViewHolder to the views of one row layout. bind looks
 * up nine views by resource id, casts each one to its field type and stores it on the holder.
 * unbind clears the same nine fields. PostDetailAdapter reaches bind through ButterKnife.bind in
 * its ViewHolder constructor.
 */
package com.bridarex.community.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;

public class PostDetailAdapter$ViewHolder$$ViewBinder<T extends PostDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout lacking one of these ids makes the bind fail. The
   * quoted field name is used only to describe the failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_post_detail, "field 'rlPostDetailView'");
    // castView performs the cast with the same id and description, so a view of the wrong type is
    // reported against this field.
    target.rlPostDetailView = (RelativeLayout) finder.castView(view, R.id.rl_post_detail, "field 'rlPostDetailView'");
    view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeaderView'");
    target.ivHeaderView = (CircleImageView) finder.castView(view, R.id.iv_header, "field 'ivHeaderView'");
    view = finder.findRequiredView(source, R.id.riv_header_vip, "field 'ivHeaderVipView'");
    target.ivHeaderVipView = (CircleImageView) finder.castView(view, R.id.riv_header_vip, "field 'ivHeaderVipView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvNameView'");
    target.tvNameView = (TextView) finder.castView(view, R.id.tv_name, "field 'tvNameView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContentView'");
    target.tvContentView = (TextView) finder.castView(view, R.id.tv_content, "field 'tvContentView'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTimeView'");
    target.tvCommentTimeView = (TextView) finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTimeView'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNumView'");
    target.tvCommentNumView = (TextView) finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNumView'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'commentLayout'");
    target.commentLayout = (LinearLayout) finder.castView(view, R.id.comment_layout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.mav_more, "field 'mavMore'");
    target.mavMore = (LinearLayout) finder.castView(view, R.id.mav_more, "field 'mavMore'");
  }

  /**
   * Nulls every field set by bind so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.rlPostDetailView = null;
    target.ivHeaderView = null;
    target.ivHeaderVipView = null;
    target.tvNameView = null;
    target.tvContentView = null;
    target.tvCommentTimeView = null;
    target.tvCommentNumView = null;
    target.commentLayout = null;
    target.mavMore = null;
  }
}
