/*
 * Binds the four views the feed layout needs into a FeedFragment's package-visible fields, and
 * releases them again. bind looks each id up with findRequiredView, passing a field description
 * for when the view is missing, and castView converts the result to the field's type. unbind sets
 * the same four fields back to null, so the fragment keeps no views after its view is gone.
 */
package com.bridarex.parent.find.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.ui.uibase.widget.refreshlayout.SmartRefreshLayout;

public class FeedFragment$$ViewBinder<T extends FeedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // topLine skips castView because its field type is plain View.
    target.topLine = (View) finder.findRequiredView(source, R.id.list_top_line, "field 'topLine'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(
        (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.tipsRefreshView = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tips_refresh, "field 'tipsRefreshView'"), R.id.tips_refresh, "field 'tipsRefreshView'");
    target.mRecycleView = (RecyclerView) finder.castView(
        (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'"), R.id.recyclerView, "field 'mRecycleView'");
  }

  @Override
  public void unbind(T target) {
    target.topLine = null;
    target.refreshLayout = null;
    target.tipsRefreshView = null;
    target.mRecycleView = null;
  }
}
