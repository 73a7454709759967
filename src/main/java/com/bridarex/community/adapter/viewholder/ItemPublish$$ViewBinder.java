/*
 * Wires the five views of a publish item into the package-visible fields of ItemPublish and clears
 * them again. bind looks up each id in the source view through the ButterKnife Finder, which fails
 * with the quoted field description when an id is missing. It then casts the view to the field's
 * type. unbind nulls the same five fields, and ItemPublish reaches bind through ButterKnife.bind
 * in onFindView.
 */
package com.bridarex.community.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.CircleImageView;
import com.calvorix.view.FontTextView;

public class ItemPublish$$ViewBinder<T extends ItemPublish> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rivHeader = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.riv_header, "field 'rivHeader'"), R.id.riv_header, "field 'rivHeader'");
    target.tvState = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
    target.ivRepeat = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_repeat, "field 'ivRepeat'"), R.id.iv_repeat, "field 'ivRepeat'");
    target.ivCancel = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel'"), R.id.iv_cancel, "field 'ivCancel'");
    target.pbUploadingProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_uploading_progress, "field 'pbUploadingProgress'"), R.id.pb_uploading_progress, "field 'pbUploadingProgress'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's view references, so bind must run again before any of
    // these fields is used.
    target.rivHeader = null;
    target.tvState = null;
    target.ivRepeat = null;
    target.ivCancel = null;
    target.pbUploadingProgress = null;
  }
}
