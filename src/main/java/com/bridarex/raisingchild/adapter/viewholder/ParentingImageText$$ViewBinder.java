/*
 * Looks up every view the image-text list item needs by resource id and stores it in the matching
 * package-visible field of the target holder, then clears those same fields on unbind.
 * ButterKnife.bind finds this class for a ParentingImageText target and calls bind with the
 * inflated item view as the source, so each field must keep the id named in its @Bind annotation.
 * A layout that lacks any of these ids makes bind fail instead of leaving a field null.
 */
package com.bridarex.raisingchild.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class ParentingImageText$$ViewBinder<T extends ParentingImageText> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a required view, which throws with the quoted field description when the id is
   * absent, then casts it to the declared field type, so a layout view of the wrong class fails at
   * the cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_cell_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_cell_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.layout_item_top, "field 'layoutItemTop'");
    target.layoutItemTop = finder.castView(view, R.id.layout_item_top, "field 'layoutItemTop'");
    view = finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'");
    target.rivHeader = finder.castView(view, R.id.riv_header, "field 'rivHeader'");
    view = finder.findRequiredView(source, R.id.riv_header_vip, "field 'rivHeaderVip'");
    target.rivHeaderVip = finder.castView(view, R.id.riv_header_vip, "field 'rivHeaderVip'");
    view = finder.findRequiredView(source, R.id.view_action_more, "field 'viewActionMore'");
    target.viewActionMore = finder.castView(view, R.id.view_action_more, "field 'viewActionMore'");
    view = finder.findRequiredView(source, R.id.view_user_state, "field 'viewUserState'");
    target.viewUserState = finder.castView(view, R.id.view_user_state, "field 'viewUserState'");
    view = finder.findRequiredView(source, R.id.view_user_nickname, "field 'viewUserNickname'");
    target.viewUserNickname = finder.castView(view, R.id.view_user_nickname, "field 'viewUserNickname'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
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
    // The id bt_like and the field likeImage do not share a name, so renaming either one must be
    // matched here and in the @Bind annotation by hand.
    view = finder.findRequiredView(source, R.id.bt_like, "field 'likeImage'");
    target.likeImage = finder.castView(view, R.id.bt_like, "field 'likeImage'");
    view = finder.findRequiredView(source, R.id.view_single_image, "field 'singleImageView'");
    target.singleImageView = finder.castView(view, R.id.view_single_image, "field 'singleImageView'");
    view = finder.findRequiredView(source, R.id.item_bottom_line, "field 'itemBottomLine'");
    // No cast is made because itemBottomLine is declared as a plain View.
    target.itemBottomLine = view;
  }

  /**
   * Sets to null the same seventeen fields that bind filled, so the holder stops referencing the
   * item views; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.llParent = null;
    target.layoutItemTop = null;
    target.rivHeader = null;
    target.rivHeaderVip = null;
    target.viewActionMore = null;
    target.viewUserState = null;
    target.viewUserNickname = null;
    target.tvTime = null;
    target.tvContent = null;
    target.nivImages = null;
    target.tvZanTotal = null;
    target.tvCommentTotal = null;
    target.tvShare = null;
    target.llLike = null;
    target.likeImage = null;
    target.singleImageView = null;
    target.itemBottomLine = null;
  }
}
