/*
 * Hosts ParentingHomepageFragment in a plain BaseActivityNew and checks its feed request and two
 * kinds of feed rows against a LocalServer. Each test registers the /edu/feed answer first, builds
 * the activity, then adds the fragment with commitNow so it is attached and its views exist before
 * any polling. tearDown takes the activity through pause, stop and destroy, then restores the
 * saved core URL and closes the server.
 */
package com.bridarex.raisingchild.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.bridarex.R;
import com.bridarex.base.ui.BaseActivityNew;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Parenting tab: ParentingHomepageFragment, the first tab of the old main shell (base.ui.MainActivity),
 * asks /edu/feed for the recommended feed (request_type 1) as it shows and lists the articles in its
 * "recommended" page. (Hosted here in a BaseActivityNew page, as the shell's own setup stops at its school
 * tab, SchoolFragmentNew, whose layout does not bind: another part's.)
 */
@RunWith(RobolectricTestRunner.class)
public class ParentingHomepageFragmentTest {

    private LocalServer server;
    private String savedCoreUrl;
    /**
     * Null until a test builds the activity; tearDown checks it before ending the lifecycle.
     */
    private ActivityController<BaseActivityNew> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void theTabAsksForTheFeedAndListsIt() throws Exception {
        server.answer("/edu/feed", "{\"extData\":\"e-2\",\"feeds\":[{\"objId\":\"a-71\",\"itemType\":\"210\",\"content\":{\"title\":\"Sleep training\"}}]}");
        controller = Robolectric.buildActivity(BaseActivityNew.class).setup().visible();
        final BaseActivityNew shell = controller.get();
        // commitNow runs the transaction synchronously, so the fragment is attached at once rather
        // than on a later main-loop pass.
        shell.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ParentingHomepageFragment()).commitNow();

        // The one feed item, itemType 210 with a title, is expected to give at least one adapter
        // item.
        assertEquals("1", server.awaitBody("/edu/feed").getJSONObject("query").getString("request_type"));
        assertTrue("feed not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) shell.findViewById(R.id.view_reading_recycler);
                // The null checks cover polls made before the fragment's layout and adapter exist.
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 1;
            }
        }));
    }

    @Test
    public void followInAnExpertsRowOfTwoUsersDoesNotCrash() throws Exception {
        // The itemType 308 row carries exactly two users in data, and view_user_state1 is the
        // follow control clicked for that count.
        server.answer("/edu/feed", "{\"extData\":\"e-2\",\"feeds\":[{\"objId\":\"x-8\",\"itemType\":\"308\",\"data\":[{\"nick\":\"Ann\"},{\"nick\":\"Bo\"}]}]}");
        controller = Robolectric.buildActivity(BaseActivityNew.class).setup().visible();
        final BaseActivityNew shell = controller.get();
        shell.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ParentingHomepageFragment()).commitNow();

        assertTrue("experts row not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shell.findViewById(R.id.view_user_state1) != null;
            }
        }));
        // The test passes when this click throws nothing; no assertion follows it.
        shell.findViewById(R.id.view_user_state1).performClick();
    }
}
