/*
 * Runs the community tab inside a minimal container activity under Robolectric, with the shared
 * core host pointed at a local server and the shared module list replaced by two modules. setUp
 * saves both shared values before overwriting them. tearDown destroys the activity first and then
 * restores both values, so later tests see the previous host and modules. The single test checks
 * the tab strip's count and titles, then waits for the feed request to reach the server.
 */
package com.bridarex.community.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.bridarex.R;
import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.bean.ModelInfo;
import com.bridarex.parent.usersystem.ModelInfoManager;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.quatevex.subscription.http.HostConfig;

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
 * Community tab (CommunityTabFragment, nothing hosts it): shown in a fragment-container screen, it builds
 * one tab per community module the user has (feed zt10001, topics zt10002), and the feed tab pulls its first page (/feeds/find).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTabFragmentTest {

    /** A plain fragment-container screen showing the community tab (no screen of the app hosts it). */
    public static class Host extends ControlConterActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Null arguments mean the fragment gets no extras, so the tabs it builds can only come
            // from the module list set in setUp.
            pushFragmentToBackStack(CommunityTabFragment.class, null);
        }
    }

    private LocalServer server;
    /**
     * Kept so tearDown can put back the host that setUp overwrote with the local server's base.
     */
    private String savedCoreHost;
    private List<ModelInfo> savedModels;
    private ActivityController<Host> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreHost = HostConfig.getHostConfig().getmCoreHost();
        HostConfig.getHostConfig().setmCoreHost(server.base());
        // Copied into a new list, so tearDown restores the entries exactly as they were before
        // this test.
        savedModels = new ArrayList<>(ModelInfoManager.getInstance().getModelList());
        List<ModelInfo> models = new ArrayList<>();
        models.add(model("zt10001"));
        models.add(model("zt10002"));
        // Two modules in this order; the test expects one tab per id, with zt10001 first.
        ModelInfoManager.getInstance().setModelList(models);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is taken through the rest of its lifecycle before the shared host and
            // modules are restored.
            controller.pause().stop().destroy();
        }
        ModelInfoManager.getInstance().setModelList(savedModels);
        HostConfig.getHostConfig().setmCoreHost(savedCoreHost);
        server.close();
    }

    @Test
    public void theUsersModulesAreTabsAndTheFeedLoads() throws Exception {
        // visible() attaches the window, so the tab strip exists and its titles can be read.
        controller = Robolectric.buildActivity(Host.class).setup().visible();

        SlidingTabLayout tabs = (SlidingTabLayout) controller.get().findViewById(R.id.slidingtablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("动态", tabs.getTitleView(0).getText().toString());
        assertEquals("话题", tabs.getTitleView(1).getText().toString());
        // The assertion needs a non-null body recorded for /feeds/find, which is the proof that
        // the feed tab asked for its page.
        assertNotNull(server.awaitBody("/feeds/find"));
    }

    /**
     * Only the mid is filled; the test relies on no other ModelInfo field.
     */
    private static ModelInfo model(String mid) {
        ModelInfo model = new ModelInfo();
        model.setMid(mid);
        return model;
    }
}
