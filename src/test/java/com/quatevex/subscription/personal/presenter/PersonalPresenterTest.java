/*
 * Checks how PersonalPresenter pages the fans list against a local AppServer. Each call goes
 * through ask, which clears the view and the server's request log, waits for the callback, checks
 * the uid sent and returns the page number the request asked for. The single test runs a sequence
 * of refresh and next-page calls with answered and refused replies, and asserts which page each
 * call asked for. The presenter keeps its page between calls, so the order of the asks matters.
 */
package com.quatevex.subscription.personal.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.modelex.FansList;
import com.calvorix.base.XActivity;
import com.quatevex.common.Core;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.modelex.FollowInfo;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * Community user profile, fans/follow lists: a user's fans list is asked
 * from /user/fansList with the uid and page, and the list reaches the view; the page moves on only after
 * an answered page (a refused page is asked again), and a refresh starts at page 1 again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class PersonalPresenterTest {

    private static final String PATH = "/user/fansList";

    private AppServer server;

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
     * Only onUserFansList records anything. fans is written before code and both are volatile, so
     * once the poll sees code it also sees that call's fans.
     */
    private static class FansView implements PersonalContract.PersonalView {
        volatile String code;
        volatile FansList fans;

        @Override
        public void onFollowUser(String errno, String errmsg, FollowInfo followInfo) {
        }

        @Override
        public void onUnFollowUser(String errno, String errmsg, FollowInfo followInfo) {
        }

        @Override
        public void onUserFansList(String errno, String errmsg, int page, FansList fansList) {
            this.fans = fansList;
            this.code = errno;
        }
    }

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        // a test of the app's shell may have left its user/location source, which reads through SBApplication
        ParentSchoolUtils.getInstance().setParamApply(null);
        server = new AppServer().start();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String ask(PersonalPresenter presenter, FansView view, boolean refresh) throws InterruptedException {
        // Clearing the view and the request log first means a null fans shows this call got no
        // list, and means last(PATH) returns this call's request.
        view.code = null;
        view.fans = null;
        server.requests.clear();
        presenter.getUserFansList("u-71", refresh);
        // Up to 1000 rounds of 10 ms with main-looper idling; a timeout only surfaces as a failed
        // assertion.
        for (int i = 0; i < 1000 && view.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject json = server.last(PATH).json();
        JSONObject query = json.getJSONObject("query");
        JSONObject sent = query != null ? query : json;
        assertEquals("u-71", sent.getString("uid"));
        return sent.getString("page");
    }

    @Test
    public void fansListPagesOnOnlyAfterAnAnsweredPage() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        FansView view = new FansView();
        PersonalPresenter presenter = new PersonalPresenter(view, screen);
        // A success reply with one fan and isMore set to "1".
        String page = "{\"returncode\":\"10000\",\"message\":\"\",\"body\":{\"isMore\":\"1\","
                + "\"list\":[{\"userId\":\"f-1\",\"nickname\":\"Ann\"}]}}";

        server.answers.put(PATH, page);
        // Trace: a refresh asks for page 1 and is answered. The next-page call asks for page 2 and
        // is refused with 20001 and no list. The following call still asks for page 2, since the
        // refusal did not move the page on. After that answered page 2, a refresh asks for page 1
        // again.
        assertEquals("1", ask(presenter, view, true));
        assertEquals("10000", view.code);
        assertEquals("Ann", view.fans.getList().get(0).getNickname());

        server.answers.put(PATH, "{\"returncode\":\"20001\",\"message\":\"busy\",\"body\":{}}");
        assertEquals("2", ask(presenter, view, false));
        assertEquals("20001", view.code);
        assertNull(view.fans);

        server.answers.put(PATH, page);
        assertEquals("2", ask(presenter, view, false));
        assertEquals("1", ask(presenter, view, true));
    }
}
