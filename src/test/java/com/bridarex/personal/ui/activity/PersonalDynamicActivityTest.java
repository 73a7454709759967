/*
 * Tests the my-posts screen with the subscription HostConfig core host pointed at LocalServer and
 * the id on the application's current user set to a fixed value. The test answers one feed with
 * feedNum 3 and checks that there are two tabs and that the request named the user id in its body
 * or its query. It then waits until the list holds one post besides footer rows and the first tab
 * title carries the count. tearDown ends the activity before restoring the id and host and closing
 * the server.
 */
package com.bridarex.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.quatevex.subscription.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * My posts, follows, drafts: PersonalDynamicActivity (my posts) shows the posts tab and the replies tab;
 * the posts tab pulls /feeds/userFeed for the user, lists the posts, and its tab shows the count the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalDynamicActivityTest {

    private LocalServer server;
    private String savedCoreUrl;
    /**
     * Only the id is changed on the existing user object, so only the id is saved and restored.
     */
    private String savedUserId;
    private ActivityController<PersonalDynamicActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getHostConfig().getmCoreHost();
        // This must come before the activity is built, or the feed request would go to the
        // previous host.
        HostConfig.getHostConfig().setmCoreHost(server.base());
        UserInfo user = SBApplication.getUserManager().getUserInfo();
        savedUserId = user.getUserid();
        user.setUserid("u-g7");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SBApplication.getUserManager().getUserInfo().setUserid(savedUserId);
        HostConfig.getHostConfig().setmCoreHost(savedCoreUrl);
        server.close();
    }

    @Test
    public void listsMyPostsAndTheirCountOnTheTab() throws Exception {
        server.answer("/feeds/userFeed", "{\"isMore\":\"0\",\"feedNum\":\"3\",\"feeds\":[{\"feedId\":\"fd-1\",\"objId\":\"p-1\","
                + "\"type\":\"1\",\"userId\":\"u-g7\"}]}");
        controller = Robolectric.buildActivity(PersonalDynamicActivity.class).setup().visible();
        final PersonalDynamicActivity activity = controller.get();

        final SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.slidingtablayout);
        assertEquals(2, tabs.getTabCount());
        // The user id may travel in the JSON body or in the query string, so both are joined
        // before searching.
        String sent = server.awaitBody("/feeds/userFeed").toJSONString() + server.queries.get("/feeds/userFeed");
        // The joined text doubles as the failure message, showing what was actually sent.
        assertTrue(sent, sent.contains("u-g7"));
        final ListView list = (ListView) activity.findViewById(R.id.lv_dynamic);
        assertTrue("posts not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Footer rows count in the adapter, so they are subtracted to leave exactly the
                // one answered post. The first tab's title must end in the feedNum 3 from the
                // answer.
                return list.getAdapter().getCount() - list.getFooterViewsCount() == 1 && tabs.getTitleView(0).getText().toString().equals("动态 3");
            }
        }));
    }
}
