/*
 * Tests the favourites list against LocalServer, which answers by path and keeps request bodies.
 * Two host settings point at the server: the core URL of com.bridarex.http.HostConfig and the core
 * host of the subscription HostConfig. A user with a fixed id is also installed. All three are
 * saved in setUp and restored in tearDown in reverse order. The test answers one article, then
 * checks that the first request sent an empty last_id and that a row is shown.
 */
package com.bridarex.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Favourites: MineFavouritesActivity (from the old Me tab) asks /user/getMyCollect from the start
 * (last_id empty) and lists the collected articles.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFavouritesActivityTest {

    private LocalServer server;
    private String savedCoreUrl;
    private String savedCoreHost;
    private UserInfo savedUser;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
        // The fully qualified name is needed because two HostConfig classes are used and only one
        // of them is imported.
        savedCoreHost = com.quatevex.subscription.http.HostConfig.getHostConfig().getmCoreHost();
        com.quatevex.subscription.http.HostConfig.getHostConfig().setmCoreHost(server.base());
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("u-7702");
        UserManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        // Restores run in the reverse of the order setUp changed them, ending with closing the
        // server.
        UserManager.getInstance().setUserInfo(savedUser);
        com.quatevex.subscription.http.HostConfig.getHostConfig().setmCoreHost(savedCoreHost);
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void listsTheCollectedArticles() throws Exception {
        server.answer("/user/getMyCollect", "{\"lastId\":\"f-2\",\"isMore\":\"0\",\"articleList\":["
                + "{\"objId\":\"a-91\",\"itemType\":\"210\",\"content\":{\"title\":\"Potty training\"}}]}");
        final MineFavouritesActivity activity = Robolectric.buildActivity(MineFavouritesActivity.class).setup().visible().get();

        // last_id sits inside the body's query object; an empty value marks the request that
        // starts from the beginning.
        assertEquals("", server.awaitBody("/user/getMyCollect").getJSONObject("query").getString("last_id"));
        assertTrue("favourites not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_favourites);
                // findViewHolderForAdapterPosition stays null until that row is laid out, so the
                // poll waits for a bound row, not just a count. The row it checks is position 1
                // when there are at least two items, and position 0 otherwise.
                return list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() > 1 ? 1 : 0) != null
                        && list.getAdapter().getItemCount() >= 1;
            }
        }));
    }
}
