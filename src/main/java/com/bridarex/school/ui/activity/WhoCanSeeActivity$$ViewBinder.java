/*
 * Binds WhoCanSeeActivity's toolbar and list fields to the views with ids tb_who_see and see_list
 * in the given source, failing through the finder if either is absent. unbind clears both fields
 * so the activity stops referencing the views.
 */
package com.bridarex.school.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.ToolBarView;

public class WhoCanSeeActivity$$ViewBinder<T extends WhoCanSeeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_who_see, "field 'tbTitle'");
    target.tbTitle = finder.castView(view, R.id.tb_who_see, "field 'tbTitle'");
    view = finder.findRequiredView(source, R.id.see_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.see_list, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.tbTitle = null;
    target.mListView = null;
  }
}
