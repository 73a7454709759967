/*
 * Connects the eleven views of the three-image holder's layout to its fields and clears them
 * again. For each field, bind finds the required view by id through the finder, then casts it to
 * the field's type and assigns it. The quoted name identifies the field if a lookup or cast fails.
 * The unbind method sets all eleven fields to null.
 */
package com.bridarex.parent.childtask.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TaskArticleThreeImgHolder$$ViewBinder<T extends TaskArticleThreeImgHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The lookup covers the image row container, the tag, count and title texts, the like and foot
   * layouts, and the three picture views. The holder later uses the three picture views in first,
   * second, third order.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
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
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'");
    target.tvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'tvArticleTitle'");
    view = finder.findRequiredView(source, R.id.img_first_imt, "field 'imgFirstImt'");
    target.imgFirstImt = finder.castView(view, R.id.img_first_imt, "field 'imgFirstImt'");
    view = finder.findRequiredView(source, R.id.img_second_img, "field 'imgSecondImg'");
    target.imgSecondImg = finder.castView(view, R.id.img_second_img, "field 'imgSecondImg'");
    view = finder.findRequiredView(source, R.id.img_third_img, "field 'imgThirdImg'");
    target.imgThirdImg = finder.castView(view, R.id.img_third_img, "field 'imgThirdImg'");
  }

  /**
   * Sets each field that bind assigned back to null, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.imageLayout = null;
    target.tvHotTag = null;
    target.textContentType = null;
    target.tvReadNumber = null;
    target.tvCommentNumber = null;
    target.likeLayout = null;
    target.footLayout = null;
    target.tvArticleTitle = null;
    target.imgFirstImt = null;
    target.imgSecondImg = null;
    target.imgThirdImg = null;
  }
}
