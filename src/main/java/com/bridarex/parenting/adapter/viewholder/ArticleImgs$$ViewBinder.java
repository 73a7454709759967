/*
 * Copies view references from an inflated item layout into the fields of an ArticleImgs holder,
 * and clears them again. bind looks up each id through the ButterKnife Finder. That lookup fails
 * if the view is absent, and the result is then cast to the field's declared type. unbind nulls
 * every field, so the holder stops referring to the views. bind must run before the holder touches
 * any of these fields.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;

public class ArticleImgs$$ViewBinder<T extends ArticleImgs> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each result is stored in its field right away.
    View view;
    // The description string names the target field in the error ButterKnife raises when this id
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.niv_images, "field 'nivImages'");
    target.nivImages = finder.castView(view, R.id.niv_images, "field 'nivImages'");
    view = finder.findRequiredView(source, R.id.author_imageview, "field 'authorImageview'");
    target.authorImageview = finder.castView(view, R.id.author_imageview, "field 'authorImageview'");
    view = finder.findRequiredView(source, R.id.author_txt, "field 'authorTxt'");
    target.authorTxt = finder.castView(view, R.id.author_txt, "field 'authorTxt'");
    view = finder.findRequiredView(source, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
    target.zanOrReadcountTxt = finder.castView(view, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is declared as a plain View, so it is assigned without a cast.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.imageview1, "field 'imageview1'");
    target.imageview1 = finder.castView(view, R.id.imageview1, "field 'imageview1'");
    view = finder.findRequiredView(source, R.id.imageview2, "field 'imageview2'");
    target.imageview2 = finder.castView(view, R.id.imageview2, "field 'imageview2'");
    view = finder.findRequiredView(source, R.id.imageview3, "field 'imageview3'");
    target.imageview3 = finder.castView(view, R.id.imageview3, "field 'imageview3'");
  }

  @Override
  public void unbind(T target) {
    // After this, every bound field is null, so the holder must not bind data again until bind has
    // run on a fresh view.
    target.titleTxt = null;
    target.nivImages = null;
    target.authorImageview = null;
    target.authorTxt = null;
    target.zanOrReadcountTxt = null;
    target.bottomLine = null;
    target.imageview1 = null;
    target.imageview2 = null;
    target.imageview3 = null;
  }
}
