/*
 * Shows the hot Q&A list by hosting a HotQaListFragment with actMSG as its data, and on destroy
 * tells the shared ParentingAudioManager to stop its playingModel.
 */
package com.bridarex.parenting.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.media.parenting.recorderlibrary.ParentingAudioManager;
import com.bridarex.parenting.ui.fragment.HotQaListFragment;

/**
 * 热门问答列表
 */
public class HotQaListActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means a fresh start, so the fragment is pushed once; a
        // recreated activity relies on restored fragments instead.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(HotQaListFragment.class, actMSG);
        }
    }

    @Override
    protected void onDestroy() {
        ParentingAudioManager.getInstance().notifyCompletion(null);
        ParentingAudioManager.getInstance().stop(ParentingAudioManager.playingModel);
        super.onDestroy();
    }
}
