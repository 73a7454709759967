/*
 * Binds the views of DSBridgeWebApiActivity through ButterKnife. bind looks up each view by id in
 * source, casts it into the matching activity field, and attaches debounced click listeners to
 * four of them. unbind nulls the same fields.
 */
package com.bridarex.parent.web.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.FontTextView;
import com.calvorix.view.NormalImageView;
import com.bridarex.parent.media.view.X5WebView;

public class DSBridgeWebApiActivity$$ViewBinder<T extends DSBridgeWebApiActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused as scratch for each lookup that also needs a click listener attached.
    View view;
    // The description string appears in the error that findRequiredView raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.img_extra_icon, "field 'imgExtraIcon' and method 'onClickRightSign'");
    target.imgExtraIcon = finder.castView(view, R.id.img_extra_icon, "field 'imgExtraIcon'");
    // DebouncingOnClickListener drops rapid repeat taps. All four clickable views route to
    // onClickRightSign, which gets the clicked view so it can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickRightSign(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClickRightSign'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickRightSign(clickedView);
      }
    });
    target.mTopbarTv = finder.castView(finder.findRequiredView(source, R.id.topbarTv, "field 'mTopbarTv'"), R.id.topbarTv, "field 'mTopbarTv'");
    view = finder.findRequiredView(source, R.id.tv_extra_info, "field 'mTvExtraInfo' and method 'onClickRightSign'");
    target.mTvExtraInfo = finder.castView(view, R.id.tv_extra_info, "field 'mTvExtraInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickRightSign(clickedView);
      }
    });
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
    target.mTopbarWebview = finder.castView(finder.findRequiredView(source, R.id.topbar_webview, "field 'mTopbarWebview'"), R.id.topbar_webview, "field 'mTopbarWebview'");
    // mLineDivider and mStatusIcon are kept as plain View fields, so no cast is needed.
    target.mLineDivider = finder.findRequiredView(source, R.id.line_divider, "field 'mLineDivider'");
    view = finder.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClickRightSign'");
    target.mTvClose = finder.castView(view, R.id.tv_close, "field 'mTvClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickRightSign(clickedView);
      }
    });
    target.statusTv = finder.castView(finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'"), R.id.statusTv, "field 'statusTv'");
    target.mStatusIcon = finder.findRequiredView(source, R.id.statusIcon, "field 'mStatusIcon'");
    target.mProgressBar = finder.castView(finder.findRequiredView(source, R.id.web_view_pb, "field 'mProgressBar'"), R.id.web_view_pb, "field 'mProgressBar'");
    // The first missing id throws during bind, so the fields bound after it stay unset.
    target.mWebViewFl = finder.castView(finder.findRequiredView(source, R.id.web_view_fl, "field 'mWebViewFl'"), R.id.web_view_fl, "field 'mWebViewFl'");
  }

  /**
   * Releases every view reference that bind assigned. The target's view fields must not be used
   * after this.
   */
  @Override public void unbind(T target) {
    target.imgExtraIcon = null;
    target.mIvBack = null;
    target.mTopbarTv = null;
    target.mTvExtraInfo = null;
    target.mWebView = null;
    target.mTopbarWebview = null;
    target.mLineDivider = null;
    target.mTvClose = null;
    target.statusTv = null;
    target.mStatusIcon = null;
    target.mProgressBar = null;
    target.mWebViewFl = null;
  }
}
