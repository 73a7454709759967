/*
 * Tests the school bus screen with the XM core host in the shared HostConfig pointed at
 * SchoolServer, which answers by path plus a numeric code and lets the test await each request
 * body. The first test feeds one bus and checks the first-page request, the shown name and number,
 * and the follow-up interval request for that bus's id. The second only taps the track button and
 * checks the icon it switches to. tearDown ends the activity's lifecycle before putting the saved
 * host back and closing the server.
 */
package com.bridarex.personal.setting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.quatevex.subscription.http.HostConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * School bus: BabyBusActivity, opened as the schoolyard's bus entry opens it ("title"), asks /school/bus
 * 1197 for the first page of buses, shows the first bus (name and number) and asks /gps 1205 for that bus's
 * refresh interval.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyBusActivityTest {

    private SchoolServer server;
    /**
     * The host in use before the test; HostConfig is reached through a shared getter, so tearDown
     * must put it back for other tests.
     */
    private String savedXmHost;
    /**
     * Kept so tearDown can pause, stop and destroy the activity; it stays null if a test fails
     * before building it.
     */
    private ActivityController<BabyBusActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedXmHost = HostConfig.getHostConfig().getmXMCoreHost();
        // This must come before the activity is built, or its requests would go to the previously
        // configured host.
        HostConfig.getHostConfig().setmXMCoreHost(server.url());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HostConfig.getHostConfig().setmXMCoreHost(savedXmHost);
        server.close();
    }

    @Test
    public void showsTheFirstBusAndAsksItsInterval() throws Exception {
        // busid is the string "7701" in the answer, while the interval request is checked for the
        // numeric 7701.
        server.answer("/school/bus", 1197, "{\"list\":[{\"busid\":\"7701\",\"busname\":\"Line 3\",\"busno\":\"B-77\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyBusActivity.class).putExtra("title", "School bus");
        controller = Robolectric.buildActivity(BabyBusActivity.class, intent).setup().visible();
        final BabyBusActivity activity = controller.get();

        // awaitBody waits until a request for this path and code arrives and returns its JSON
        // body.
        JSONObject list = server.awaitBody("/school/bus", 1197);
        assertEquals(1, list.getInt("pageno"));
        assertTrue("bus not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // contentEquals is used because getText returns a CharSequence, not necessarily a
                // String.
                return "Line 3".contentEquals(((TextView) activity.findViewById(R.id.name)).getText());
            }
        }));
        assertEquals("B-77", ((TextView) activity.findViewById(R.id.bus_no)).getText().toString());
        // The interval request follows the list answer, so it is awaited only after the bus has
        // been shown.
        assertEquals(7701L, server.awaitBody("/gps", 1205).getLong("busid"));
    }

    @Test
    public void tappingTheTrackButtonStopsFollowingTheBus() throws Exception {
        // No answer is registered here; the test needs only the track button's click handling.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BabyBusActivity.class).putExtra("title", "School bus");
        controller = Robolectric.buildActivity(BabyBusActivity.class, intent).setup().visible();
        ImageView track = (ImageView) controller.get().findViewById(R.id.seeing_bus);

        track.performClick();
        // getCreatedFromResId reports which drawable resource the image was last set from.
        assertEquals(R.drawable.icon_track_n, shadowOf(track.getDrawable()).getCreatedFromResId());
    }
}
