package com.bridarex.parenting.ui.activity;

import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parenting.ui.fragment.ParentingFragment;

public class ParentingActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Fresh starts only. The fragment is tagged with page "eduPage".
            pushFragmentToBackStack(ParentingFragment.class, actMSG.setPage("eduPage"));
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.ViewIds.fragment_container;
    }

}
