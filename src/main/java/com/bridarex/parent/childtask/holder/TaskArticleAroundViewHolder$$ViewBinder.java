/*
 * Connects eight views of the holder's layout to its fields and later releases them. The bind
 * method finds each view by resource id through the finder, casts it to the field's type and
 * stores it on the target. The quoted field name is passed along for the error message if a
 * required view is missing or has the wrong type. The unbind method sets the same eight fields
 * back to null, so it should only follow a bind.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TaskArticleAroundViewHolder$$ViewBinder<T extends TaskArticleAroundViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls looks up one required view by id in the source and then casts it to the
   * field's declared type, such as ImageView or FrameLayout. The finder reports a failure naming
   * the field instead of leaving it null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_right_photo_around, "field 'imgRightPhotoAround'");
    target.imgRightPhotoAround = finder.castView(view, R.id.img_right_photo_around, "field 'imgRightPhotoAround'");
    view = finder.findRequiredView(source, R.id.tv_article_title_around, "field 'tvArticleTitleAround'");
    target.tvArticleTitleAround = finder.castView(view, R.id.tv_article_title_around, "field 'tvArticleTitleAround'");
    view = finder.findRequiredView(source, R.id.tv_hot_tag, "field 'tvHotTag'");
    target.tvHotTag = finder.castView(view, R.id.tv_hot_tag, "field 'tvHotTag'");
    view = finder.findRequiredView(source, R.id.text_content_type, "field 'textContentType'");
    target.textContentType = finder.castView(view, R.id.text_content_type, "field 'textContentType'");
    view = finder.findRequiredView(source, R.id.tv_read_number, "field 'tvReadNumber'");
    target.tvReadNumber = finder.castView(view, R.id.tv_read_number, "field 'tvReadNumber'");
    view = finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber'");
    target.tvCommentNumber = finder.castView(view, R.id.tv_comment_number, "field 'tvCommentNumber'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'likeLayout'");
    target.likeLayout = finder.castView(view, R.id.like_layout, "field 'likeLayout'");
    view = finder.findRequiredView(source, R.id.foot_layout, "field 'footLayout'");
    target.footLayout = finder.castView(view, R.id.foot_layout, "field 'footLayout'");
  }

  /**
   * Clears every field that bind set, so the target stops holding the views.
   */
  @Override public void unbind(T target) {
    target.imgRightPhotoAround = null;
    target.tvArticleTitleAround = null;
    target.tvHotTag = null;
    target.textContentType = null;
    target.tvReadNumber = null;
    target.tvCommentNumber = null;
    target.likeLayout = null;
    target.footLayout = null;
  }
}
