/*
 * Looks up each view that SearchParentingFragment uses by its id in the given source, stores it in
 * the matching field of the target, and points the three clickable views at the target's single
 * onClick(View). Every lookup goes through findRequiredView, so bind needs the fragment's layout
 * to contain all of these ids. unbind later sets the eleven view fields back to null so the
 * fragment stops holding them. The clear icon and the search button get both a field and a
 * listener, while the back bar gets only a listener.
 */
package com.bridarex.parenting.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class SearchParentingFragment$$ViewBinder<T extends SearchParentingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_search_clear, "field 'viewSearchClear' and method 'onClick'");
    target.viewSearchClear = finder.castView(view, R.id.view_search_clear, "field 'viewSearchClear'");
    // DebouncingOnClickListener hands the click to doClick, which passes the clicked view on, so
    // onClick can tell the three views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ftv_search, "field 'ftvSearch' and method 'onClick'");
    target.ftvSearch = finder.castView(view, R.id.ftv_search, "field 'ftvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_edit_keywords, "field 'viewEditKeywords'");
    target.viewEditKeywords = finder.castView(view, R.id.view_edit_keywords, "field 'viewEditKeywords'");
    view = finder.findRequiredView(source, R.id.layout_start_search, "field 'layoutStartSearch'");
    target.layoutStartSearch = finder.castView(view, R.id.layout_start_search, "field 'layoutStartSearch'");
    view = finder.findRequiredView(source, R.id.layout_result_search, "field 'layoutResultSearch'");
    target.layoutResultSearch = finder.castView(view, R.id.layout_result_search, "field 'layoutResultSearch'");
    view = finder.findRequiredView(source, R.id.empty_page, "field 'layoutEmptyPage'");
    target.layoutEmptyPage = finder.castView(view, R.id.empty_page, "field 'layoutEmptyPage'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.view_keyword, "field 'viewKeywordList'");
    target.viewKeywordList = finder.castView(view, R.id.view_keyword, "field 'viewKeywordList'");
    view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'iconEmpty'");
    target.iconEmpty = finder.castView(view, R.id.iv_status_icon, "field 'iconEmpty'");
    view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'msgEmpty'");
    target.msgEmpty = finder.castView(view, R.id.tv_status_msg, "field 'msgEmpty'");
    // The fragment has no field for bar_back, so only the listener is attached here and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewSearchClear = null;
    target.ftvSearch = null;
    target.viewEditKeywords = null;
    target.layoutStartSearch = null;
    target.layoutResultSearch = null;
    target.layoutEmptyPage = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.viewKeywordList = null;
    target.iconEmpty = null;
    target.msgEmpty = null;
  }
}
