/*
 * Hosts EncyclopediaDetailFragment and hands it the ParentingRecommendItem stored under
 * parentingData in actMSG.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.modelex.ParentingRecommendItem;
import com.bridarex.parenting.ui.fragment.EncyclopediaDetailFragment;

public class EncyclopediaDetailActivity extends ControlConterActivity {

    private ParentingRecommendItem parentingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after a restore the fragment manager brings the fragment back,
        // and parentingData stays null.
        if (savedInstanceState == null) {
            parentingData = (ParentingRecommendItem) actMSG.getObject("parentingData");
            pushFragmentToBackStack(EncyclopediaDetailFragment.class, parentingData);
        }
    }
}
