/*
 * Checks that a bubble loaded by the message server is posted once over EventBus while the main
 * screen is the resumed page. It also checks that the manager then asks the server to delete that
 * bubble by its business id. A Recorder registered on the default bus collects each posted
 * bubble's content. BubbleManager and the bus are shared singletons, so tearDown unregisters the
 * recorder, clears the bubbles and resets the resumed page to null.
 */
package com.bridarex.parent.common.manager.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.home.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Red dots and system UI messages: with the main screen in front, the school bubble of the
 * messages loaded from /messageserver/getmsg/v1.0 is posted to the page (BubbleEvent) once, also when the screen
 * resumes again, and is deleted on the server (/messageserver/delrebubble/v1.0 with its business id).
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleManagerTest {

    public static class Recorder {
        final List<String> contents = new ArrayList<>();

        @Subscribe
        public void onEvent(BubbleEvent event) {
            // Stores only the content text, so the whole record can be compared as one string.
            contents.add(event.getBubbleMessageBean().getData().getContent());
        }
    }

    private LocalServer server;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        EventBus.getDefault().register(recorder);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(recorder);
        BubbleManager.getInstance().clearBubbles();
        BubbleManager.getInstance().onPageResume(null);
        server.close();
    }

    @Test
    public void theSchoolBubbleShowsOnceAndIsDeleted() throws Exception {
        server.answer("/messageserver/getmsg/v1.0", "{\"bubble\":[{\"bussinessId\":\"b000001\",\"data\":{\"content\":\"New photos\"}}]}");
        // The main screen is marked as resumed before loading, since the expected bubble is one
        // posted while that page is in front.
        BubbleManager.getInstance().onPageResume(MainActivity.class.getSimpleName());
        SystemUiMessageServer.getInstance().loadMessages();

        // The load request body must carry appType 1.
        JSONObject asked = server.awaitBody("/messageserver/getmsg/v1.0");
        assertEquals(1, asked.getIntValue("appType"));
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !recorder.contents.isEmpty();
            }
        }));
        // Resuming the main screen a second time must not post the bubble again: the record stays
        // at one entry.
        BubbleManager.getInstance().onPageResume(MainActivity.class.getSimpleName());
        assertEquals("[New photos]", recorder.contents.toString());
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.queries.containsKey("/messageserver/delrebubble/v1.0");
            }
        }));
        // The delete request carries the business id in its query string, which is parsed here
        // after adding a scheme and host.
        Uri deleted = Uri.parse("http://x/?" + server.queries.get("/messageserver/delrebubble/v1.0"));
        assertEquals("b000001", deleted.getQueryParameter("bussinessId"));
    }
}
