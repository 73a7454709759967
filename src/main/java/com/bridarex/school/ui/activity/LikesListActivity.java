/*
 * Hosts LikesListFragment, handing it the inherited actMSG, and pushes it only when there is no
 * saved state.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.school.ui.fragment.LikesListFragment;

public class LikesListActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null) {
            pushFragmentToBackStack(LikesListFragment.class, actMSG);
        }
    }
}
