/*
 * Shows RegisterFragment in a plain fragment container with the title bar hidden, and opts out of
 * the base class's login-per-task behaviour.
 */
package com.bridarex.login.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.login.ui.fragment.RegisterFragment;

/**
 * Description:
 */
public class RegisterActivity extends BaseActivity {
    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleHeaderBar.setVisibility(View.GONE);
        setContentView(R.layout.fragment_general_container);

        // Only pushed on a first creation, since a restored state already holds the fragment.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(RegisterFragment.class, null);
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }
}
