/*
 * Hosts a fragment for one label, with the title header hidden. show passes the label name in an
 * extra, and onCreate pushes LifeRecordOfLabelFragment with it.
 */
package com.bridarex.school.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.school.ui.fragment.LifeRecordOfLabelFragment;

/**
* @Description: 话题的详情
 */
public class LifeReocrdOfLabelActivity extends BaseActivity {

    private static final String EXTRA_KEY_LABEL_NEMA = "extra_key_label_name";

    /**
     * Initialised to an empty string, but onCreate overwrites it with getStringExtra, which
     * returns null if the extra is absent.
     */
    private String labelName = "";

    public static void show(Activity activity, String labelName) {
        Intent intent = new Intent(activity, LifeReocrdOfLabelActivity.class);
        intent.putExtra(EXTRA_KEY_LABEL_NEMA, labelName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_life_record_of_label);
        mTitleHeaderBar.setVisibility(View.GONE);
        labelName = getIntent().getStringExtra(EXTRA_KEY_LABEL_NEMA);
        // The fragment is pushed only on a fresh start, not when the activity is recreated from
        // saved state.
        if (savedInstanceState == null)
            pushFragmentToBackStack(LifeRecordOfLabelFragment.class, labelName);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.fragment_container;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the top fragment, which assumes a fragment was pushed as onCreate
        // does.
        getTopFragment().onActivityResult(requestCode, resultCode, data);
    }
}
