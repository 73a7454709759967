/*
 * Tests the fans list against LocalServer, with com.bridarex.http.HostConfig's core URL pointed at
 * it and the current user's id set to a fixed value; both are saved in setUp and restored in
 * tearDown. The test answers one fan, checks that the request carried the user id and page 1, and
 * waits for that one row. It then taps the row and reads the started Intent for the homepage
 * screen and the fan's id.
 */
package com.bridarex.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.bridarex.raisingchild.ui.activity.PersonalHomepageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * My posts, follows, drafts (old Me screens, nothing starts them): PersonalFansActivity's fans page pulls
 * /user/fansList for the user's id, page 1, lists the fans, and a tapped fan opens their homepage.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalFansActivityTest {

    private LocalServer server;
    private String savedCoreUrl;
    private String savedUserId;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
        UserInfo user = SBApplication.getUserManager().getUserInfo();
        savedUserId = user.getUserid();
        // Changed before the activity is built, because the fans request is expected to name this
        // id.
        user.setUserid("u-g7");
    }

    @After
    public void tearDown() {
        SBApplication.getUserManager().getUserInfo().setUserid(savedUserId);
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void listsTheFansAndOpensTheTappedOne() throws Exception {
        server.answer("/user/fansList", "{\"isMore\":\"0\",\"list\":[{\"userId\":\"f-1\",\"nickname\":\"Fan One\",\"isFollow\":\"0\"}]}");
        final PersonalFansActivity activity = Robolectric.buildActivity(PersonalFansActivity.class).setup().visible().get();

        // Here awaitBody's result is a fastjson JSONObject, so toJSONString gives its text for
        // searching.
        JSONObject asked = server.awaitBody("/user/fansList");
        String sent = asked.toJSONString() + server.queries.get("/user/fansList");
        assertTrue(sent, sent.contains("u-g7"));
        // Page 1 passes either as a quoted JSON field or as a query parameter, so the check does
        // not depend on where the page is sent.
        assertTrue(sent, sent.contains("\"page\":\"1\"") || sent.contains("page=1"));
        final ListView list = (ListView) activity.findViewById(R.id.lv_fans);
        assertTrue("fans not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Footer rows count in the adapter, so they are subtracted to leave the one
                // answered fan.
                return list.getAdapter().getCount() - list.getFooterViewsCount() == 1;
            }
        }));
        // A row view is built with getView and passed with position and id 0, so the click
        // listener gets a non-null view as it would on a device.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalHomepageActivity.class.getName(), next.getComponent().getClassName());
        // uid must be the userId from the answer, not the current user's id.
        assertEquals("f-1", next.getStringExtra("uid"));
    }
}
