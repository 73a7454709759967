/*
 * Binds the banner holder's two view fields. bind finds each view by id in the source, fails if
 * one is missing, and casts it into the target's field. unbind clears both fields so the holder
 * stops referencing the views.
 */
package com.bridarex.parent.schoolyard.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.quatevex.banner.SlideComponent;

public class SchoolHeadBannerHolder$$ViewBinder<T extends SchoolHeadBannerHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.school_banner, "field 'schoolBaner'");
    target.schoolBaner = finder.castView(view, R.id.school_banner, "field 'schoolBaner'");
    view = finder.findRequiredView(source, R.id.view_ads_type, "field 'ivAdv'");
    target.ivAdv = finder.castView(view, R.id.view_ads_type, "field 'ivAdv'");
  }

  @Override public void unbind(T target) {
    target.schoolBaner = null;
    target.ivAdv = null;
  }
}
