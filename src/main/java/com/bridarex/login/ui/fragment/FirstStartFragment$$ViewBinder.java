/*
 * Binds FirstStartFragment's image and action button to their layout views, routes debounced
 * clicks on the button to onClick, and clears both fields on unbind.
 */
package com.bridarex.login.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bridarex.R;
import com.calvorix.view.FontTextView;

public class FirstStartFragment$$ViewBinder<T extends FirstStartFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_image, "field 'viewImage'");
    target.viewImage = finder.castView(view, R.id.view_image, "field 'viewImage'");
    // One lookup serves both the field and the click handler, so a missing ftv_action view makes
    // binding fail for both.
    view = finder.findRequiredView(source, R.id.ftv_action, "field 'ftvAction' and method 'onClick'");
    target.ftvAction = finder.castView(view, R.id.ftv_action, "field 'ftvAction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.viewImage = null;
    target.ftvAction = null;
  }
}
