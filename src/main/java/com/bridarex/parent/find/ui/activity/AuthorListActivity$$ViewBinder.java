/*
 * Binds AuthorListActivity's tab strip and pager fields to their views, and unbind clears them.
 * Each lookup uses findRequiredView, and the quoted field text names the field in any failure
 * message. castView turns the found view into the field's type.
 */
package com.bridarex.parent.find.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.tab.widget.SlidingTabLayout;

public class AuthorListActivity$$ViewBinder<T extends AuthorListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.authorlist_sliding_tab, "field 'slidingTabLayout'");
        target.slidingTabLayout = finder.castView(view, R.id.authorlist_sliding_tab, "field 'slidingTabLayout'");
        view = finder.findRequiredView(source, R.id.authorlist_viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.authorlist_viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.slidingTabLayout = null;
        target.viewPager = null;
    }
}
