/*
 * Hosts CommunityTopicFragment under a visible header whose title comes from the launch data.
 */
package com.bridarex.community.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.community.ui.fragment.CommunityTopicFragment;

public class CommunityTopicActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleHeaderBar.setVisibility(View.VISIBLE);
        String title = actMSG.getString("title");
        // Falls back to "社区" when the title key is missing or empty.
        setHeaderTitle(TextUtils.isEmpty(title)?"社区":title);
        // Pushes the fragment only on a fresh start, not when the activity is recreated from saved
        // state.
        if (savedInstanceState == null)
            pushFragmentToBackStack(CommunityTopicFragment.class, null);
    }

}
