/*
 * Checks the red-dot report from ParentSchoolUtils.ensureToken for one message against a local
 * AppServer, under a user id unique to the run. setUp swaps a fresh user id and token into the
 * shared session. tearDown puts the saved ones back and clears the listener, so other tests find
 * the session as it was. Each ask registers a new listener, calls ensureToken and polls with
 * main-looper idling until the listener is called.
 */
package com.quatevex.subscription.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvorix.util.Remember;
import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppServer;

/**
 * Parent-school red dots: with a parent-school token, ensureToken asks
 * /familySchool/getFirstMessage for the newest message and tells the host its title, with a red dot only
 * when the message was pushed after the user last opened the messages.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentSchoolUtilsTest {
    private AppServer server;
    /**
     * System.nanoTime makes the id new on each run, so no last-visit time is stored for it yet and
     * the first ask sees the message as unseen.
     */
    private final String uid = "u-red-" + System.nanoTime();
    private String savedUid;
    private String savedToken;

    private static class Dot implements ParentSchoolUtils.ParentSchoolMessageTabRedPointInterface {
        /**
         * Boxed so that null means the listener has not been called yet, which is what ask polls
         * on.
         */
        volatile Boolean red;
        volatile String title;

        @Override
        public void updateParentSchoolMessage(boolean isShow, boolean isShowRedPoint, String lastTitle, String lastPushTime) {
            title = lastTitle;
            red = isShowRedPoint;
        }
    }

    @Before
    public void setUp() throws Exception {
        ParentSchoolUtils.getInstance().init(RuntimeEnvironment.getApplication(), 2, true);
        // a test of the app's shell may have left its user/location source, which reads through SBApplication
        ParentSchoolUtils.getInstance().setParamApply(null);
        savedUid = ParentSchoolUtils.getSession().getUserInfo().getUserid();
        savedToken = ParentSchoolUtils.getSession().getUserInfo().getGlobaltoken();
        ParentSchoolUtils.getSession().getUserInfo().setUserid(uid);
        ParentSchoolUtils.getSession().getUserInfo().setGlobaltoken("token-" + uid);
        server = new AppServer().start();
        server.answer("/familySchool/getFirstMessage", "{\"message\":{\"title\":\"Sleep tips\","
                + "\"formatTime\":\"09:30\",\"pushTime\":\"1700000000\"}}");
        HostConfig.getHostConfig().setmCoreHost(server.base());
    }

    @After
    public void tearDown() {
        ParentSchoolUtils.setRedPointListener(null);
        ParentSchoolUtils.getSession().getUserInfo().setUserid(savedUid);
        ParentSchoolUtils.getSession().getUserInfo().setGlobaltoken(savedToken);
        server.close();
    }

    private Dot ask() throws InterruptedException {
        // A new Dot for each call, so the poll waits for this call's answer instead of seeing an
        // earlier one.
        Dot dot = new Dot();
        ParentSchoolUtils.setRedPointListener(dot);
        ParentSchoolUtils.getInstance().ensureToken();
        // Up to 500 rounds of 10 ms; a missed call leaves red null and the assertions fail.
        for (int i = 0; i < 500 && dot.red == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dot;
    }

    @Test
    public void theNewestMessageShowsADotOnlyIfPushedAfterTheLastVisit() throws Exception {
        Dot unseen = ask();
        assertNotNull(server.last("/familySchool/getFirstMessage"));
        assertEquals("Sleep tips", unseen.title);
        assertTrue(unseen.red);

        // Stores, under the per-user key, a last visit equal to the pushTime value plus 60, times
        // 1000. The same message then counts as seen, so the title still arrives but without the
        // dot.
        Remember.putLong("parentSchool_lastViewTime_" + uid, 1700000060L * 1000);
        Dot seen = ask();
        assertEquals("Sleep tips", seen.title);
        assertFalse(seen.red);
    }
}
