package com.calvorix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calvorix.util.Remember;
import com.quatevex.common.net.http.ResultException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

/**
 * API hosts resolved through HTTP-DNS, as calvorix HttpConnect sends every request: while
 * HTTP-DNS is open, a host with an HTTP-DNS address is requested at that address; an error answer from the
 * address drops it for that host; with HTTP-DNS closed the url stays as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsUtilityTest {

    /**
     * Names under .invalid never resolve through ordinary DNS, so a request that reaches the local
     * server must have used the HTTP-DNS address.
     */
    private static final String HOST = "dnsjob-baselibs.invalid";

    private HttpServer server;
    /**
     * path and status are shared between the server's handler thread and the test thread, hence
     * the AtomicReference and the volatile field.
     */
    private final AtomicReference<String> path = new AtomicReference<>();
    private volatile int status = 200;

    static class Param extends HttpParam {
        Param(String url) {
            super(url);
        }

        @Override
        public String buildJSON() throws ResultException {
            return "body={\"uid\":\"u-dns-1\"}";
        }

        @Override
        public String print() {
            return "uid=u-dns-1";
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; url() reads the chosen port back from the
        // server address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    path.set(exchange.getRequestURI().getPath());
                    // Every answer carries the same success body whatever the status, so only the
                    // HTTP code tells success from failure.
                    byte[] bytes = "{\"returncode\":\"10000\"}".getBytes("UTF-8");
                    exchange.sendResponseHeaders(status, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        HttpDnsUtility.getInstance().initHttpDns(RuntimeEnvironment.getApplication());
        // Setting the flag to 1 opens HTTP-DNS for the requests below;
        // withHttpDnsClosedTheUrlStaysAsItIs sets it to 0.
        HttpDnsUtility.getInstance().setnOpendns(1);
        // Each host has three Remember entries, keyed by prefix plus host name: the address, the
        // list of addresses and a time, here set to now.
        Remember.putString("httpdns_" + HOST, "127.0.0.1");
        Remember.putString("httpdnsips_" + HOST, "127.0.0.1;");
        Remember.putLong("time_" + HOST, System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        // HttpDnsUtility is a singleton and one test closes HTTP-DNS, so the flag is set back to
        // open after every test.
        HttpDnsUtility.getInstance().setnOpendns(1);
        server.stop(0);
    }

    /**
     * The URL keeps the host name but carries the server's real port, which survives the rewrite
     * to 127.0.0.1.
     */
    private String url(String p) {
        return "http://" + HOST + ":" + server.getAddress().getPort() + p;
    }

    @Test
    public void aHostIsAskedAtItsHttpDnsAddressUntilThatFails() throws Exception {
        HttpResult ok = HttpConnect.getConnection().request(new Param(url("/family/dnsjob")));
        assertNotNull(ok.mResponse);
        assertEquals(200, ok.mResponse.code());
        assertEquals("/family/dnsjob", path.get());
        ok.mResponse.close();

        // After a 500 from the address, both address entries for the host are empty and
        // getHttpDnsUrl returns its input unchanged.
        status = 500;
        HttpConnect.getConnection().request(new Param(url("/family/dnsjob2")));
        assertEquals("/family/dnsjob2", path.get());
        assertEquals("", Remember.getString("httpdns_" + HOST, ""));
        assertEquals("", Remember.getString("httpdnsips_" + HOST, ""));
        assertEquals(url("/x"), HttpDnsUtility.getInstance().getHttpDnsUrl(url("/x")));
    }

    @Test
    public void aPathThatNamesTheHostKeepsIt() {
        // The host name also appears inside the path; the server sees that path unchanged, so only
        // the host part of the URL is replaced.
        HttpResult ok = HttpConnect.getConnection().request(new Param(url("/family/" + HOST + "/dnsjob")));
        assertEquals("/family/" + HOST + "/dnsjob", path.get());
        assertNotNull(ok.mResponse);
        ok.mResponse.close();
    }

    @Test
    public void aRefusedRequestEndsAsAnError() {
        status = 403;
        // A 403 answer ends with mException set on the result.
        HttpResult refused = HttpConnect.getConnection().request(new Param(url("/family/dnsjob3")));
        assertEquals("/family/dnsjob3", path.get());
        assertNotNull(refused.mException);
    }

    @Test
    public void withHttpDnsClosedTheUrlStaysAsItIs() {
        // With HTTP-DNS closed, the URL comes back unchanged even though an address is still
        // stored for the host.
        HttpDnsUtility.getInstance().setnOpendns(0);
        assertEquals(url("/family/dnsjob"), HttpDnsUtility.getInstance().getHttpDnsUrl(url("/family/dnsjob")));
    }
}
