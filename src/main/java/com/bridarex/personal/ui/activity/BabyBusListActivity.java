/*
 * Screen shell that shows one fragment, pushed once on first creation with data read from the
 * inherited actMSG.
 */
package com.bridarex.personal.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.personal.ui.fragment.BabyBusListFragment;

/**
 * Hosts BabyBusListFragment, passing actMSG.getData("busInfos") as its argument.
 */
public class BabyBusListActivity extends ControlConterActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {//避免重新启动时fragment重复创建
            // Whatever getData returns for "busInfos" is passed on as is, with no check here.
            pushFragmentToBackStack(BabyBusListFragment.class, actMSG.getData("busInfos"));
        }
    }
}
