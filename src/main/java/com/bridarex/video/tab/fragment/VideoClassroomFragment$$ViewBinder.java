/*
 * Binds the classroom fragment's views by resource id into its fields and routes clicks on the
 * three tappable areas (both buy layouts and the web error layout) to the fragment's single
 * onClick. bind must run after the layout is inflated and before any field is used; unbind clears
 * every field it set and leaves the views' click listeners in place.
 */
package com.bridarex.video.tab.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;

public class VideoClassroomFragment$$ViewBinder<T extends VideoClassroomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; every id here is required, so a layout lacking any of
    // them makes findRequiredView throw, naming the field from the description string.
    View view;
    view = finder.findRequiredView(source, R.id.layout_image_buy, "field 'layoutImageBuy' and method 'onClick'");
    target.layoutImageBuy = view;
    // The debouncing base class drops a click that arrives right after another one, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlBuy_new, "field 'layoutBuyNew' and method 'onClick'");
    target.layoutBuyNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivTip_new, "field 'ivTipNew'");
    // castView converts the found view to the field's declared type, here the animated image view,
    // and fails with the same description if the types differ.
    target.ivTipNew = finder.castView(view, R.id.ivTip_new, "field 'ivTipNew'");
    view = finder.findRequiredView(source, R.id.image_buy, "field 'imageBuy'");
    target.imageBuy = finder.castView(view, R.id.image_buy, "field 'imageBuy'");
    view = finder.findRequiredView(source, R.id.layout_buy, "field 'layout_buy'");
    // Stored without castView because the field is a plain View.
    target.layout_buy = view;
    view = finder.findRequiredView(source, R.id.text_original_price_title, "field 'tvOriginalPriceTitle'");
    target.tvOriginalPriceTitle = finder.castView(view, R.id.text_original_price_title, "field 'tvOriginalPriceTitle'");
    view = finder.findRequiredView(source, R.id.text_original_price, "field 'tvOriginalPrice'");
    target.tvOriginalPrice = finder.castView(view, R.id.text_original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.text_present_price, "field 'tvPresentPrice'");
    target.tvPresentPrice = finder.castView(view, R.id.text_present_price, "field 'tvPresentPrice'");
    view = finder.findRequiredView(source, R.id.text_present_price_end, "field 'tvPresentPriceEnd'");
    target.tvPresentPriceEnd = finder.castView(view, R.id.text_present_price_end, "field 'tvPresentPriceEnd'");
    view = finder.findRequiredView(source, R.id.tv_list_title, "field 'tv_list_title'");
    target.tv_list_title = finder.castView(view, R.id.tv_list_title, "field 'tv_list_title'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.layout_web_error, "field 'layout_web_error' and method 'onClick'");
    // The cast result fills the field, while the listener goes on the uncast view; both refer to
    // the same object.
    target.layout_web_error = finder.castView(view, R.id.layout_web_error, "field 'layout_web_error'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_scrollView, "field 'layout_scrollView'");
    target.layout_scrollView = finder.castView(view, R.id.layout_scrollView, "field 'layout_scrollView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the fragment's references to the old view tree; a field read
    // after this point is null.
    target.layoutImageBuy = null;
    target.layoutBuyNew = null;
    target.ivTipNew = null;
    target.imageBuy = null;
    target.layout_buy = null;
    target.tvOriginalPriceTitle = null;
    target.tvOriginalPrice = null;
    target.tvPresentPrice = null;
    target.tvPresentPriceEnd = null;
    target.tv_list_title = null;
    target.recyclerView = null;
    target.webView = null;
    target.layout_web_error = null;
    target.layout_scrollView = null;
  }
}
