/*
 * Binds LoverRecyclerAdapter.ViewHolder: bind looks up view_liver_img in the source view, casts it
 * into mRoundedImageView, and fails through the finder if the view is missing, while unbind nulls
 * that field so the holder drops the view.
 */
package com.bridarex.school.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.makeramen.RoundedImageView;

public class LoverRecyclerAdapter$ViewHolder$$ViewBinder<T extends LoverRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_liver_img, "field 'mRoundedImageView'");
    target.mRoundedImageView = finder.castView(view, R.id.view_liver_img, "field 'mRoundedImageView'");
  }

  @Override public void unbind(final T target) {
    target.mRoundedImageView = null;
  }
}
