/*
 * A container activity that hides the inherited title bar, uses the general container layout and
 * tells its superclass to place fragments in fragment_container.
 */
package com.bridarex.base.ui;

import android.os.Bundle;
import android.view.View;

import com.bridarex.R;

/**
 * control center
 */
public class ControlConterActivity extends SwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * hide title bar
         */
        mTitleHeaderBar.setVisibility(View.GONE);

        setContentView(R.layout.fragment_general_container);

    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }
}
