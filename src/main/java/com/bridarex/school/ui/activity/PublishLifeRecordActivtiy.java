package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.school.ui.fragment.PublishLifeRecordFragment;

/**
 * Hosts the life-record publishing page (PublishLifeRecordFragment), which reads its extras
 * ("publishtype", "videopath", "photo_group" ...) from this activity's intent.
 */
public class PublishLifeRecordActivtiy extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the restored fragment is kept; pushing again would add a duplicate.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(PublishLifeRecordFragment.class, actMSG);
        }
    }
}
