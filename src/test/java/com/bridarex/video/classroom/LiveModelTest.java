/*
 * Calls LiveModel.submitErrorMsg directly against a local server and checks the request and the
 * answer handed back. Each of the four string arguments appears in the decoded body under a
 * lower-case key: cameraid, cameraname, warnmsg and classid. The answer's tip field is read back
 * from the JSONObject that the callback received.
 */
package com.bridarex.video.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Report bad video (VideoLiveFragment -> LivePresenter -> LiveModel.submitErrorMsg): the report
 * leaves as /video 10625 with the camera id, camera name, the complaint and the class id, and the server's answer
 * reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveModelTest {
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
    public void aBadVideoReportIsSentAndItsAnswerHandedBack() throws Exception {
        // The tip value is distinctive, so the final assertion can only pass if this answer
        // reached the callback.
        server.answer("/ZTHServer/video", "{\"tip\":\"thanks-10625\"}");
        final JSONObject[] answer = new JSONObject[1];
        // The arguments are, in order, camera id, camera name, complaint and class id, matching
        // the keys asserted below.
        new LiveModel().submitErrorMsg("cam-31", "Room A", "picture frozen", "cls-8", new MainThreadValueCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                answer[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] != null;
            }
        });
        // URL decoding turns the form body back into text, so the JSON pairs, such as
        // "cameraname":"Room A" with its space, can be matched literally.
        String sent = java.net.URLDecoder.decode(server.bodies.get("/ZTHServer/video"), "UTF-8");
        assertTrue(sent, sent.contains("reqcode=10625"));
        assertTrue(sent, sent.contains("\"cameraid\":\"cam-31\""));
        assertTrue(sent, sent.contains("\"cameraname\":\"Room A\""));
        assertTrue(sent, sent.contains("\"warnmsg\":\"picture frozen\""));
        assertTrue(sent, sent.contains("\"classid\":\"cls-8\""));
        assertEquals("thanks-10625", answer[0].getString("tip"));
    }
}
