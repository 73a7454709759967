/*
 * ButterKnife view binder for MediaTagsViewHolder. bind looks up the three tag text views, the tip
 * view and the margin view by id in source and stores them in the holder's package-private fields.
 * unbind sets all five fields back to null. The ids must agree with the @Bind annotations in the
 * holder, and a required view missing from the layout makes the lookup fail with the quoted field
 * description.
 */
package com.bridarex.parent.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class MediaTagsViewHolder$$ViewBinder<T extends MediaTagsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag_one, "field 'tvTagOne'");
    target.tvTagOne = finder.castView(view, R.id.tv_tag_one, "field 'tvTagOne'");
    view = finder.findRequiredView(source, R.id.tv_tag_two, "field 'tvTagTwo'");
    target.tvTagTwo = finder.castView(view, R.id.tv_tag_two, "field 'tvTagTwo'");
    view = finder.findRequiredView(source, R.id.tv_tag_three, "field 'tvTagThree'");
    target.tvTagThree = finder.castView(view, R.id.tv_tag_three, "field 'tvTagThree'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
    // The margin field is a plain View, so it is stored without a cast.
    target.viewMargin = view;
  }

  @Override
  public void unbind(T target) {
    target.tvTagOne = null;
    target.tvTagTwo = null;
    target.tvTagThree = null;
    target.tvTips = null;
    target.viewMargin = null;
  }
}
