/*
 * Hosts the new-post screen: on a first start it pushes PublishDynamicFragment with the
 * "topicInfo" object taken from the opening message.
 */
package com.bridarex.community.ui.activity;

import android.os.Bundle;

import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.community.ui.fragment.PublishDynamicFragment;

/**
 * 发布动态：承载 PublishDynamicFragment，把打开时传入的 "topicInfo"（modelex.TopicInfo，可为空）交给它。
 */
public class PublishDynamicActivity extends ControlConterActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is pushed only on a first creation; after a restore the saved fragment
        // state is used instead of pushing a second copy.
        if (savedInstanceState == null) {
            pushFragmentToBackStack(PublishDynamicFragment.class, actMSG.getObject("topicInfo"));
        }
    }
}
