/*
 * Hosts the bus list fragment and hands it the data stored under busInfos in actMSG.
 */
package com.bridarex.personal.setting.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.personal.setting.ui.fragment.BabyBusListFragment;

/**
 * @desc 宝宝班车列表
 */

public class BabyBusListActivity extends ControlConterActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation, because after a restore the back stack is rebuilt and pushing
        // again would add a duplicate fragment.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(BabyBusListFragment.class, actMSG.getData("busInfos"));
        }

    }
}
