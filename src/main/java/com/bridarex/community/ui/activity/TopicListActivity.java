/*
 * Hosts a topic's post list: on a first start it pushes TopicListFragment with the "topicInfo"
 * object from the opening message.
 */
package com.bridarex.community.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.community.ui.fragment.TopicListFragment;

/**
 * 话题帖子列表：承载 TopicListFragment，把打开时传入的 "topicInfo"（modelex.TopicInfo）交给它。
 */
public class TopicListActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is pushed only when not restoring, so a recreated activity does not stack a
        // second list fragment.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(TopicListFragment.class, actMSG.getObject("topicInfo"));
        }
    }
}
