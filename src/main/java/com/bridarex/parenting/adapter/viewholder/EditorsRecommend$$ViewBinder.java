/*
 * Copies view references from an inflated item layout into an EditorsRecommend holder's fields and
 * nulls them on unbind. Each id is looked up through the ButterKnife Finder, which fails when the
 * view is absent, and is then cast to the declared field type. The holder may only use these
 * fields after bind.
 */
package com.bridarex.parenting.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class EditorsRecommend$$ViewBinder<T extends EditorsRecommend> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup.
    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.iv_video_icon, "field 'ivVideoIcon'");
    target.ivVideoIcon = finder.castView(view, R.id.iv_video_icon, "field 'ivVideoIcon'");
    view = finder.findRequiredView(source, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    target.ivAudioIcon = finder.castView(view, R.id.iv_audio_icon, "field 'ivAudioIcon'");
    view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
    target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is a plain View, so it is stored without a cast.
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
    target.zanOrReadcountTxt = finder.castView(view, R.id.zan_or_readcount_txt, "field 'zanOrReadcountTxt'");
    view = finder.findRequiredView(source, R.id.author_txt, "field 'authorTxt'");
    target.authorTxt = finder.castView(view, R.id.author_txt, "field 'authorTxt'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    // The cast target here is RelativeLayout, the declared type of contentLayout.
    target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned.
    target.imageview = null;
    target.ivVideoIcon = null;
    target.ivAudioIcon = null;
    target.titleTxt = null;
    target.bottomLine = null;
    target.zanOrReadcountTxt = null;
    target.authorTxt = null;
    target.contentLayout = null;
  }
}
