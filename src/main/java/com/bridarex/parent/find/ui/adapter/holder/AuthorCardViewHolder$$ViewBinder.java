/*
 * Copies the three views of an author-card item into an AuthorCardViewHolder's fields and clears
 * them again. bind must run before the holder's initView uses the recycler field.
 */
package com.bridarex.parent.find.ui.adapter.holder;

import butterknife.ButterKnife;

import com.bridarex.R;

public class AuthorCardViewHolder$$ViewBinder<T extends com.bridarex.parent.find.ui.adapter.holder.AuthorCardViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and cast to the field's type, so a missing id or a mismatched widget
   * fails here.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    target.horizontalRecyclerAuthor = finder.castView(finder.findRequiredView(source, R.id.horizontal_recycler_author, "field 'horizontalRecyclerAuthor'"), R.id.horizontal_recycler_author, "field 'horizontalRecyclerAuthor'");
    target.tvAuthorCardTitle = finder.castView(finder.findRequiredView(source, R.id.tv_author_card_title, "field 'tvAuthorCardTitle'"), R.id.tv_author_card_title, "field 'tvAuthorCardTitle'");
    target.tvAuthorCardGuide = finder.castView(finder.findRequiredView(source, R.id.tv_author_card_guide, "field 'tvAuthorCardGuide'"), R.id.tv_author_card_guide, "field 'tvAuthorCardGuide'");
  }

  /**
   * Nulls the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.horizontalRecyclerAuthor = null;
    target.tvAuthorCardTitle = null;
    target.tvAuthorCardGuide = null;
  }
}
