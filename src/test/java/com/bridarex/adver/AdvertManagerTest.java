package com.bridarex.adver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.adver.bean.Advertisement;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.http.HostConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Job: ad banners of the app (AdvertManager.getAdvertisement). The first ask answers from the cache
 * (nothing yet), loads the ads once from /scoreserver/ads/appHandle.action 11651 and answers again with
 * the ad of the asked code; later asks come from the loaded ads without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {

    private HttpServer server;
    private String savedUrl;
    private final AtomicInteger requests = new AtomicInteger();
    private volatile String path;
    private volatile String form;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    InputStream in = exchange.getRequestBody();
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    form = URLDecoder.decode(buf.toString("UTF-8"), "UTF-8");
                    path = exchange.getRequestURI().getPath();
                    requests.incrementAndGet();
                    byte[] answer = ("{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"advertisements\":["
                            + "{\"adscode\":\"tc-home\",\"adstitle\":\"Summer camp\"},"
                            + "{\"adscode\":\"tc-mine\",\"adstitle\":\"Books\"}]}}").getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, answer.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(answer);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        savedUrl = HostConfig.getInstance().getServerUrl();
        HostConfig.getInstance().setServerUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/ZTHServer");
        AdvertManager.getInstance().release();
        AdvertManager.getInstance();   // made early, as the app does: its cache read ends before the first ask
        Thread.sleep(200);
    }

    @After
    public void tearDown() {
        AdvertManager.getInstance().release();
        HostConfig.getInstance().setServerUrl(savedUrl);
        server.stop(0);
    }

    @Test
    public void adsLoadOnceAndAnswerByCode() throws Exception {
        final List<Advertisement> answers = new CopyOnWriteArrayList<>();
        ValueCallback<Advertisement> callback = new ValueCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement data) {
                answers.add(data);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        };

        assertNull(AdvertManager.getInstance().getAdvertisement("tc-home", callback));
        for (int i = 0; i < 500 && answers.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("/ZTHServer/scoreserver/ads/appHandle.action", path);
        assertEquals(true, form.contains("reqcode=11651"));
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertEquals("Summer camp", answers.get(1).getAdstitle());

        Advertisement mine = AdvertManager.getInstance().getAdvertisement("tc-mine", null);
        assertNotNull(mine);
        assertEquals("Books", mine.getAdstitle());
        assertEquals(1, requests.get());
    }
}
