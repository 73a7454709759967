/*
 * Drives the shared ParentSchooInitTokenPresenter singleton against a local AppServer. A View
 * registered through addParentSchoolInitTokenView releases a latch when told the login result. The
 * test then checks the stored global token, the uid that was sent, and that the config request
 * follows the login only on success. The presenter and the user manager are singletons, so setUp
 * and tearDown clear the stored user and the registered views to keep one test from leaking into
 * the next.
 */
package com.quatevex.subscription.parentschool.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.Core;
import com.quatevex.subscription.http.HostConfig;
import com.quatevex.subscription.model.NewUrlConfig;
import com.quatevex.subscription.utils.ParentSchoolUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import appserver.AppServer;

/**
 * The parent-school bootstrap: initToken logs in to the community service (/user/init with the
 * uid), keeps the returned token as the user's global token and tells the views; only after a
 * "10000" login does it fetch the config (/initial/getConfig) and store it as complete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class ParentSchooInitTokenPresenterTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        // a test of the app's shell may have left its user/location source, which reads through SBApplication
        ParentSchoolUtils.getInstance().setParamApply(null);
        // Removes any user left by an earlier test, so the global token asserted later can only
        // come from this login.
        ParentSchoolUtils.getUserManager().delUserInfo();
        // Views registered on the singleton survive between tests; without clearing, an earlier
        // test's View would also be notified.
        ParentSchooInitTokenPresenter.getInstance().clearViews();
        server = new AppServer().start();
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        server.close();
        ParentSchooInitTokenPresenter.getInstance().clearViews();
    }

    private static class View implements ParentSchoolContract.IParentSchoolInitTokenView {
        /**
         * A count of one, so await returns as soon as the first callback arrives. The fields are
         * volatile because the callback may run on another thread while the test thread reads
         * them.
         */
        final CountDownLatch called = new CountDownLatch(1);
        volatile String code;
        volatile String token;

        @Override
        public void onParentSchoolInitToken(String code, String message, String token) {
            this.code = code;
            this.token = token;
            called.countDown();
        }
    }

    @Test
    public void loginThenConfigIsFetchedAndStored() throws Exception {
        server.answer("/user/init", "{\"snsAutoLoginToken\":\"sns-77\"}");
        server.answer("/initial/getConfig", "{\"txt\":{\"postAddTipA\":\"say hi\"}}");
        View view = new View();
        ParentSchooInitTokenPresenter.getInstance().addParentSchoolInitTokenView(view);

        ParentSchooInitTokenPresenter.getInstance().initToken("u-42");

        // No looper is idled in this class; the latch alone waits, for up to 10 seconds.
        assertTrue(view.called.await(10, TimeUnit.SECONDS));
        assertEquals("10000", view.code);
        assertEquals("sns-77", view.token);
        assertEquals("sns-77", ParentSchoolUtils.getUserManager().getUserInfo().getGlobaltoken());
        JSONObject sent = server.last("/user/init").json();
        assertEquals("u-42", sent.getJSONObject("query").getString("uid"));

        NewUrlConfig config = null;
        // Polls the stored config for up to 1000 rounds of 10 ms, about 10 seconds, since the
        // config fetch starts only after the login answer and finishes later.
        for (int i = 0; i < 1000; i++) {
            config = ParentSchoolUtils.getUserManager().getNewConfig();
            if (config.isComplete()) {
                break;
            }
            Thread.sleep(10);
        }
        assertTrue(config.isComplete());
        assertNotNull(config.getTxt());
        assertEquals("say hi", config.getTxt().getPostAddTipA());
        // The request order shows that the config was asked only after the login, not before it.
        assertEquals("/user/init", server.requests.get(0).path);
        assertEquals("/initial/getConfig", server.requests.get(1).path);
    }

    @Test
    public void failedLoginTellsViewsAndFetchesNoConfig() throws Exception {
        server.answers.put("/user/init", "{\"returncode\":\"20001\",\"message\":\"no\",\"body\":{}}");
        View view = new View();
        ParentSchooInitTokenPresenter.getInstance().addParentSchoolInitTokenView(view);

        ParentSchooInitTokenPresenter.getInstance().initToken("u-9");

        assertTrue(view.called.await(10, TimeUnit.SECONDS));
        assertEquals("20001", view.code);
        // Gives any config request half a second to arrive before asserting that only the login
        // request reached the server.
        Thread.sleep(500);
        assertNull(server.last("/initial/getConfig"));
        assertEquals(1, server.requests.size());
    }
}
