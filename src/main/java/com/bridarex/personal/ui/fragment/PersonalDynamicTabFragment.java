/*
 * Sets up a two-tab pager under a sliding tab layout and listens on MessageCenter for count
 * updates. Each count is appended after its tab's fixed title. The receiver is registered in
 * onViewCreated and removed in onDestroyView under the same toString key.
 */
package com.bridarex.personal.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.calvorix.message.MessageCenter;
import com.calvorix.message.MessageReceiver;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Map;

/**
 * @desc 我的-我的动态: my posts (PersonalDynamicFragment) and my replies (PersonalReplyDynamicFragment) in two
 * tabs; each list posts its count on "update_personal_dynamictab" (tabId 0 posts, 1 replies) and its tab shows it.
 */
public class PersonalDynamicTabFragment extends BaseFragment {

    @Bind(R.id.slidingtablayout)
    SlidingTabLayout mSlidingTabLayout;
    @Bind(R.id.viewpager_container)
    ViewPager viewpagerContainer;

    /**
     * Indexed by tabId and used as the base text that counts are appended to, so their order must
     * match fragmentList.
     */
    private String[] titles = {"动态", "回复"};

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_dynamic_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHeaderTitle("我的动态");
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new PersonalDynamicFragment());
        fragmentList.add(new PersonalReplyDynamicFragment());
        mSlidingTabLayout.setViewPager(viewpagerContainer, titles, this, fragmentList);
        // The key given to MessageReceiver is the one that unregister uses in onDestroyView, so
        // both must come from this.toString().
        MessageCenter.register("update_personal_dynamictab", new MessageReceiver(this.toString()) {
            @Override
            public void onMessage(Map<String, Object> params, Bundle bundle) {
                Object tabId = params.get("tabId");
                Object tabNum = params.get("tabNum");
                // Drops a message once the tab layout is unbound, when tabId is not an Integer, or
                // when tabNum is missing. For example, tabId 1 with tabNum 3 sets the second title
                // to its base text, a space and 3.
                if (mSlidingTabLayout != null && tabId instanceof Integer && tabNum != null) {
                    int index = (Integer) tabId;
                    mSlidingTabLayout.getTitleView(index).setText(titles[index] + " " + tabNum);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the base teardown stops messages from reaching the tab layout after
        // the view is gone.
        MessageCenter.unregister(this.toString());
        super.onDestroyView();
    }
}
