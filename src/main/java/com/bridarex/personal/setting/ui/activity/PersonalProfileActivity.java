/*
 * Hosts the personal profile fragment and records its page view. On create it registers the page
 * under MINE_INFORMATION and sends an entry record, and on destroy it sends an exit record with
 * the stay time.
 */
package com.bridarex.personal.setting.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parent.personal.tracking.PersonalStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.personal.setting.ui.fragment.PersonalProfileFragment;
import com.quatevex.common.utils.PathManager;

public class PersonalProfileActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null) {
            pushFragmentToBackStack(PersonalProfileFragment.class,"");
        }

        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_INFORMATION, "", "", "4");
        pvCount(1);
    }

    @Override
    protected void onDestroy() {
        pvCount(0);
        super.onDestroy();
    }

    /**
     * v passes straight through, with 1 for entry and 0 for exit, together with the current stay
     * time and path id.
     */
    public void pvCount(int v) {
        PersonalStatistics.recordPageStaySeventh(v, getStayTime(), getPathId());
    }
}
