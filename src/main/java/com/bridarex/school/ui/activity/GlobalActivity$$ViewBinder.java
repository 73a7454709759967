/*
 * Binds the three views GlobalActivity needs, looking each up by id in the given source and
 * storing it in the activity's field. The floating action button and layout are cast to their own
 * types. unbind nulls the same fields so the views are not held after teardown.
 */
package com.bridarex.school.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.calvorix.view.rapidfloatingactionbutton.RapidFloatingActionLayout;

public class GlobalActivity$$ViewBinder<T extends GlobalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so a layout
    // without any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.view_background, "field 'mViewBackground'");
    target.mViewBackground = view;
    view = finder.findRequiredView(source, R.id.rapidfloatingactionbutton, "field 'mRapidfloatingactionbutton'");
    target.mRapidfloatingactionbutton = finder.castView(view, R.id.rapidfloatingactionbutton, "field 'mRapidfloatingactionbutton'");
    view = finder.findRequiredView(source, R.id.rapidflatingactionlayout, "field 'mRapidFloatingActionLayout'");
    target.mRapidFloatingActionLayout = finder.castView(view, R.id.rapidflatingactionlayout, "field 'mRapidFloatingActionLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewBackground = null;
    target.mRapidfloatingactionbutton = null;
    target.mRapidFloatingActionLayout = null;
  }
}
