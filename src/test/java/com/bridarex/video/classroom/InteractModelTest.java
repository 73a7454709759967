/*
 * Calls InteractModel.addAttention directly against a local server, waits for the callback, and
 * then checks both the request that was sent and the value handed back. The server answers
 * lefttimes 4, and the callback should receive exactly the Integer 4.
 */
package com.bridarex.video.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Interaction tab (VideoInteractFragment -> InteractPresenter -> InteractModel): sending a heart
 * leaves as /interactive 10612 with one click, and the hearts left from the answer reach the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractModelTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aHeartIsSentAndTheHeartsLeftAreHandedBack() throws Exception {
        server.answer("/ZTHServer/interactive", "{\"lefttimes\":4}");
        // A one-element array lets the anonymous callback store its result, because it may only
        // capture final locals; null means no answer has arrived yet.
        final Integer[] left = new Integer[1];
        new InteractModel().addAttention(new MainThreadValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                left[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return left[0] != null;
            }
        });
        // The recorded body is URL-decoded before matching, because reqcode and the JSON fields
        // are searched for as plain text.
        String sent = java.net.URLDecoder.decode(server.bodies.get("/ZTHServer/interactive"), "UTF-8");
        assertTrue(sent, sent.contains("reqcode=10612"));
        assertTrue(sent, sent.contains("\"clicktimes\":1"));
        assertEquals(Integer.valueOf(4), left[0]);
    }
}
