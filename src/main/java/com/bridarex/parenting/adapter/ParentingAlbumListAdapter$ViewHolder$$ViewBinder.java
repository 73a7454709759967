/*
 * ButterKnife binder for ParentingAlbumListAdapter.ViewHolder. bind finds the four views by id in
 * the source and casts them into the holder fields; unbind sets the same fields back to null.
 * findRequiredView fails on a missing id, and castView fails on a view of the wrong type; both
 * name the quoted field in the error.
 */
package com.bridarex.parenting.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class ParentingAlbumListAdapter$ViewHolder$$ViewBinder<T extends ParentingAlbumListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_subject_icon, "field 'ivSubjectIcon'");
    target.ivSubjectIcon = (ImageView) finder.castView(view, R.id.iv_subject_icon, "field 'ivSubjectIcon'");
    view = finder.findRequiredView(source, R.id.ftv_subject_name, "field 'ftvSubjectName'");
    target.ftvSubjectName = (FontTextView) finder.castView(view, R.id.ftv_subject_name, "field 'ftvSubjectName'");
    view = finder.findRequiredView(source, R.id.rl_subject, "field 'rlSubject'");
    target.rlSubject = (RelativeLayout) finder.castView(view, R.id.rl_subject, "field 'rlSubject'");
    view = finder.findRequiredView(source, R.id.gv_photos, "field 'gridView'");
    target.gridView = (GridView) finder.castView(view, R.id.gv_photos, "field 'gridView'");
  }

  /**
   * Nulls the fields so the holder keeps no references to the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivSubjectIcon = null;
    target.ftvSubjectName = null;
    target.rlSubject = null;
    target.gridView = null;
  }
}
