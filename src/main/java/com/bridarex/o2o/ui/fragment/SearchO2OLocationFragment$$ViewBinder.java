/*
 * Connects the fragment's view fields and click handling to its inflated layout. bind looks up
 * each view by resource id in the source, casts it to the field's type and stores it on the target
 * fragment. Four of the views also get a click listener that forwards to the fragment's single
 * onClick method. unbind sets the same sixteen fields back to null, so until bind runs, and after
 * unbind, none of them can be used.
 */
package com.bridarex.o2o.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

/**
 * Typed to the fragment so each assignment writes straight into its fields; this only works
 * because those fields are package-visible rather than private.
 */
public class SearchO2OLocationFragment$$ViewBinder<T extends com.bridarex.o2o.ui.fragment.SearchO2OLocationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field description when the id is absent
    // from the source, so a renamed or removed layout id shows up at bind time rather than as a
    // later null field.
    view = finder.findRequiredView(source, R.id.layout_start_search, "field 'layoutStartSearch'");
    target.layoutStartSearch = finder.castView(view, R.id.layout_start_search, "field 'layoutStartSearch'");
    view = finder.findRequiredView(source, R.id.rl_select_city, "field 'rl_select_city'");
    target.rl_select_city = finder.castView(view, R.id.rl_select_city, "field 'rl_select_city'");
    view = finder.findRequiredView(source, R.id.layout_result_search, "field 'layoutResultSearch'");
    target.layoutResultSearch = finder.castView(view, R.id.layout_result_search, "field 'layoutResultSearch'");
    view = finder.findRequiredView(source, R.id.lv_select_city, "field 'lv_select_city'");
    target.lv_select_city = finder.castView(view, R.id.lv_select_city, "field 'lv_select_city'");
    // This view both fills a field and receives clicks, so the single lookup is reused for the
    // field and for the listener below.
    view = finder.findRequiredView(source, R.id.view_search_clear, "field 'viewSearchClear' and method 'onClick'");
    target.viewSearchClear = finder.castView(view, R.id.view_search_clear, "field 'viewSearchClear'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so one tap reaches onClick at most once. Every listener passes the clicked view, which lets
    // onClick tell the four ids apart.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_edit_keywords, "field 'viewEditKeywords'");
    target.viewEditKeywords = finder.castView(view, R.id.view_edit_keywords, "field 'viewEditKeywords'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location' and method 'onClick'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_kindergarten, "field 'rl_kindergarten'");
    target.rl_kindergarten = finder.castView(view, R.id.rl_kindergarten, "field 'rl_kindergarten'");
    view = finder.findRequiredView(source, R.id.lv_kindergarten, "field 'lv_kindergarten'");
    target.lv_kindergarten = finder.castView(view, R.id.lv_kindergarten, "field 'lv_kindergarten'");
    view = finder.findRequiredView(source, R.id.empty_page, "field 'layoutEmptyPage'");
    target.layoutEmptyPage = finder.castView(view, R.id.empty_page, "field 'layoutEmptyPage'");
    view = finder.findRequiredView(source, R.id.iv_status_icon, "field 'iconEmpty'");
    target.iconEmpty = finder.castView(view, R.id.iv_status_icon, "field 'iconEmpty'");
    view = finder.findRequiredView(source, R.id.tv_status_msg, "field 'msgEmpty'");
    target.msgEmpty = finder.castView(view, R.id.tv_status_msg, "field 'msgEmpty'");
    view = finder.findRequiredView(source, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    target.loadmoreContrainer = finder.castView(view, R.id.loadmore_contrainer, "field 'loadmoreContrainer'");
    view = finder.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.ll_result = finder.castView(view, R.id.ll_result, "field 'll_result'");
    view = finder.findRequiredView(source, R.id.iv_city_arrow, "field 'iv_city_arrow'");
    target.iv_city_arrow = finder.castView(view, R.id.iv_city_arrow, "field 'iv_city_arrow'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back bar has no field; it is looked up only so its clicks can be forwarded to onClick.
    view = finder.findRequiredView(source, R.id.bar_back, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the sixteen fields assigned in bind. The back bar needs nothing here because it
   * was never stored, and the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.layoutStartSearch = null;
    target.rl_select_city = null;
    target.layoutResultSearch = null;
    target.lv_select_city = null;
    target.viewSearchClear = null;
    target.viewEditKeywords = null;
    target.tv_location = null;
    target.rl_kindergarten = null;
    target.lv_kindergarten = null;
    target.layoutEmptyPage = null;
    target.iconEmpty = null;
    target.msgEmpty = null;
    target.loadmoreContrainer = null;
    target.ll_result = null;
    target.iv_city_arrow = null;
    target.tv_city = null;
  }
}
