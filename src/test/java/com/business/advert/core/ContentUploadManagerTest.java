package com.business.advert.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.schoolyard.db.UploadData;
import com.bridarex.parent.schoolyard.db.UploadDataManager;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.parent.usersystem.bean.BabyInfo;
import com.bridarex.parent.usersystem.bean.UserInfo;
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
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job subscription-ads-share B19 (report viewed content): a feed item seen by the user is stored once for
 * the user, baby and school (a repeat of the same item is dropped), and the stored items leave as
 * /commentserver/view/addlist/v1 with the content list and the user's ids, taken off the store (the batch
 * list used to be cleared before the request thread wrote it, so the items left as an empty list).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentUploadManagerTest {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private HttpServer server;
    private String savedApiUrl;
    private UserInfo savedUser;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final String tag = "cu" + System.nanoTime();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    InputStream in = exchange.getRequestBody();
                    byte[] b = new byte[1024];
                    int n;
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                    bodies.put(exchange.getRequestURI().getPath(), new String(buf.toByteArray(), UTF8));
                    byte[] answer = "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}".getBytes(UTF8);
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
        savedApiUrl = HostConfig.getInstance().getApiUrl();
        HostConfig.getInstance().setApiUrl("http://127.0.0.1:" + server.getAddress().getPort());
        savedUser = UserManager.getInstance().getUserInfo();
        UserInfo user = new UserInfo();
        user.setUserid("user-" + tag);
        UserManager.getInstance().setUserInfo(user);
        BabyInfo baby = new BabyInfo();
        baby.setBabyuid("baby-" + tag);
        baby.setSchoolid("school-" + tag);
        UserManager.getInstance().setCurrentBaby(baby);
    }

    @After
    public void tearDown() {
        server.stop(0);
        HostConfig.getInstance().setApiUrl(savedApiUrl);
        UserManager.getInstance().setUserInfo(savedUser);
        UserManager.getInstance().clearCurrentBaby();
    }

    private int rowsOf(String contentId) {
        int count = 0;
        List<UploadData> rows = UploadDataManager.getInstance().getUploadData();
        if (rows != null) {
            for (UploadData row : rows) {
                if (contentId.equals(row.getContentId())) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void viewedContentIsStoredOnceAndUploaded() throws Exception {
        String first = "content-a-" + tag;
        String second = "content-b-" + tag;
        ContentUploadManager.getInstance().addContent("ZTJY-SYSTEM", first, "3");
        ContentUploadManager.getInstance().addContent("ZTJY-SYSTEM", first, "3");
        ContentUploadManager.getInstance().addContent("author-" + tag, second, "8");
        // The queue is taken in order, so once the last item is stored the repeat has been handled.
        for (int i = 0; i < 200 && rowsOf(second) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, rowsOf(second));
        assertEquals(1, rowsOf(first));

        ContentUploadManager.getInstance().uploadCachedData();
        String path = "/commentserver/view/addlist/v1";
        for (int i = 0; i < 200 && !bodies.containsKey(path); i++) {
            Thread.sleep(50);
        }
        String body = bodies.get(path);
        assertNotNull(body);
        assertTrue(body, body.contains(first) && body.contains(second) && body.contains("author-" + tag));
        assertTrue(body, body.contains("user-" + tag) && body.contains("baby-" + tag) && body.contains("school-" + tag));
        assertEquals(0, rowsOf(first) + rowsOf(second));
    }
}
