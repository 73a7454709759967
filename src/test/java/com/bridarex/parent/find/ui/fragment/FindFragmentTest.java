package com.bridarex.parent.find.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.params.AppParams;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.find.bean.TabTitleBean;
import com.bridarex.parent.find.ui.activity.ParentSearchActivity;
import com.bridarex.parent.home.ui.activity.MainActivity;
import com.bridarex.school.SameThreadRequests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Find tab with server-defined channels and recommended feed channel: the find tab of the main
 * screen builds one page per cached channel (the feed channel a FeedFragment, the follow channel a FollowFragment),
 * the feed channel asks /infofeed/userrecommend (type 1) for 15 items with the baby's age and month (under the keys
 * babyAge and babyMonth), the shown channel's page is told it is hidden when another tab is shown and visible
 * again on return, and the search icon opens the search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    private ActivityController<MainActivity> controller;

    private static final String FEED = "/infofeed/userrecommend/v1.4";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        SameThreadRequests.install(); // first: each request (the shell's start-up version check too) ends in this test
        server = new LocalServer();
        List<TabTitleBean> tabs = new ArrayList<>();
        tabs.add(tab(3, "Follow", "follow_fragment"));
        tabs.add(tab(4, "Picked", "big_data_fragment"));
        AppParams.getInstance().getParamsCache().saveParam("find_tab", tabs);
    }

    @After
    public void tearDown() throws Exception {
        // closes the main screen, which also stops its start-up login chain (onDestroy): else both go on into the
        // next test (the chain storing this test's babies and user, the screen its listeners)
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SameThreadRequests.restore();
        server.close();
    }

    @Test
    public void channelsBecomePagesTheFeedLoadsAndSearchOpens() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity activity = controller.get();
        // the start-up update check (/app 1008) was answered as the screen opened (its requests run on this thread)
        // and set the hosts of the app's environment: point them back here
        shadowOf(Looper.getMainLooper()).idle();
        HostConfig.getInstance().setApiUrl(server.base());
        HostConfig.getInstance().setServerUrl(server.base() + "/ZTHServer");
        activity.findViewById(R.id.tab_layout_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FindFragment find = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FindFragment) {
                find = (FindFragment) fragment;
            }
        }
        assertNotNull(find);
        ViewPager pager = (ViewPager) find.getView().findViewById(R.id.find_viewpage);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Picked", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(find.getChildFragmentManager().getFragments().size() >= 1);
        Fragment feed = null;
        for (Fragment child : find.getChildFragmentManager().getFragments()) {
            feed = child instanceof FeedFragment ? child : feed;
        }
        assertNotNull(feed);
        assertEquals(1, pager.getCurrentItem());

        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.queries.containsKey(FEED);
            }
        }));
        server.awaitBody(FEED);
        // the first page's request: once its rows show, the list asks for the next page too
        JSONObject sent = null;
        for (int i = 0; sent == null; i++) {
            if (FEED.equals(server.requests.get(i).path)) {
                sent = server.requests.get(i).json();
            }
        }
        assertEquals(15, sent.getIntValue("count"));
        assertEquals(1, sent.getIntValue("type"));
        assertTrue(sent.containsKey("babyAge"));
        assertTrue(sent.containsKey("babyMonth"));

        activity.findViewById(R.id.tab_layout_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(feed.getUserVisibleHint());
        activity.findViewById(R.id.tab_layout_find).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feed.getUserVisibleHint());

        find.getView().findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentSearchActivity.class.getName(), search.getComponent().getClassName());
    }

    private static TabTitleBean tab(int id, String name, String type) {
        TabTitleBean bean = new TabTitleBean();
        bean.setId(id);
        bean.setName(name);
        bean.setFragmentType(type);
        return bean;
    }
}
