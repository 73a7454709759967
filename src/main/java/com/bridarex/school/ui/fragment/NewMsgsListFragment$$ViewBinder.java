/*
 * Puts the load-more container and the list view of a NewMsgsListFragment layout into its two
 * fields by id, and ButterKnife's findRequiredView throws if either view is absent.
 */
package com.bridarex.school.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.bridarex.R;

public class NewMsgsListFragment$$ViewBinder<T extends NewMsgsListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mListViewContainer = finder.castView((View) finder.findRequiredView(source, R.id.lvc_new_msgs, "field 'mListViewContainer'"), R.id.lvc_new_msgs, "field 'mListViewContainer'");
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_listview_msgs, "field 'mListView'"), R.id.lv_listview_msgs, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same two fields bind filled, so the fragment keeps no views once unbound.
        target.mListViewContainer = null;
        target.mListView = null;
    }
}
