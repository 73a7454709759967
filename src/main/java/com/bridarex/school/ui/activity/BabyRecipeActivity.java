package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.school.ui.fragment.BabyRecipeFragment;

/**
 * Shows the weekly recipe of the baby's school (BabyRecipeFragment).
 * The fragment reads "title" from this intent and gets "data" (a push's payload, if any).
 */
public class BabyRecipeActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored fragment is kept; pushing again would add a duplicate.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(BabyRecipeFragment.class, actMSG.getData("data"));
        }
    }
}
