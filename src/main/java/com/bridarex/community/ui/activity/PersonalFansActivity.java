/*
 * Hosts OtherPersonalFansFragment_1 and passes it this activity's launch data.
 */
package com.bridarex.community.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.community.ui.fragment.OtherPersonalFansFragment_1;

public class PersonalFansActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation from saved state or when actMSG is null, leaving no fragment
        // pushed.
        if (savedInstanceState == null && actMSG != null)
            pushFragmentToBackStack(OtherPersonalFansFragment_1.class, actMSG);
    }

}
