/*
 * Looks up each required child view of a feed item layout by resource id and stores it in the
 * matching field of an ItemImageText holder, then clears those fields again on unbind. bind
 * repeats the same find-then-cast pair for each of the sixteen fields, and the quoted text names
 * the field in any error the finder reports. unbind sets those same sixteen fields back to null.
 * ButterKnife.bind on the holder reaches this binder, so any field added to the holder with @Bind
 * needs a matching pair here.
 */
package com.bridarex.community.adapter.viewholder;

import android.view.View;

import com.bridarex.R;

public class ItemImageText$$ViewBinder<T extends ItemImageText> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the root view given to ButterKnife.bind. Each findRequiredView call fails instead of
   * returning null when its id is absent, so binding stops at the first missing id. castView then
   * converts the found view to the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_cell_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_cell_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    view = finder.findRequiredView(source, R.id.riv_header_vip, "field 'rivHeaderVip'");
    target.rivHeaderVip = finder.castView(view, R.id.riv_header_vip, "field 'rivHeaderVip'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.mav_more, "field 'mavMore'");
    target.mavMore = finder.castView(view, R.id.mav_more, "field 'mavMore'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.niv_images, "field 'nivImages'");
    target.nivImages = finder.castView(view, R.id.niv_images, "field 'nivImages'");
    view = finder.findRequiredView(source, R.id.tv_zan_total, "field 'tvZanTotal'");
    target.tvZanTotal = finder.castView(view, R.id.tv_zan_total, "field 'tvZanTotal'");
    view = finder.findRequiredView(source, R.id.tv_comment_total, "field 'tvCommentTotal'");
    target.tvCommentTotal = finder.castView(view, R.id.tv_comment_total, "field 'tvCommentTotal'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    // likeImage is filled from the bt_like id, so its name does not follow its id like the others
    // do; keep the id and the quoted field name in step when renaming either.
    view = finder.findRequiredView(source, R.id.bt_like, "field 'likeImage'");
    target.likeImage = finder.castView(view, R.id.bt_like, "field 'likeImage'");
    view = finder.findRequiredView(source, R.id.tv_top_topic, "field 'tvTopTopic'");
    target.tvTopTopic = finder.castView(view, R.id.tv_top_topic, "field 'tvTopTopic'");
    view = finder.findRequiredView(source, R.id.view_single_image, "field 'singleImageView'");
    target.singleImageView = finder.castView(view, R.id.view_single_image, "field 'singleImageView'");
    view = finder.findRequiredView(source, R.id.ll_communit_line, "field 'llCommunitLine'");
    target.llCommunitLine = finder.castView(view, R.id.ll_communit_line, "field 'llCommunitLine'");
  }

  /**
   * Dropping every reference lets the views be released while the holder object itself lives on.
   * The holder reads these fields without null checks, so none of its binding or click code may
   * run after this.
   */
  @Override public void unbind(T target) {
    target.llParent = null;
    target.rivHeader = null;
    target.rivHeaderVip = null;
    target.tvName = null;
    target.tvTime = null;
    target.mavMore = null;
    target.tvContent = null;
    target.nivImages = null;
    target.tvZanTotal = null;
    target.tvCommentTotal = null;
    target.tvShare = null;
    target.llLike = null;
    target.likeImage = null;
    target.tvTopTopic = null;
    target.singleImageView = null;
    target.llCommunitLine = null;
  }
}
