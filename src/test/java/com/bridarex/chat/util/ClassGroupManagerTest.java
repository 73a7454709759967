/*
 * Calls the shared ClassGroupManager twice against a LocalServer on the joingroup path and records
 * each callback in results as a string, "ok" for success and "code:msg" for an error, so both
 * answers can be checked in order. The request is form-encoded, so its body is URL-decoded; it
 * must begin with reqcode=1168, and the JSON after &body= carries the group fields. No answer is
 * registered for the first call, which still reports success; before the second call, a refusal
 * with returncode 10108 is put into server.answers.
 */
package com.bridarex.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.chat.util.classgroup.ClassGroupManager;
import com.bridarex.chat.util.classgroup.bean.ClassGroup;
import com.bridarex.parent.LocalServer;
import com.quatevex.common.inter.DataCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Class-group membership (ClassGroupManager.joinGroup, called when a parent joins the class
 * group from its invitation): /im/joingroup 1168 is sent with the SDK group id, class-group type 3 and the IM
 * provider; an accepted join is reported to the caller, a refused one with the server's code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassGroupManagerTest {
    private static final String JOIN = "/ZTHServer/im/joingroup";

    private LocalServer server;
    /**
     * Filled in callback order, one entry per answer, and read by index in the test.
     */
    private final List<String> results = new ArrayList<>();
    private final DataCallBack<String> callback = new DataCallBack<String>() {
        @Override
        public void onSuccess(String result) {
            results.add("ok");
        }

        @Override
        public void onError(int code, String msg) {
            results.add(code + ":" + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void joinIsSentAndItsAnswerReported() throws Exception {
        ClassGroup group = new ClassGroup();
        group.setGroupId("sdk-cg-41");
        // Only the SDK group id is expected in the request; the physical group id is set but never
        // checked.
        group.setPhyGroupId("phy-cg-41");
        ClassGroupManager.getInstance().joinGroup(group, callback);
        waitForResults(1);
        // server.bodies holds the body received for the path; it is decoded because the request is
        // form-encoded.
        String sent = URLDecoder.decode(server.bodies.get(JOIN), "UTF-8");
        assertTrue(sent, sent.startsWith("reqcode=1168&"));
        // +6 skips the six characters of "&body=", so only the JSON is parsed.
        JSONObject body = JSONObject.parseObject(sent.substring(sent.indexOf("&body=") + 6));
        assertEquals("sdk-cg-41", body.getString("groupid"));
        assertEquals(3, body.getIntValue("grouptype"));
        assertEquals(2, body.getIntValue("improvider"));
        assertEquals("ok", results.get(0));

        // Writing the refusal straight into server.answers makes the next request on the path get
        // it instead of the default.
        server.answers.put(JOIN, "{\"returncode\":10108,\"message\":\"group is full\",\"body\":{}}");
        ClassGroupManager.getInstance().joinGroup(group, callback);
        waitForResults(2);
        assertEquals("10108:group is full", results.get(1));
    }

    /**
     * Waits through LocalServer.waitFor until at least count callbacks have arrived; with >= the
     * wait also ends if more than count are already in the list.
     */
    private void waitForResults(final int count) throws Exception {
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() >= count;
            }
        });
    }
}
