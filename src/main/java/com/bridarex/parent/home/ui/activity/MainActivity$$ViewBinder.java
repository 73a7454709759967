/*
 * Wires four views of a MainActivity subclass into its fields. bind looks up each view by resource
 * id in the source, casts it to the field's type and assigns it. unbind sets the same four fields
 * back to null. The quoted field names are the descriptions ButterKnife uses in its error when a
 * required view is missing or has the wrong type.
 */
package com.bridarex.parent.home.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.parent.home.ui.view.MainTabLayout;
import com.bridarex.parent.media.view.AudioFloatView;

public class MainActivity$$ViewBinder<T extends com.bridarex.parent.home.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local `view` is reused for every lookup, so each findRequiredView call must stay
    // directly before its own castView and assignment.
    view = finder.findRequiredView(source, R.id.right, "field 'rightLayout'");
    target.rightLayout = (MainTabLayout) finder.castView(view, R.id.right, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.floatView, "field 'floatView'");
    target.floatView = (AudioFloatView) finder.castView(view, R.id.floatView, "field 'floatView'");
    view = finder.findRequiredView(source, R.id.viewstub_remind_pop_layout, "field 'popViewStub'");
    target.popViewStub = (ViewStub) finder.castView(view, R.id.viewstub_remind_pop_layout, "field 'popViewStub'");
  }

  @Override
  public void unbind(T target) {
    // These nulls drop the target's view references once unbinding runs, and they cover the same
    // fields that bind set.
    target.rightLayout = null;
    target.mDrawerLayout = null;
    target.floatView = null;
    target.popViewStub = null;
  }
}
