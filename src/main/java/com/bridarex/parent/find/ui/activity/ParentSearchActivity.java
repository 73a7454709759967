/*
 * Search screen that gives its base class a hot-word start fragment and a result fragment, and
 * turns off immersion mode. `jump` starts it from a given activity and does nothing when that
 * activity is null.
 */
package com.bridarex.parent.find.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.bridarex.parent.find.ui.SearchBaseActivity;
import com.bridarex.parent.find.ui.fragment.SearchHotWordFragment;
import com.bridarex.parent.find.ui.fragment.SearchResultBaseFragment;
import com.bridarex.parent.find.ui.fragment.SearchResultFragment;

public class ParentSearchActivity extends SearchBaseActivity{
    private SearchHotWordFragment searchFragment;
    private SearchResultBaseFragment resultFragment;

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    public static void jump(Activity activity){
        if (activity != null) {
            activity.startActivity(new Intent(activity, ParentSearchActivity.class));
        }
    }

    @Override
    public SearchHotWordFragment getSearchStartFragment() {
        // Each fragment is created on the first request and the same instance is returned on later
        // calls, so repeated lookups do not build new fragments.
        if (searchFragment == null) {
            searchFragment = new SearchHotWordFragment();
        }
        return searchFragment;
    }

    @Override
    public SearchResultBaseFragment getSearchResultFragment(){
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
        }
        return resultFragment;
    }
}
