/*
 * Shows the other-family details screen. On creation it first passes the path id, a statistics
 * key, the current user's id and two fixed values to PathManager, then hosts
 * OtherFamilyDetailsFragment with the activity's message.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.KeepAudioPlay;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.ui.fragment.OtherFamilyDetailsFragment;
import com.quatevex.common.utils.PathManager;

@KeepAudioPlay
public class OtherFamilyDetailsActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.PERSONAL_ARCHIVES,
                UserManager.getInstance().getUserInfo().getUserid(), "", "4");
        // A fresh start pushes the fragment. After recreation reenterFragment is called instead,
        // with the same actMSG.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(OtherFamilyDetailsFragment.class, actMSG);
        } else {
            reenterFragment(OtherFamilyDetailsFragment.class, actMSG);
        }

    }
}
