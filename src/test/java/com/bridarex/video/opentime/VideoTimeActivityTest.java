/*
 * Opens the open-time screen for record rec-77 against a local server, waits for its list, and
 * checks the request, one rendered row, and what leaving the screen sends to the video page. setUp
 * registers an Observer on the shared VideoEvent instance, and tearDown removes it. The Observer
 * records the type of every payload posted while the test runs, so the final assertion can look
 * for RechargeSuccess among them.
 */
package com.bridarex.video.opentime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.video.event.VideoEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;

/**
 * Open-time overview (VideoTimeActivity, opened by the camera page with the record id): the
 * screen asks /camera 10609 for the record's open times and lists each weekday with its periods, two to a line;
 * leaving while the cameras are open tells the video page (VideoEvent RechargeSuccess) to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTimeActivityTest {
    private LocalServer server;
    private final List<Integer> events = new ArrayList<>();
    private final Observer observer = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            events.add(((VideoEvent.EventPayload) arg).getType());
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        VideoEvent.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        // Removing the observer matters because VideoEvent is shared: if left registered, it would
        // keep collecting events from later tests.
        VideoEvent.getInstance().deleteObserver(observer);
        server.close();
    }

    @Test
    public void openTimesAreListedAndLeavingDuringThemReloadsTheVideo() throws Exception {
        // isinopentime is true, so leaving the screen should post the reload event; the three
        // Monday periods exercise the two-per-line layout.
        server.answer("/ZTHServer/camera", "{\"isinopentime\":true,\"data\":[{\"week\":\"Mon\",\"periods\":["
                + "{\"starttime\":\"08:00\",\"endtime\":\"09:00\"},{\"starttime\":\"15:00\",\"endtime\":\"16:00\"},"
                + "{\"starttime\":\"18:00\",\"endtime\":\"19:00\"}]}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTimeActivity.class).putExtra("recordid", "rec-77");
        final VideoTimeActivity activity = Robolectric.buildActivity(VideoTimeActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        String sent = java.net.URLDecoder.decode(server.bodies.get("/ZTHServer/camera"), "UTF-8");
        assertTrue(sent, sent.contains("reqcode=10609"));
        assertTrue(sent, sent.contains("\"recordid\":\"rec-77\""));

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Mon", ((TextView) list.getChildAt(0).findViewById(R.id.txt_week)).getText().toString());
        // The first two periods share a line, joined by three spaces, and a newline starts the
        // third, so three periods give two lines.
        assertEquals("08:00-09:00   15:00-16:00\n18:00-19:00",
                ((TextView) list.getChildAt(0).findViewById(R.id.txt_time)).getText().toString());

        // Back is pressed while isinopentime is true, the case the RechargeSuccess check covers;
        // the events list goes into the failure message to show what was posted instead.
        activity.onBackPressed();
        assertTrue(String.valueOf(events), events.contains(VideoEvent.EventType.RechargeSuccess));
    }
}
