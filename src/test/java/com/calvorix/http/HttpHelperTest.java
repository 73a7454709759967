/*
 * Sends requests through HttpHelper.request with an HttpBack callback to an AppServer. Param
 * supplies a fixed body, Answer parses "returncode" out of the reply, and Back records that model
 * and whether it arrived on the main looper. The answer is posted to the main looper, which
 * Robolectric runs only when the looper is idled, so idleUntil alternates short sleeps with idling
 * until the answer shows up or time runs out. The second test finishes the asking screen before
 * idling and checks that no answer is delivered.
 */
package com.calvorix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.calvorix.base.XActivity;
import com.quatevex.common.Core;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/**
 * The HttpBack form of HttpHelper that the network classes use: the request leaves with its
 * body, the answer is exchanged into the callback's model and handed over on the main thread;
 * when the screen that asked is finishing by then, the answer is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Core.class)
public class HttpHelperTest {

    private AppServer server;

    public static class Screen extends XActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme is set before super.onCreate so it is already in place when the
            // base class sets up the window.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected String getCloseWarning() {
            // An empty warning and container id 0 are enough because this screen hosts no
            // fragments and is never closed with a prompt.
            return "";
        }

        @Override
        protected int getFragmentContainerId() {
            return 0;
        }
    }

    static class Param extends HttpParam {
        Param(String url) {
            super(url);
        }

        @Override
        public String buildJSON() throws ResultException {
            return "body={\"uid\":\"u1\"}";
        }

        @Override
        public String print() {
            return "uid=u1";
        }
    }

    static class Answer extends HttpResultModel {
        String code;

        @Override
        public boolean exchange() throws Exception {
            // result.mBody holds the raw reply text; returning true reports the exchange as
            // successful.
            code = new JSONObject(result.mBody).getString("returncode");
            return true;
        }
    }

    static class Back extends HttpBack {
        /**
         * Both fields are volatile so a value written on any thread is seen by the test's polling
         * loop.
         */
        volatile Answer answer;
        volatile boolean onMainThread;

        Back() {
            super(new Answer());
        }

        @Override
        public void onResponse(HttpResultModel result) {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            answer = (Answer) result;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private String url(String path) {
        return server.base() + path;
    }

    /**
     * Each pass sleeps 10 ms, then runs whatever is queued on the main looper. The loop ends when
     * an answer has arrived or the time limit passes, whichever comes first.
     */
    private static void idleUntil(Back back, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (back.answer == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerIsExchangedAndHandedOverOnTheMainThread() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        Back back = new Back();

        // The screen is passed so the helper can check whether it is finishing before handing the
        // answer over.
        new HttpHelper().request(new Param(url("/family/baby/list")), back, screen);
        idleUntil(back, 10000);

        AppServer.Request sent = server.last("/family/baby/list");
        assertNotNull(sent);
        // The body reaches the server exactly as buildJSON returned it.
        assertEquals("body={\"uid\":\"u1\"}", sent.body);
        assertEquals("10000", back.answer.code);
        assertNull(back.answer.result.mException);
        assertTrue(back.onMainThread);
    }

    @Test
    public void answerForAFinishingScreenIsDropped() throws Exception {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Back back = new Back();

        new HttpHelper().request(new Param(url("/user/init")), back, controller.get());
        // finish() runs before the main looper is idled, so the screen is already finishing by the
        // time the answer could be handed over.
        controller.get().finish();
        // Waiting until the request reaches the server shows that a missing answer comes from
        // dropping it, not from a request that was never sent.
        for (int i = 0; i < 1000 && server.last("/user/init") == null; i++) {
            Thread.sleep(10);
        }
        assertNotNull(server.last("/user/init"));
        idleUntil(back, 1000);

        assertNull(back.answer);
        // onMainThread stays at its default false because onResponse never ran.
        assertFalse(back.onMainThread);
    }
}
