/*
 * Drives ParentingPresenter against an AppServer. For each test, the server's base address
 * replaces the subscription module's core host, and the old host is put back afterwards. A minimal
 * XActivity subclass hosts the presenter, and two recording views keep the result code and the
 * parsed data they are handed. Each test answers one path, calls one presenter method, and polls
 * until the view's code is set. It then checks both the value the request sent and what the view
 * received. Sent values are read through sentValue, which looks in a nested "query" object before
 * the body's top level.
 */
package com.bridarex.parenting.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.modelex.ParentingFreeQaList;
import com.bridarex.modelex.ParentingList;
import com.bridarex.modelex.ParentingQuestionList;
import com.bridarex.modelex.ParentingRecommendList;
import com.bridarex.modelex.ParentingWikiList;
import com.calvorix.base.XActivity;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * Parenting Q&A lists (ParentingPresenter -> ParentingIML -> ParentNetworkImpl): the Q&A home's question list
 * leaves as /edu/getQuestionList with last_id and its answer reaches the list view parsed; a person's published
 * articles (the other-person article tab) leave as /user/getMyPublishArticle with expert_uid and last_id, and a
 * server refusal reaches the view with the server's code and no list.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentingPresenterTest {

    private AppServer server;
    private String savedHost;

    /**
     * The smallest XActivity that can be set up here. The AppCompat theme is set before
     * super.onCreate so it is in place while the activity is created. The close warning is empty
     * and the container id is 0 because these tests host no fragments.
     */
    public static class Screen extends XActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected String getCloseWarning() {
            return "";
        }

        @Override
        protected int getFragmentContainerId() {
            return 0;
        }
    }

    /**
     * Records only the wiki and question callbacks. code is assigned after the data, so by the
     * time the wait sees a code, the data is already stored. The volatile fields let the polling
     * loop see values written by a callback.
     */
    private static class ListView implements ParentingContract.RecommendListView {
        volatile String code;
        volatile ParentingQuestionList questions;
        volatile ParentingWikiList wiki;

        @Override
        public void onWikiList(String result, String msg, ParentingWikiList data) {
            wiki = data;
            code = result;
        }

        @Override
        public void onQuestionList(String result, String msg, ParentingQuestionList data) {
            questions = data;
            code = result;
        }

        @Override
        public void onRecommendList(String result, String msg, ParentingRecommendList data) {
        }

        @Override
        public void onTimeLimitFreeList(String result, String msg, ParentingFreeQaList data) {
        }
    }

    /**
     * Only the refresh callback is recorded. A result delivered through onParentingContent would
     * never set code, and the wait would then run its full length.
     */
    private static class ContentView implements ParentingContract.ParentingListView {
        volatile String code;
        volatile ParentingList list;

        @Override
        public void onParentingContent(String result, String msg, String httpurl, ParentingList baseObj) {
        }

        @Override
        public void onRefreshParentingContent(String result, String msg, String httpurl, ParentingList baseObj) {
            list = baseObj;
            code = result;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The subscription module's own start (its requests read the app context from it), as its tests do.
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        server = new AppServer().start();
        savedHost = HostConfig.getHostConfig().getmCoreHost();
        // The old host is restored in tearDown, so later tests do not keep sending requests to a
        // closed local server.
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getHostConfig().setmCoreHost(savedHost);
        server.close();
    }

    private static void idleUntilHeard(ListView view) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms each, about 10 seconds in total. Each round sleeps to
        // give the network answer time, then idles the main looper so posted callbacks run. The
        // loop ends early once code is set. If nothing is ever heard, it simply falls through and
        // the assertions fail.
        for (int i = 0; i < 1000 && view.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idleUntilHeard(ContentView view) throws InterruptedException {
        for (int i = 0; i < 1000 && view.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * For example, {"query":{"last_id":"40"}} gives "40". If there is no query object, or the
     * object lacks the key, the key is read from the top level of the body instead.
     */
    private static String sentValue(JSONObject json, String key) {
        JSONObject query = json.getJSONObject("query");
        return query != null && query.containsKey(key) ? query.getString(key) : json.getString(key);
    }

    @Test
    public void questionListIsRequestedAndReachesTheListView() throws Exception {
        server.answer("/edu/getQuestionList", "{\"isCanQuestion\":\"1\","
                + "\"hotQuestionList\":[{\"questionId\":\"q-7\",\"title\":\"Sleep at night\"}]}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ParentingPresenter presenter = new ParentingPresenter(screen);
        ListView view = new ListView();
        presenter.setRecommendListView(view);

        presenter.getQuestionList("40");
        idleUntilHeard(view);

        // last() returns the most recent request recorded for this path.
        assertEquals("40", sentValue(server.last("/edu/getQuestionList").json(), "last_id"));
        // answer() is given only a body here, while the refusal tests put a full envelope with
        // their own returncode through answers.put. The view must receive "10000" for this
        // success.
        assertEquals("10000", view.code);
        assertNotNull(view.questions);
        assertEquals("1", view.questions.getIsCanQuestion());
        assertEquals("q-7", view.questions.getHotQuestionList().get(0).getQuestionId());
        assertEquals("Sleep at night", view.questions.getHotQuestionList().get(0).getTitle());
    }

    @Test
    public void refusedArticleListOfAPersonReachesTheViewWithoutAList() throws Exception {
        // A complete envelope is placed straight into the answers map: returncode 20001, a
        // message, and an empty body.
        server.answers.put("/user/getMyPublishArticle", "{\"returncode\":\"20001\",\"message\":\"no such user\",\"body\":{}}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ParentingPresenter presenter = new ParentingPresenter(screen);
        ListView view = new ListView();
        presenter.setRecommendListView(view);

        presenter.getMyPublishArticle("u-9", "0");
        idleUntilHeard(view);

        JSONObject sent = server.last("/user/getMyPublishArticle").json();
        assertEquals("u-9", sentValue(sent, "expert_uid"));
        assertEquals("0", sentValue(sent, "last_id"));
        assertEquals("20001", view.code);
        // A refusal passes the server's code to the view but no list.
        assertNull(view.wiki);
    }

    @Test
    public void refusedParentingContentReachesTheListView() throws Exception {
        server.answers.put("/edu/getSortData", "{\"returncode\":\"20001\",\"message\":\"busy\",\"body\":{}}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ParentingPresenter presenter = new ParentingPresenter(screen);
        ContentView view = new ContentView();
        presenter.setParentingListView(view);

        // The id "5" has to leave as sort_id, and the outcome has to arrive through
        // onRefreshParentingContent.
        presenter.refreshParenting("5");
        idleUntilHeard(view);

        assertEquals("5", sentValue(server.last("/edu/getSortData").json(), "sort_id"));
        assertEquals("20001", view.code);
        assertNull(view.list);
    }
}
