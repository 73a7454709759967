/*
 * Hosts OtherPersonalAttentionFragment_1 and passes it this activity's launch data.
 */
package com.bridarex.community.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.community.ui.fragment.OtherPersonalAttentionFragment_1;

public class PersonalAttentionActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is pushed when actMSG is null or the activity is being recreated.
        if (savedInstanceState == null && actMSG != null)
            pushFragmentToBackStack(OtherPersonalAttentionFragment_1.class, actMSG);
    }

}
