/*
 * Hosts WeeklyListFragment, pushing it with the launch extras only when there is no saved state,
 * and on destroy reports completion to ParentingAudioManager and stops its current playing model
 * before the base teardown runs.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.parenting.ui.fragment.WeeklyListFragment;

/**
 * 宝贝一周Fragment事件呈现中转Activity--容器Activity
 */

public class WeeklyListActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            pushFragmentToBackStack(WeeklyListFragment.class, actMSG);
        }
    }

    @Override
    protected void onDestroy() {
        // Both audio calls come before super.onDestroy, so playback is ended while the activity is
        // still intact.
        ParentingAudioManager.getInstance().notifyCompletion(null);
        ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
        super.onDestroy();
    }
}
