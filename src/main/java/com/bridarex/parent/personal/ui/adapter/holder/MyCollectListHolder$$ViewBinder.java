/*
 * Fills the three @Bind fields of MyCollectListHolder from the item view by id and clears them on
 * unbind. Each lookup uses findRequiredView, so a layout missing any of these ids fails during
 * bind with the field name in the message. castView then converts each view to the field's
 * declared type.
 */
package com.bridarex.parent.personal.ui.adapter.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class MyCollectListHolder$$ViewBinder<T extends com.bridarex.parent.personal.ui.adapter.holder.MyCollectListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_left_photo_around, "field 'imgLeftPhotoAround'");
    target.imgLeftPhotoAround = finder.castView(view, R.id.img_left_photo_around, "field 'imgLeftPhotoAround'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'");
    target.tvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'tvArticleTitle'");
    view = finder.findRequiredView(source, R.id.text_content_type, "field 'textContentType'");
    target.textContentType = finder.castView(view, R.id.text_content_type, "field 'textContentType'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls the same three fields it set, so the holder drops its references to the views.
    target.imgLeftPhotoAround = null;
    target.tvArticleTitle = null;
    target.textContentType = null;
  }
}
