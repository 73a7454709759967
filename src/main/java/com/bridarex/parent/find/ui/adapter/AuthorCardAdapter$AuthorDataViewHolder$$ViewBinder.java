/*
 * Binds the six view fields of an author-card row holder to their views by id, and clears them
 * again. bind looks up each required view under the given source, casts it to the field's type and
 * stores it on the target. unbind nulls the same six fields so the holder stops referencing the
 * row's views.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AuthorCardAdapter$AuthorDataViewHolder$$ViewBinder<T extends AuthorCardAdapter.AuthorDataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text ButterKnife puts in its error if the id is missing
    // from the source or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.circle_author_picture, "field 'circleAuthorPicture'");
    target.circleAuthorPicture = finder.castView(view, R.id.circle_author_picture, "field 'circleAuthorPicture'");
    view = finder.findRequiredView(source, R.id.tv_author_name, "field 'tvAuthorName'");
    target.tvAuthorName = finder.castView(view, R.id.tv_author_name, "field 'tvAuthorName'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.img_attention_ing, "field 'imgAttentionIng'");
    target.imgAttentionIng = finder.castView(view, R.id.img_attention_ing, "field 'imgAttentionIng'");
    view = finder.findRequiredView(source, R.id.layout_attention, "field 'layoutAttention'");
    target.layoutAttention = finder.castView(view, R.id.layout_attention, "field 'layoutAttention'");
    view = finder.findRequiredView(source, R.id.circle_header_vip, "field 'circleHeaderVip'");
    target.circleHeaderVip = finder.castView(view, R.id.circle_header_vip, "field 'circleHeaderVip'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind must be cleared here too, or the holder keeps a reference to that
    // view after unbinding.
    target.circleAuthorPicture = null;
    target.tvAuthorName = null;
    target.tvAttention = null;
    target.imgAttentionIng = null;
    target.layoutAttention = null;
    target.circleHeaderVip = null;
  }
}
