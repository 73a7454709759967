/*
 * Binds a SingleAudioAndVideoSmallImageHolder to its layout through ButterKnife. bind looks up
 * each required view in source by id, casts it to the type of the matching holder field and stores
 * it there. unbind clears those same fields. The quoted field names are only descriptions that
 * ButterKnife uses in the error it raises when a required view is missing or has the wrong type.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class SingleAudioAndVideoSmallImageHolder$$ViewBinder<T extends com.bridarex.parent.find.ui.adapter.holder.SingleAudioAndVideoSmallImageHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup, because each view is stored on target right
    // after it is found.
    View view;
    // No castView here, because topLineSingleBigImage is declared as a plain View, so the found
    // view can be stored as is.
    view = finder.findRequiredView(source, R.id.top_line_single_big_image, "field 'topLineSingleBigImage'");
    target.topLineSingleBigImage = view;
    view = finder.findRequiredView(source, R.id.iv_album_small, "field 'ivAlbumSmall'");
    // castView turns the found View into the field's declared type, which is ImageView here; the
    // fields below are handled the same way.
    target.ivAlbumSmall = finder.castView(view, R.id.iv_album_small, "field 'ivAlbumSmall'");
    view = finder.findRequiredView(source, R.id.tv_album_time, "field 'tvAlbumTime'");
    target.tvAlbumTime = finder.castView(view, R.id.tv_album_time, "field 'tvAlbumTime'");
    view = finder.findRequiredView(source, R.id.rl_album_small, "field 'rlAlbumSmall'");
    target.rlAlbumSmall = finder.castView(view, R.id.rl_album_small, "field 'rlAlbumSmall'");
    view = finder.findRequiredView(source, R.id.tv_album_small_title, "field 'tvAlbumSmallTitle'");
    target.tvAlbumSmallTitle = finder.castView(view, R.id.tv_album_small_title, "field 'tvAlbumSmallTitle'");
    view = finder.findRequiredView(source, R.id.tv_hot_tag, "field 'tvHotTag'");
    target.tvHotTag = finder.castView(view, R.id.tv_hot_tag, "field 'tvHotTag'");
    view = finder.findRequiredView(source, R.id.tv_general_tag, "field 'tvGeneralTag'");
    target.tvGeneralTag = finder.castView(view, R.id.tv_general_tag, "field 'tvGeneralTag'");
    view = finder.findRequiredView(source, R.id.tv_find_gray_tag, "field 'tvFindGrayTag'");
    target.tvFindGrayTag = finder.castView(view, R.id.tv_find_gray_tag, "field 'tvFindGrayTag'");
    view = finder.findRequiredView(source, R.id.tv_read_number, "field 'tvReadNumber'");
    target.tvReadNumber = finder.castView(view, R.id.tv_read_number, "field 'tvReadNumber'");
    view = finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber'");
    target.tvCommentNumber = finder.castView(view, R.id.tv_comment_number, "field 'tvCommentNumber'");
    view = finder.findRequiredView(source, R.id.tv_origin_text, "field 'tvOriginText'");
    target.tvOriginText = finder.castView(view, R.id.tv_origin_text, "field 'tvOriginText'");
    view = finder.findRequiredView(source, R.id.tv_origin_suffix, "field 'tvOriginSuffix'");
    target.tvOriginSuffix = finder.castView(view, R.id.tv_origin_suffix, "field 'tvOriginSuffix'");
    view = finder.findRequiredView(source, R.id.ll_origin_group, "field 'llOriginGroup'");
    target.llOriginGroup = finder.castView(view, R.id.ll_origin_group, "field 'llOriginGroup'");
  }

  @Override
  public void unbind(T target) {
    // Nulls all thirteen fields set in bind, so the holder stops referring to the views it was
    // bound to.
    target.topLineSingleBigImage = null;
    target.ivAlbumSmall = null;
    target.tvAlbumTime = null;
    target.rlAlbumSmall = null;
    target.tvAlbumSmallTitle = null;
    target.tvHotTag = null;
    target.tvGeneralTag = null;
    target.tvFindGrayTag = null;
    target.tvReadNumber = null;
    target.tvCommentNumber = null;
    target.tvOriginText = null;
    target.tvOriginSuffix = null;
    target.llOriginGroup = null;
  }
}
