/*
 * Signs in a test user through LoginSession before each test and puts the earlier UserInfo back
 * afterwards, so the channel request carries this user's id. The test answers the channel path,
 * starts the find-tab load, and waits for the request to arrive. It then checks the userId query
 * parameter and polls the params cache until the filtered tab list has been stored.
 */
package com.bridarex.parent.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bridarex.base.params.AppParams;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.find.bean.TabTitleBean;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Find-tab data loaders: the signed-in user's channels are asked from
 * /appOpenServer/find/getChannel and the known ones (ids 1-4) are kept as the find tab's channel list.
 */
@RunWith(RobolectricTestRunner.class)
public class FindDataLoaderTest {

    private LocalServer server;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The user is kept here so tearDown can restore UserManager's singleton for later tests.
        savedUser = UserManager.getInstance().getUserInfo();
        LoginSession.saveUserInfo("u-find-1", "13600136000", "s", "a", "r", 60);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setUserInfo(savedUser);
        server.close();
    }

    @Test
    public void channelsOfTheUserAreFetchedAndTheKnownOnesCached() throws Exception {
        // One known channel (id 2) and one unknown channel (id 9). Only the id 2 channel should
        // reach the cache.
        server.answer("/appOpenServer/find/getChannel/v1.0", "{\"channel\":["
                + "{\"id\":2,\"name\":\"Picked for you\",\"fragmentType\":\"feed\"},"
                + "{\"id\":9,\"name\":\"Unknown\",\"fragmentType\":\"x\"}]}");
        FindDataLoader.loadFindTabs();

        server.awaitBody("/appOpenServer/find/getChannel/v1.0");
        // The recorded query string has no scheme or host, so a placeholder base is added in front
        // to let Uri parse its parameters.
        assertEquals("u-find-1", Uri.parse("http://x/?" + server.queries.get("/appOpenServer/find/getChannel/v1.0"))
                .getQueryParameter("userId"));
        // A one-element array lets the anonymous Callable hand the list it read back to the
        // assertion that follows the wait.
        final List<TabTitleBean>[] tabs = new List[1];
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The cache is written only after the answer has been parsed, so seeing the
                // request is not enough. The test has to poll for the stored list.
                tabs[0] = AppParams.getInstance().getParamsCache().getList("find_tab", TabTitleBean.class);
                return tabs[0] != null && tabs[0].size() == 1 && "Picked for you".equals(tabs[0].get(0).getName());
            }
        }));
        assertEquals(2, tabs[0].get(0).getId());
    }
}
