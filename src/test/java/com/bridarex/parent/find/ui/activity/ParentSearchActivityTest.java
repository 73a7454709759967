/*
 * Opens the search screen with a one-tab result cache and waits for the hot-words request. It then
 * types a word and presses the search button. The test accepts the article search on either
 * service path, checks the posted word and content type, and checks that the result fragment has
 * replaced the start fragment. setUp and tearDown put the cached tab list in and take it out, and
 * restore the logged-in user.
 */
package com.bridarex.parent.find.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.find.bean.SearchTabTitleBean;
import com.bridarex.parent.login.session.LoginSession;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.UserInfo;
import com.quatevex.subscription.parentschool.utils.SubParamsCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Search: ParentSearchActivity asks /appOpenServer/search/suggestion for the hot words; a typed word
 * and the search button switch to the results, whose article tab asks the search service (infofeed or gardener,
 * by the feature switch) for that word's articles.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentSearchActivityTest {

    /**
     * Hot-word request path, checked only for having been asked.
     */
    private static final String HOT = "/appOpenServer/search/suggestion/v1.0";
    /**
     * Two possible article-search paths; the feature switch decides which one the article tab
     * posts to, so the test accepts either.
     */
    private static final String INFO_SEARCH = "/infofeed/infosearch/v1.2";
    private static final String GARDENER_SEARCH = "/appOpenServer/gardener/search/v1.0";
    private LocalServer server;
    private UserInfo savedUser;
    /**
     * Kept so tearDown can take the screen down before the shared cache entry is removed.
     */
    private ActivityController<ParentSearchActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedUser = UserManager.getInstance().getUserInfo();
        LoginSession.saveUserInfo("u-search-23", "13500135023", "s", "a", "r", 60);
        // the result tabs come from the search-tab cache, a singleton that keeps an earlier test's answer in memory;
        // the article (1) and album (16) pages both post to the same search path, so only the article tab is cached
        ArrayList<SearchTabTitleBean> tabs = new ArrayList<>();
        tabs.add(new SearchTabTitleBean(1, "Articles"));
        SubParamsCache.getInstance().getParams().removeSp("search_tab_title");
        SubParamsCache.getInstance().getParams().putMemory("search_tab_title", tabs);
    }

    @After
    public void tearDown() {
        // Null when the test failed before building the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        UserManager.getInstance().setUserInfo(savedUser);
        // Removes the memory entry putMemory added, so the one-tab list does not reach other tests
        // through the singleton.
        SubParamsCache.getInstance().getParams().removeMemory("search_tab_title");
        server.close();
    }

    @Test
    public void hotWordsAreAskedAndATypedWordIsSearched() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // jump starts the search screen from a host activity; its captured intent builds the
        // screen under test.
        ParentSearchActivity.jump(caller);
        controller = Robolectric.buildActivity(ParentSearchActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup();
        final ParentSearchActivity activity = controller.get();
        // Hot words are asked on open, before anything is typed.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.queries.containsKey(HOT);
            }
        }));

        ((EditText) activity.findViewById(R.id.search_edit)).setText("potty PS");
        // The search button reads the text set just above, so the text must be set first.
        activity.findViewById(R.id.search_view).performClick();

        // On failure the message lists the result fragment's child fragments and every path
        // requested so far.
        assertTrue("children " + activity.getSearchResultFragment().getChildFragmentManager().getFragments()
                + " requests " + server.queries.keySet(), LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.bodies.containsKey(INFO_SEARCH) || server.bodies.containsKey(GARDENER_SEARCH);
            }
        }));
        // Picks whichever search path was used; when both were used, the infofeed one wins.
        JSONObject sent = server.awaitBody(server.bodies.containsKey(INFO_SEARCH) ? INFO_SEARCH : GARDENER_SEARCH);
        assertEquals("potty PS", sent.getString("content"));
        // 1 is the id of the single cached tab, so the article page made this request.
        assertEquals(1, sent.getIntValue("contentType"));
        // After a search the result fragment is showing and the start fragment is hidden.
        assertFalse(activity.getSearchResultFragment().isHidden());
        assertTrue(activity.getSearchStartFragment().isHidden());
    }
}
