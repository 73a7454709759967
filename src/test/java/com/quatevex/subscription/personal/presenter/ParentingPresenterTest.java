/*
 * Runs ParentingPresenter against a local AppServer from inside a minimal XActivity host, with one
 * recording object serving as both the delete view and the homepage view. Each test primes the
 * server's reply, calls the presenter, and polls with main-looper idling until the view hears
 * back. It then checks both what the view got and what the request carried. setUp points the core
 * host at the server, so the presenter's requests stay inside the test.
 */
package com.quatevex.subscription.personal.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calvorix.base.XActivity;
import com.quatevex.common.Core;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.personal.model.UserProfileBody;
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
 * The parenting feed actions (ParentingPresenter -> ParentingNetWork, the HttpBack way): deleting
 * a post sends /post/delete with post_id and the server's code reaches the delete view; a user's
 * profile (/user/profile with uid) reaches the homepage view parsed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class ParentingPresenterTest {

    private AppServer server;

    /**
     * The smallest XActivity the presenter can be built with. The theme is set before
     * super.onCreate so it is in place when the base class creates its window, and no close
     * warning or fragment container is used.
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
     * Records each callback's code, message and profile; the fields are volatile because a
     * callback can write them on another thread while the test thread polls code.
     */
    private static class Views implements ParentingContract.DeleteArticleView, ParentingContract.PersonalHomepageView {
        volatile String code;
        volatile String message;
        volatile UserProfileBody profile;

        @Override
        public void onDeleteArticleInfo(String code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public void onUserProfile(String code, String message, UserProfileBody body) {
            this.code = code;
            this.message = message;
            this.profile = body;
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

    /**
     * Polls up to 1000 rounds of 10 ms, about ten seconds, idling the main looper each round so
     * callbacks posted there run. It stops at the first non-null code and never fails by itself,
     * so a timeout shows up as a failed assertion.
     */
    private static void idleUntilHeard(Views views) throws InterruptedException {
        for (int i = 0; i < 1000 && views.code == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String sentValue(String path, String key) {
        JSONObject json = server.last(path).json();
        JSONObject query = json.getJSONObject("query");
        // Request values may be nested under query or sit at the top level of the body; either is
        // accepted.
        return query != null ? query.getString(key) : json.getString(key);
    }

    @Test
    public void deletingAPostReportsTheServersAnswer() throws Exception {
        // answers.put takes the whole reply, so a non-success returncode and a message can be
        // given; the test checks that both reach the view unchanged.
        server.answers.put("/post/delete", "{\"returncode\":\"20003\",\"message\":\"not yours\",\"body\":{}}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ParentingPresenter presenter = new ParentingPresenter(screen);
        Views views = new Views();
        presenter.setDeleteArticleView(views);

        presenter.deleteArticleInfo("p-5");
        idleUntilHeard(views);

        assertEquals("20003", views.code);
        assertEquals("not yours", views.message);
        assertEquals("p-5", sentValue("/post/delete", "post_id"));
    }

    @Test
    public void aUsersProfileReachesTheHomepageView() throws Exception {
        // Unlike answers.put, answer is given only the body; the 10000 asserted below is not in
        // this string.
        server.answer("/user/profile", "{\"userInfo\":{\"uid\":\"u-3\",\"nick\":\"Mia\"}}");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ParentingPresenter presenter = new ParentingPresenter(screen);
        Views views = new Views();
        presenter.setPersonalHomepageView(views);

        presenter.getUserProfile("u-3");
        idleUntilHeard(views);

        assertEquals("10000", views.code);
        assertNotNull(views.profile);
        assertEquals("Mia", views.profile.getUserInfo().getNick());
        assertEquals("u-3", sentValue("/user/profile", "uid"));
    }
}
