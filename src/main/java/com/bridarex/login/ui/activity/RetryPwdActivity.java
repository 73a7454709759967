/*
 * Shows RetryPwdFragment in a fragment container and passes on all of the intent's extras to it.
 * The KEY_TYPE extra, whose values are TYPE_RETYPWD or TYPE_LOGIN_BIND, decides page counting and
 * the statistics class name.
 */
package com.bridarex.login.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.login.ui.fragment.RetryPwdFragment;

/**
 * Description:
 */
public class RetryPwdActivity extends BaseActivity {

    /**
     * Values for the KEY_TYPE extra. The fragment receives them through the forwarded extras.
     */
    public static final int TYPE_RETYPWD = 0;
    public static final int TYPE_LOGIN_BIND = 1;

    public static final String KEY_TYPE = "type";
    public static final String KEY_BIND_NO = "bindNo";


    @Override
    protected boolean applyLoginEveryTask() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTitleHeaderBar.setVisibility(View.GONE);
        setContentView(R.layout.fragment_general_container);

        if (savedInstanceState == null) {
            // The whole extras bundle is forwarded, so KEY_TYPE and KEY_BIND_NO reach the fragment
            // unchanged.
            pushFragmentToBackStack(RetryPwdFragment.class, getIntent().getExtras());
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected boolean needCountActivityPageEvent() {
        // A missing KEY_TYPE reads as -1 and falls back to the base class, while any present type
        // forces counting. An explicit -1 is treated as missing.
        return getIntent().getIntExtra(KEY_TYPE, -1) != -1 ? true : super.needCountActivityPageEvent();
    }

    @Override
    public String buildClassName() {
        // With TYPE_LOGIN_BIND the name is getClassNameWithParam(1), so the two modes are recorded
        // under separate names.
        return getIntent().getIntExtra(KEY_TYPE, -1) != -1 ? getClassNameWithParam(getIntent().getIntExtra(KEY_TYPE, -1)) : super.buildClassName();
    }
}
