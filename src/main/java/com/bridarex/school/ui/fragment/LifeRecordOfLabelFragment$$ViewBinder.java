/*
 * Connects the fragment's list field to its layout: bind looks up the required view by id and
 * casts it into mListView, and unbind sets that field back to null.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.school.ui.views.loadmore.LifeGrowPtrListView;

public class LifeRecordOfLabelFragment$$ViewBinder<T extends LifeRecordOfLabelFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.lv_listview, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.mListView = null;
  }
}
