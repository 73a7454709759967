/*
 * Binds the fragment's view pager field to the required pager view found in the given source, and
 * clears that field again on unbind.
 */
package com.bridarex.community.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class CommunityTabFragment$$ViewBinder<T extends com.bridarex.community.ui.fragment.CommunityTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_community_container, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager_community_container, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference means the fragment no longer points at the old pager view once its
    // views go away.
    target.viewPager = null;
  }
}
