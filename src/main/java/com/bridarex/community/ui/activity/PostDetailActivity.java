/*
 * Hosts PostDetailFragment for one FeedInfo, reports how long the page was shown on each pause,
 * and stops shared audio playback when destroyed.
 */
package com.bridarex.community.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.community.ui.fragment.PostDetailFragment;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.utils.statistics.StatisticsEvent;
import com.bridarex.utils.statistics.StatisticsManager;
import com.quatevex.bridarex.compiler.annotation.TrackName;

/**
 * 帖子详情
 */
@TrackName(name = "社区帖子详情")
public class PostDetailActivity extends ControlConterActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // feedInfo is set only here, so after recreation from saved state it stays null and no
            // stay time is reported.
            feedInfo = (FeedInfo) actMSG.getObject("feedInfo");
            pushFragmentToBackStack(PostDetailFragment.class, feedInfo);
        }
    }

    private long startTime;
    private FeedInfo feedInfo;
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume opens a new timing span, and onPause closes it.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // startTime 0 means no span is open, so a pause without a prior resume reports nothing.
        if(startTime>0){
            // time spent on the page, rounded up to whole seconds
            long readytime = (long)Math.ceil((System.currentTimeMillis()-startTime)/1000.0);
            // Because of the rounding up, any span of at least one millisecond counts: 1500 ms
            // becomes 2 seconds.
            if(readytime > 0 && feedInfo != null){
                StatisticsManager.getInstance().reportEvent(StatisticsEvent.POST_DETAIL_STAY_TIME, feedInfo.getObjId(),String.valueOf(readytime));
            }
            startTime = 0L;
        }
    }

    @Override
    protected void onDestroy() {
        ParentingAudioManager.getInstance().notifyCompletion(null);
        ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
        super.onDestroy();
    }
}
