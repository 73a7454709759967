/*
 * Opens the expert page for uid e-74 against a local server on the community core URL. It checks
 * the profile request, the follow and fans counts, and that the ask button has a listener. The
 * profile's authInfo carries an empty type. The ActivityController is kept so tearDown can pause,
 * stop and destroy the activity before the URL is restored and the server closed.
 */
package com.bridarex.parenting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Expert page: ExpertPersonalActivity, opened with the expert's uid, asks /user/profile and shows the follow and
 * fans counts, also for an expert whose auth info has no type, and its ask button takes a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpertPersonalActivityTest {

    private LocalServer server;
    private String savedCoreUrl;
    /**
     * Kept as a field so tearDown can end the activity's lifecycle even when an assertion has
     * failed.
     */
    private ActivityController<ExpertPersonalActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The activity is shut down while the server is still open, and the server is closed
            // only afterwards.
            controller.pause().stop().destroy();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    @Test
    public void showsTheCountsOfAnExpertWithNoAuthType() throws Exception {
        // authInfo is present but its type is empty, and the counts must still be bound.
        server.answer("/user/profile", "{\"userInfo\":{\"uid\":\"e-74\",\"nickname\":\"Dr Zhao\",\"authInfo\":{\"type\":\"\"},"
                + "\"followNum\":\"3\",\"fansNum\":\"12\",\"isFollow\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpertPersonalActivity.class).putExtra("uid", "e-74");
        controller = Robolectric.buildActivity(ExpertPersonalActivity.class, intent).setup().visible();
        final ExpertPersonalActivity activity = controller.get();

        // The uid extra given to the intent must reach the request as query.uid.
        assertEquals("e-74", server.awaitBody("/user/profile").getJSONObject("query").getString("uid"));
        // Waits on the fans count, 12, because the counts fill in only after the profile answer
        // arrives. The follow count, 3, is then read once.
        assertTrue("counts not shown", LocalServer.waitFor(() ->
                "12".contentEquals(((TextView) activity.findViewById(R.id.fans_num_txt)).getText())));
        assertEquals("3", ((TextView) activity.findViewById(R.id.follow_num_txt)).getText().toString());
        // Only checks that a listener is attached. The tap's effect is not exercised.
        assertTrue("the ask button's tap is not set", activity.findViewById(R.id.fab).hasOnClickListeners());
    }
}
