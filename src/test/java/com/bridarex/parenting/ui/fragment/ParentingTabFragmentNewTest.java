/*
 * Hosts ParentingTabFragmentNew in a test-only ControlConterActivity and checks that a single
 * configured channel becomes a single tab that triggers a question-list request. setUp replaces
 * the user manager's NewUrlConfig with one whose edu channel list holds just the Q&A tab, so the
 * tab count and title depend only on this test. tearDown destroys the activity, then restores both
 * the saved config and the core host.
 */
package com.bridarex.parenting.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.base.ui.ControlConterActivity;
import com.quatevex.subscription.http.HostConfig;
import com.bridarex.model.NewUrlConfig;
import com.bridarex.parent.LocalServer;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Old parenting tab (ParentingTabFragmentNew, nothing hosts it): shown in a fragment-container screen as
 * the app's other old pages are, it builds one tab per configured parenting channel, named by the server; the Q&A
 * channel (tab id "1") opens ParentingQaFragment, which asks /edu/getQuestionList.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentingTabFragmentNewTest {

    /** A plain fragment-container screen showing the tab page (no screen of the app hosts it). */
    public static class Host extends ControlConterActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The fragment is pushed right after super.onCreate, so the tab page exists once
            // setup() returns.
            pushFragmentToBackStack(ParentingTabFragmentNew.class, null);
        }
    }

    private LocalServer server;
    private String savedCoreHost;
    private NewUrlConfig savedConfig;
    private ActivityController<Host> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
        // The user manager is shared across tests, so its config is saved here and put back in
        // tearDown.
        savedConfig = SBApplication.getUserManager().getNewConfig();
        NewUrlConfig config = new NewUrlConfig();
        List<NewUrlConfig.EduPage.TopTabs> tabs = new ArrayList<>();
        NewUrlConfig.EduPage.TopTabs qa = new NewUrlConfig.EduPage.TopTabs();
        // Tab id "1" is what should select the Q&A page, which is expected to ask
        // /edu/getQuestionList.
        qa.setTabId("1");
        qa.setName("Ask experts");
        tabs.add(qa);
        config.setEduChannel(tabs);
        SBApplication.getUserManager().setNewConfig(config);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SBApplication.getUserManager().setNewConfig(savedConfig);
        HostConfig.getHostConfig().setmCoreHost(savedCoreHost);
        server.close();
    }

    @Test
    public void theConfiguredQaChannelIsATabThatLoadsTheQuestions() throws Exception {
        server.answer("/edu/getQuestionList", "{\"isCanQuestion\":\"1\",\"hotQuestionList\":[]}");
        controller = Robolectric.buildActivity(Host.class).setup().visible();

        SlidingTabLayout tabs = (SlidingTabLayout) controller.get().findViewById(R.id.slidingtablayout);
        assertEquals(1, tabs.getTabCount());
        // The tab title must be the configured name, "Ask experts", as given by the server config.
        assertEquals("Ask experts", tabs.getTitleView(0).getText().toString());
        // The Q&A page's request only has to carry a query object.
        assertTrue(server.awaitBody("/edu/getQuestionList").containsKey("query"));
    }
}
