/*
 * Hosts the parenting screen as a single ParentingFragment and tells the base class to place
 * fragments in R.id.fragment_container.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parenting.ui.fragment.ParentingFragment;

public class ParentingActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Fresh starts only. The fragment gets the "eduPage" extra as its data.
            pushFragmentToBackStack(ParentingFragment.class, actMSG.getData("eduPage"));
        }
    }

    /**
     * This id replaces the base class's default as the container for this activity's fragments.
     */
    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

}
