/*
 * Opens the Q&A list screen for an expert and checks its tab strip against a local server. The
 * test counts the tabs, then reads the tagged title view in each of the strip's children in order.
 * setUp swaps the shared HostConfig core host for the server's address, and tearDown puts the
 * saved one back, so later tests see the host they had before.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My Q&A: ParentingQaListActivity, opened for an expert (authEduQa 1), puts one tab per list over its
 * pages, each showing its page's title.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentingQaListActivityTest {

    private LocalServer server;
    private String savedHost;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The core host is process-wide state, so its earlier value is kept for tearDown to
        // restore.
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    @Test
    public void eachTabShowsItsPageTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentingQaListActivity.class)
                .putExtra("authEduQa", 1);
        ParentingQaListActivity activity = Robolectric.buildActivity(ParentingQaListActivity.class, intent).setup().get();
        SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.slidingtablayout);
        // The layout's first child is taken as the strip holding one view per tab, in tab order.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        String[] titles = {"未回答", "已回答", "我问", "我听"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            // Each tab's title is read from the child view tagged "tab_custom" and compared,
            // position by position, against the expected array.
            assertEquals(titles[i], ((TextView) strip.getChildAt(i).findViewWithTag("tab_custom")).getText().toString());
        }
    }
}
