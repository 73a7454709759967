/*
 * Binds TagCardHolder's text field with ButterKnife. bind finds the required tv_item_tag_card view
 * in the source and casts it into tvItemTagCard, failing with the given field description if the
 * view is missing or of the wrong type. unbind sets that field back to null.
 */
package com.bridarex.parent.find.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class TagCardListAdapter$TagCardHolder$$ViewBinder<T extends TagCardListAdapter.TagCardHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_item_tag_card, "field 'tvItemTagCard'");
    target.tvItemTagCard = (TextView) finder.castView(view, R.id.tv_item_tag_card, "field 'tvItemTagCard'");
  }

  @Override public void unbind(T target) {
    target.tvItemTagCard = null;
  }
}
