/*
 * Finds the img_pic view in a holder's row and assigns it to imgPic; unbind clears the field.
 */
package com.bridarex.health.takemedicine.widget.picture.list;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PictureListHolder$$ViewBinder<T extends com.bridarex.health.takemedicine.widget.picture.list.PictureListHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // bind views
    view = finder.findRequiredView(source, R.id.img_pic, "field 'imgPic'");
    target.imgPic = finder.castView(view, R.id.img_pic, "field 'imgPic'");

  }

  @Override
  public void unbind(T target) {
    target.imgPic = null;
  }
}
