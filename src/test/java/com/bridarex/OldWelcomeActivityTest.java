/*
 * Points the static HTTP base address at a local SchoolServer and restores it after each test. The
 * test starts WelcomeActivity with cached state cleared and a "no update" answer queued. It waits
 * for the update request, then steps the main looper until the splash routes on.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bridarex.school.SchoolServer;
import com.elraro.util.KBBApplication;
import com.elraro.util.PreferenceHelper;
import com.http.request.RequestConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Splash and routing: WelcomeActivity asks /app 1008 for an update; with no update and the guide
 * not yet seen it opens the first-use guide and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWelcomeActivityTest {

    private SchoolServer server;
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // httpAddr is static, so the old value is kept and restored in tearDown; otherwise later
        // tests would talk to this closed server.
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void noUpdateAndGuideUnseenGoesToFirstUseAfterTheSplash() throws Exception {
        // Cleared before the activity exists so routing can take neither a cached-user path nor an
        // already-guided path.
        KBBApplication.getInstance().clearAll();
        new PreferenceHelper(RuntimeEnvironment.getApplication()).remove(FirstUseActivity.SPKEY_SHOWED);
        server.answerWhole("/app", 1008, "{\"returncode\":\"10001\",\"message\":\"latest\"}");
        final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        new PreferenceHelper(activity).remove(FirstUseActivity.SPKEY_SHOWED);

        JSONObject body = server.awaitBody("/app", 1008);
        assertEquals(1, body.getInt("apptype"));
        final Intent[] next = new Intent[1];
        assertTrue("nothing opened", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper by 500 ms of virtual time, so a delayed
                // navigation posted by the splash eventually runs; polling ends once an activity
                // has been started.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertNotNull(next[0]);
        assertEquals(FirstUseActivity.class.getName(), next[0].getComponent().getClassName());
        // Routing to the guide also finishes the splash.
        assertTrue(activity.isFinishing());
    }
}
