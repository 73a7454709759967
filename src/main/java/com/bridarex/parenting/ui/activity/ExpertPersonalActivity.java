/*
 * Hosts ExpertPersonFragment and passes it the whole actMSG as its data.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parenting.ui.fragment.ExpertPersonFragment;

public class ExpertPersonalActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No fragment is pushed on recreation or when actMSG is null.
        if (savedInstanceState == null && actMSG != null) {
            pushFragmentToBackStack(ExpertPersonFragment.class, actMSG);
        }
    }
}
