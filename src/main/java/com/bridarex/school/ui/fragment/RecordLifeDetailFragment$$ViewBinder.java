/*
 * Wires the detail fragment's two view fields: bind finds each required view by id in the source
 * and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.lorreza.ptr.loadmore.LoadMoreListViewContainer;

public class RecordLifeDetailFragment$$ViewBinder<T extends RecordLifeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_record_comment, "field 'lvRecordComment'");
    target.lvRecordComment = finder.castView(view, R.id.lv_record_comment, "field 'lvRecordComment'");
    view = finder.findRequiredView(source, R.id.lvc_record_more, "field 'lvcRecordMore'");
    target.lvcRecordMore = finder.castView(view, R.id.lvc_record_more, "field 'lvcRecordMore'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets late callbacks in the fragment see null and skip their work.
    target.lvRecordComment = null;
    target.lvcRecordMore = null;
  }
}
