package com.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elraro.entity.ret.RetBusList;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestServerTest {

    private HttpServer server;
    private final Map<String, String> form = new HashMap<>();
    private volatile String path;
    private String savedAddr;

    private int requestId;
    private String code;
    private Object result;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                for (String pair : buf.toString("UTF-8").split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                path = exchange.getRequestURI().getPath();
                byte[] answer = ("{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"list\":"
                        + "[{\"busid\":7,\"busname\":\"Line 1\"}]}}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = "http://127.0.0.1:" + server.getAddress().getPort() + "/ZTHServer";
    }

    @After
    public void tearDown() {
        RequestConfig.httpAddr = savedAddr;
        server.stop(0);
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

        requestServer.requestBusList("", 2, 20);

        long end = System.currentTimeMillis() + 10000;
        while (code == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/ZTHServer/school/bus", path);
        assertEquals("1197", form.get("reqcode"));
        assertEquals(RequestConfig.REQUEST_TYPE, form.get("reqcodeversion"));
        org.json.JSONObject body = new org.json.JSONObject(form.get("body"));
        assertEquals(2, body.getInt("pageno"));
        assertEquals(20, body.getInt("pagesize"));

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
