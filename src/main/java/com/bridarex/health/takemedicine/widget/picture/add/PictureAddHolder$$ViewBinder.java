/*
 * Finds the picture and close image views in a holder's inflated row and assigns them to its
 * public fields; unbind clears both fields.
 */
package com.bridarex.health.takemedicine.widget.picture.add;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class PictureAddHolder$$ViewBinder<T extends com.bridarex.health.takemedicine.widget.picture.add.PictureAddHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // bind views
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");

    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");

  }

  @Override
  public void unbind(T target) {
    target.ivPicture = null;
    target.ivClose = null;
  }
}
