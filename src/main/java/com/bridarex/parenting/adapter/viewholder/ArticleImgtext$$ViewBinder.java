/*
 * Copies view references from an inflated single-image item layout into an ArticleImgtext holder's
 * fields, and nulls them on unbind. Each id is looked up through the ButterKnife Finder, which
 * fails on a missing view, and is then cast to the field type. The holder can use these fields
 * only between bind and unbind.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;

public class ArticleImgtext$$ViewBinder<T extends ArticleImgtext> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused across lookups, and each result is stored in its field straight away.
    View view;
    // The description string names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.iv_video_icon, "field 'ivVideoIcon'");
    target.ivVideoIcon = finder.castView(view, R.id.iv_video_icon, "field 'ivVideoIcon'");
    view = finder.findRequiredView(source, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    target.ivAudioIcon = finder.castView(view, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is a plain View, so no cast is needed.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
    target.zanOrReadcountTxt = finder.castView(view, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
    view = finder.findRequiredView(source, R.id.author_txt, "field 'authorTxt'");
    target.authorTxt = finder.castView(view, R.id.author_txt, "field 'authorTxt'");
    view = finder.findRequiredView(source, R.id.author_imageview, "field 'authorImageview'");
    target.authorImageview = finder.castView(view, R.id.author_imageview, "field 'authorImageview'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here, leaving none of the views held.
    target.imageview = null;
    target.ivVideoIcon = null;
    target.ivAudioIcon = null;
    target.titleTxt = null;
    target.bottomLine = null;
    target.zanOrReadcountTxt = null;
    target.authorTxt = null;
    target.authorImageview = null;
  }
}
