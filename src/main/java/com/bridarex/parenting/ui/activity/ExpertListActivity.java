/*
 * Hosts ExpertListFragment, with no arguments, in the fragment_container view.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parenting.ui.fragment.ExpertListFragment;

public class ExpertListActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped on recreation, so the restored fragment isn't pushed a second time.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(ExpertListFragment.class, null);
        }
    }

    /**
     * Tells the base class which container receives pushed fragments.
     */
    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }
}
