package com.bridarex.o2o.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.o2o.ui.fragment.SearchO2OLocationFragment;

/**
 * Hosts SearchO2OLocationFragment (pick a city). The launch message, with "locationcity" and
 * "cityinfos", becomes the fragment's data; the fragment sets the result and finishes.
 */
public class SearchO2OLocationActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && actMSG != null) {
            pushFragmentToBackStack(SearchO2OLocationFragment.class, actMSG);
        }
    }
}
