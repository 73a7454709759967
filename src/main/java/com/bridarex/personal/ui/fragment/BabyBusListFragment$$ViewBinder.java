/*
 * Connects the bus-list fragment's list view and swipe-refresh container by resource id in bind,
 * and fails with the quoted field name if either is missing. unbind clears both fields.
 */
package com.bridarex.personal.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.bridarex.R;

public class BabyBusListFragment$$ViewBinder<T extends BabyBusListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_listview_babylist, "field 'mLvListviewBabylist'");
        target.mLvListviewBabylist = finder.castView(view, R.id.lv_listview_babylist, "field 'mLvListviewBabylist'");
        view = finder.findRequiredView(source, R.id.fl_babybuslist, "field 'mFlBabybuslist'");
        target.mFlBabybuslist = finder.castView(view, R.id.fl_babybuslist, "field 'mFlBabybuslist'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the fragment drop its references to the views once they are
        // released.
        target.mLvListviewBabylist = null;
        target.mFlBabybuslist = null;
    }
}
