/*
 * Shows the switch user page by hosting UserSwitchManagerFragment with no arguments, adding it
 * only on first creation.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.school.ui.fragment.UserSwitchManagerFragment;

/**
 * 切换用户页面
 */
@KeepAudioPlay
public class UserPermSwitchActivity extends ControlConterActivity {

    @Override
    protected boolean needCountActivityPageEvent() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When saved state exists, nothing is pushed or re-entered here, unlike the two sibling
        // activities.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(UserSwitchManagerFragment.class, null);
        }
    }
}
