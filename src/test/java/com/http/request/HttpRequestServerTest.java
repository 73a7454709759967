/*
 * Sends a bus-list request through HttpRequestServer to a local AppServer and checks both what
 * left and what the response handle received. setUp registers the answer and points RequestConfig
 * at the server's /ZTHServer path; tearDown restores the address and stops the server.
 */
package com.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elraro.entity.ret.RetBusList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import appserver.AppServer;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestServerTest {

    private AppServer server;
    private String savedAddr;

    private int requestId;
    private String code;
    private Object result;

    @Before
    public void setUp() throws IOException {
        server = new AppServer().start();
        // Answers are registered by path and request code; only the body is given here, while the
        // checks below expect returncode "10000" and message "ok" on the parsed result.
        server.answer("/ZTHServer/school/bus#1197", "{\"list\":[{\"busid\":7,\"busname\":\"Line 1\"}]}");
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.base() + "/ZTHServer";
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void busListRequestLeavesWithPathCodeAndParamsAndAnswerReachesHandle() throws Exception {
        HttpRequestServer requestServer = new HttpRequestServer();
        requestServer.setResponseHandle(new IResponseHandle() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                requestId = status;
                code = msg;
                result = data;
            }
        });

        // The 2 and 20 become pageno and pagesize in the sent body, as checked below.
        requestServer.requestBusList("", 2, 20);

        long end = System.currentTimeMillis() + 10000;
        // Waits at most 10 seconds, idling the main looper every 20 ms so a handle called through
        // it can run; code stays null until the handle is called.
        while (code == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        AppServer.Request sent = server.last("/ZTHServer/school/bus");
        assertNotNull(sent);
        assertEquals("1197", sent.form.get("reqcode"));
        assertEquals(RequestConfig.REQUEST_TYPE, sent.form.get("reqcodeversion"));
        org.json.JSONObject body = new org.json.JSONObject(sent.form.get("body"));
        assertEquals(2, body.getInt("pageno"));
        assertEquals(20, body.getInt("pagesize"));

        // The handle's status is the request code 1197 and its message is "-30000", apart from the
        // returncode inside the result.
        assertEquals(1197, requestId);
        assertEquals("-30000", code);
        assertEquals("10000", ((RetBusList) result).getReturncode());
        assertNotNull(result);
        RetBusList list = (RetBusList) result;
        assertEquals("ok", list.getMessage());
        assertEquals(7, list.getList().get(0).getBusid());
        assertEquals("Line 1", list.getList().get(0).getBusname());
    }
}
