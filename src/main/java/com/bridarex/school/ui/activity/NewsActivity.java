/*
 * Hosts a NewsFragment built from the "data" string in the launch message and records page-view
 * statistics on creation and destruction.
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.bridarex.school.ui.fragment.NewsFragment;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.PathManager;

/**
 * Activity for news
 */
public class NewsActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String data = actMSG.getString("data");
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SCH_NEWS_LIST, "", "", "2");

        // Adds the fragment only on a fresh start; on recreation the fragment manager restores it,
        // and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(getFragmentContainerId(), NewsFragment.newFragment(data)).commitAllowingStateLoss();
        }
        pvEvent(1);
    }

    private void pvEvent(int status){
        CountSetting.pvLeavePage10(status,getStayTime(),getPathId());
        // Only the opening call also sends the Umeng event; the closing call records the stay time
        // alone.
        if(status == 1){
            UmengStats.onEventId(getActivity(), "pv_sch_news_list");
        }
    }

    @Override
    protected void onDestroy() {
        pvEvent(0);
        super.onDestroy();
    }
}
