/*
 * Wires each view field of a RecommendVideo holder to the view with the matching id inside the
 * source, and nulls the fields on unbind. findRequiredView makes a missing id fail during bind,
 * and castView converts each view to its field's type.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class RecommendVideo$$ViewBinder<T extends RecommendVideo> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.iv_video_icon, "field 'videoIcon'");
    target.videoIcon = finder.castView(view, R.id.iv_video_icon, "field 'videoIcon'");
    view = finder.findRequiredView(source, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    target.ivAudioIcon = finder.castView(view, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is a plain View field, so no cast is needed.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
    target.zanOrReadcountTxt = finder.castView(view, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
    view = finder.findRequiredView(source, R.id.author_txt, "field 'authorTxt'");
    target.authorTxt = finder.castView(view, R.id.author_txt, "field 'authorTxt'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  @Override 
  public void unbind(T target) {
    target.imageview = null;
    target.videoIcon = null;
    target.ivAudioIcon = null;
    target.titleTxt = null;
    target.bottomLine = null;
    target.zanOrReadcountTxt = null;
    target.authorTxt = null;
    target.contentLayout = null;
  }
}
