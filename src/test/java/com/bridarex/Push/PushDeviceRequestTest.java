package com.bridarex.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.school.SchoolServer;
import com.quatevex.common.Core;
import com.quatevex.common.utils.DeviceUtil;
import com.quatevex.common.utils.params.ParamsStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import appserver.AppServer;

/**
 * Push registration and device sync (PushTools.updateDevice / confirmDevice, started by
 * PushInitializer). Without a stored device key the device id goes to /user/login/updatedevice 12203 and
 * the answer stores it for the app and for the user; with both stored, /user/login/confirmdevice 12204
 * confirms that id. The id sent becomes the app's device key.
 */
@RunWith(RobolectricTestRunner.class)
public class PushDeviceRequestTest {

    private static final String KEY = "update_devkey_ret_651";

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** form of the request to the path, null when none came */
    private Map<String, String> await(String path) throws InterruptedException {
        for (int i = 0; i < 500 && server.last(path) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppServer.Request sent = server.last(path);
        return sent == null ? null : sent.form;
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
