/*
 * Binds MyCourseActivity's tab strip and pager to their layout views by id. It fails with the
 * field name in the message when a required view is absent, and it clears both fields on unbind.
 */
package com.bridarex.parent.article.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;
import com.calvorix.view.tab.widget.SlidingTabLayout;

public class MyCourseActivity$$ViewBinder<T extends MyCourseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.course_sliding_tab, "field 'courseSlidingTab'");
        target.courseSlidingTab = finder.castView(view, R.id.course_sliding_tab, "field 'courseSlidingTab'");
        target.viewPager = finder.castView(finder.findRequiredView(source, R.id.course_viewPager,
                "field 'viewPager'"), R.id.course_viewPager, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the view references lets the views be released after the activity is done with
        // them.
        target.courseSlidingTab = null;
        target.viewPager = null;
    }
}
