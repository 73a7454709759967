/*
 * Hosts RecordLifeDetailFragment, pushing it with actMSG only on first creation so that recreation
 * does not push a second copy.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.school.ui.fragment.RecordLifeDetailFragment;

public class RecordLifeDetailActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pushFragmentToBackStack(RecordLifeDetailFragment.class, actMSG);
        }
    }
}
