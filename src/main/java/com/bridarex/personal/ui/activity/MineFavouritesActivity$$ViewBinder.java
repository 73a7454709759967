/*
 * ButterKnife binder that looks up four required views in the source and assigns them to the
 * activity's package-private fields, then nulls the same fields on unbind.
 */
package com.bridarex.personal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.lorreza.ptr.mrecylerview.LRecyclerView;

public class MineFavouritesActivity$$ViewBinder<T extends com.bridarex.personal.ui.activity.MineFavouritesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is missing and castView checks the view type; each
    // description string names the target field for those error messages.
    View view;
    view = finder.findRequiredView(source, R.id.layout_status, "field 'layoutStatus'");
    target.layoutStatus = (LinearLayout) finder.castView(view, R.id.layout_status, "field 'layoutStatus'");
    view = finder.findRequiredView(source, R.id.iv_title_bar_left, "field 'viewBack'");
    target.viewBack = (ImageView) finder.castView(view, R.id.iv_title_bar_left, "field 'viewBack'");
    view = finder.findRequiredView(source, R.id.tv_title_bar_title, "field 'viewTitle'");
    target.viewTitle = (FontTextView) finder.castView(view, R.id.tv_title_bar_title, "field 'viewTitle'");
    view = finder.findRequiredView(source, R.id.view_favourites, "field 'viewFavourites'");
    target.viewFavourites = (LRecyclerView) finder.castView(view, R.id.view_favourites, "field 'viewFavourites'");
  }

  /**
   * Clearing the references after unbind lets the views be released along with their layout.
   */
  @Override
  public void unbind(T target) {
    target.layoutStatus = null;
    target.viewBack = null;
    target.viewTitle = null;
    target.viewFavourites = null;
  }
}
