/*
 * Binds the search screen's views and click handlers at runtime. bind looks up each id through the
 * Finder, casts the view into the matching field of the target, and gives the clear icon, the
 * search text and the back bar a listener that forwards to target.onClick. unbind sets to null all
 * eight fields that bind filled but leaves the click listeners on the views.
 */
package com.bridarex.raisingchild.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class SerachParentingActicleActivity$$ViewBinder<T extends SerachParentingActicleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to be in the layout, and the quoted text names the field
    // and method in the error raised when it is absent.
    view = finder.findRequiredView(source, R.id.view_search_clear, "field 'viewSearchClear' and method 'onClick'");
    target.viewSearchClear = finder.castView(view, R.id.view_search_clear, "field 'viewSearchClear'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so onClick is not run twice for one tap.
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
    // These views get no listener here; the activity attaches its own text, key, item and page
    // listeners in initView.
    view = finder.findRequiredView(source, R.id.view_edit_keywords, "field 'viewEditKeywords'");
    target.viewEditKeywords = finder.castView(view, R.id.view_edit_keywords, "field 'viewEditKeywords'");
    view = finder.findRequiredView(source, R.id.layout_start_search, "field 'layoutStartSearch'");
    target.layoutStartSearch = finder.castView(view, R.id.layout_start_search, "field 'layoutStartSearch'");
    view = finder.findRequiredView(source, R.id.layout_result_search, "field 'layoutResultSearch'");
    target.layoutResultSearch = finder.castView(view, R.id.layout_result_search, "field 'layoutResultSearch'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.view_keyword, "field 'viewKeywordList'");
    target.viewKeywordList = finder.castView(view, R.id.view_keyword, "field 'viewKeywordList'");
    // The back bar is bound for its click only and is stored in no field, so unbind has nothing to
    // clear for it.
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
    target.tabLayout = null;
    target.viewPager = null;
    target.viewKeywordList = null;
  }
}
