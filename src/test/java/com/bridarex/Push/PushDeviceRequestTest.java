package com.bridarex.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.params.ParamsStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Job: push registration and device sync (PushTools.updateDevice / confirmDevice, started by
 * PushInitializer). Without a stored device key the device id goes to /user/login/updatedevice 12203 and
 * the answer stores it for the app and for the user; with both stored, /user/login/confirmdevice 12204
 * confirms that id. The id sent becomes the app's device key.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeviceRequestTest {

    private static final String KEY = "update_devkey_ret_651";

    private HttpServer server;
    private String savedUrl;
    /** form of each request, by path */
    private final Map<String, Map<String, String>> sent = new ConcurrentHashMap<>();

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
                    Map<String, String> form = new HashMap<>();
                    for (String pair : buf.toString("UTF-8").split("&")) {
                        String[] kv = pair.split("=", 2);
                        form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                    sent.put(exchange.getRequestURI().getPath(), form);
                    byte[] answer = "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{}}".getBytes("UTF-8");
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
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setServerUrl(savedUrl);
        server.stop(0);
    }

    private Map<String, String> await(String path) throws InterruptedException {
        for (int i = 0; i < 500 && !sent.containsKey(path); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return sent.get(path);
    }

    @Test
    public void deviceIdIsUpdatedStoredAndThenConfirmed() throws Exception {
        ParamsStore store = Core.getInstance().getParamsCacheManager();
        String userKey = KEY + "_" + UserManager.getInstance().getUserInfo().getUserid();
        store.removeSp(KEY);
        store.removeSp(userKey);
        String fingerprint = DeviceUtil.getDeviceFingerprint();

        PushTools.updateDevice();

        Map<String, String> update = await("/ZTHServer/user/login/updatedevice");
        assertNotNull(update);
        assertEquals("12203", update.get("reqcode"));
        String deviceId = new JSONObject(update.get("body")).getString("newdeviceid");
        assertEquals(fingerprint, deviceId);
        assertFalse(deviceId.isEmpty());
        for (int i = 0; i < 200 && store.getSpParam(userKey, String.class, "").isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(deviceId, store.getSpParam(KEY, String.class, ""));
        assertEquals(deviceId, store.getSpParam(userKey, String.class, ""));
        assertEquals(deviceId, DeviceUtil.getDeviceKey(RuntimeEnvironment.getApplication()));   // the new id is the device key now

        PushTools.confirmDevice();

        Map<String, String> confirm = await("/ZTHServer/user/login/confirmdevice");
        assertNotNull(confirm);
        assertEquals("12204", confirm.get("reqcode"));
        JSONObject body = new JSONObject(confirm.get("body"));
        assertEquals(deviceId, body.getString("deviceid"));
        assertEquals("ztjyJ", body.getString("appid"));
    }
}
