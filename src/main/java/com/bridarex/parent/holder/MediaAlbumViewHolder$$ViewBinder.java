/*
 * ButterKnife view binder for MediaAlbumViewHolder. bind looks up each required view by id in
 * source and casts it into the matching package-private field, and unbind sets those three fields
 * back to null. The ids and field names here must agree with the @Bind annotations in the holder,
 * and a required view missing from the layout makes the lookup fail with the quoted field
 * description.
 */
package com.bridarex.parent.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class MediaAlbumViewHolder$$ViewBinder<T extends MediaAlbumViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_audio_album_icon, "field 'imgAudioAlbumIcon'");
    target.imgAudioAlbumIcon = finder.castView(view, R.id.img_audio_album_icon, "field 'imgAudioAlbumIcon'");
    view = finder.findRequiredView(source, R.id.tv_audio_album_title, "field 'tvAudioAlbumTitle'");
    target.tvAudioAlbumTitle = finder.castView(view, R.id.tv_audio_album_title, "field 'tvAudioAlbumTitle'");
    view = finder.findRequiredView(source, R.id.tv_audio_album_count, "field 'tvAudioAlbumCount'");
    target.tvAudioAlbumCount = finder.castView(view, R.id.tv_audio_album_count, "field 'tvAudioAlbumCount'");
  }

  @Override
  public void unbind(T target) {
    target.imgAudioAlbumIcon = null;
    target.tvAudioAlbumTitle = null;
    target.tvAudioAlbumCount = null;
  }
}
