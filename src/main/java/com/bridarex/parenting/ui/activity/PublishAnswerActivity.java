package com.bridarex.parenting.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parenting.ui.fragment.PublishAnswerFragment;

/**
 * Hosts PublishAnswerFragment (ask an expert a question). Callers pass the expert as the
 * "expertInfo" extra; it becomes the fragment's data.
 */
public class PublishAnswerActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            pushFragmentToBackStack(PublishAnswerFragment.class, actMSG.getData("expertInfo"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment starts its picker through this activity, so the result comes here.
        getTopFragment().onActivityResult(requestCode, resultCode, data);
    }
}
