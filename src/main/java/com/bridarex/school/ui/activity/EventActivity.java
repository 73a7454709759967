/*
 * Hosts NoticeTabFragment and pushes it once with the value actMSG holds under "data".
 */
package com.bridarex.school.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.school.ui.fragment.NoticeTabFragment;

public class EventActivity extends ControlConterActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the restored state is reused, so the fragment is not pushed a second time.
        if(savedInstanceState == null){
            pushFragmentToBackStack(NoticeTabFragment.class,actMSG.getData("data"));
        }
    }
}
