/*
 * Binds the layout view with id webView into the fragment's webviewLayout field when bind runs,
 * and sets that field back to null on unbind.
 */
package com.bridarex.personal.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.widget.H5WebView;

public class BeanFragment$$ViewBinder<T extends com.bridarex.personal.ui.fragment.BeanFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView takes the field description so that the failure it reports when webView is
    // absent names the field.
    view = finder.findRequiredView(source, R.id.webView, "field 'webviewLayout'");
    target.webviewLayout = finder.castView(view, R.id.webView, "field 'webviewLayout'");
  }

  @Override public void unbind(T target) {
    target.webviewLayout = null;
  }
}
