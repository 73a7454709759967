package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.school.ui.fragment.BabySignFragment;

/**
 * Shows the attendance (sign-in) calendar of the baby (BabySignFragment).
 * The fragment reads "title" from this intent and gets "data" (a push's payload, if any).
 */
public class BabySignActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored fragment is kept; pushing again would add a duplicate.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(BabySignFragment.class, actMSG.getData("data"));
        }
    }
}
