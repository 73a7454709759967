package com.bridarex.parenting.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parenting.ui.fragment.SearchParentingFragment;

/**
 * Hosts SearchParentingFragment (search of parenting articles, audio-visual and Q&A). Callers
 * start it with no extras.
 */
public class SearchParentingActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pushFragmentToBackStack(SearchParentingFragment.class, null);
        }
    }
}
