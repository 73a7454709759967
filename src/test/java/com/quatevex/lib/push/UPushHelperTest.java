/*
 * Checks that push messages reach the listener installed on the UPushHelper singleton: a Umeng
 * message through PushMessageService hands on its custom JSON, a message without one reaches
 * nobody, and the Getui intent service passes on the client id and payload.
 */
package com.quatevex.lib.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UPushHelperTest {

    /** The app's listener: records what the push channels hand on. */
    private static class Listener implements MessageEven {
        String pushType;
        String token;
        JSONObject received;

        @Override public void onRegisterSuccess(String pushType, String deviceToken) {
            this.pushType = pushType;
            this.token = deviceToken;
        }
        @Override public void onReceive(Context context, JSONObject jsonObject) { received = jsonObject; }
        @Override public void onTransfer(JSONObject jsonObject) { }
        @Override public void onMiPushBackgroundUpdateMessage(JSONObject msg) { }
    }

    private Listener listener;

    @Before
    public void setUp() {
        listener = new Listener();
        // The listener lives in a singleton, so tearDown clears it again and later tests do not
        // see this one.
        UPushHelper.getInstance().setmListener(listener);
    }

    @After
    public void tearDown() {
        UPushHelper.getInstance().setmListener(null);
    }

    @Test
    public void anUmengMessageHandsItsCustomJsonToTheAppsListener() throws Exception {
        JSONObject custom = new JSONObject().put("type", "notice").put("id", 7);
        // custom is put in as a JSON string, not a nested object, and the service parses it into
        // the object the listener gets.
        JSONObject body = new JSONObject().put("body", new JSONObject().put("custom", custom.toString()));
        Intent intent = new Intent().putExtra("body", body.toString());

        // buildService with create runs the service's onCreate before onMessage is called.
        Robolectric.buildService(PushMessageService.class, intent).create().get()
                .onMessage(RuntimeEnvironment.getApplication(), intent);

        assertNotNull(listener.received);
        assertEquals("notice", listener.received.getString("type"));
        assertEquals(7, listener.received.getInt("id"));
    }

    @Test
    public void aMessageWithoutACustomObjectReachesNobody() {
        Intent intent = new Intent().putExtra("body", "{\"body\":{\"text\":\"hello\"}}");

        new PushMessageService().onMessage(RuntimeEnvironment.getApplication(), intent);

        // With no custom entry under body, the listener's onReceive is not reached.
        assertNull(listener.received);
    }

    @Test
    public void getuiRegistersItsIntentServiceWhichPassesOnTheClientIdAndPayload() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UPushHelper.getInstance().initGetuiPush(context);
        // initGetuiPush makes GetuiIntentService the service PushManager delivers to.
        assertEquals(GetuiIntentService.class, PushManager.getInstance().getPushIntentService());

        GetuiIntentService service = Robolectric.buildService(GetuiIntentService.class).create().get();
        service.onReceiveClientId(context, "cid-123");
        service.onReceiveMessageData(context, "{\"msg\":\"hi\"}".getBytes("UTF-8"));

        // The client id arrives as a registration of push type getui, and the UTF-8 payload bytes
        // as a parsed JSON object.
        assertEquals("getui", listener.pushType);
        assertEquals("cid-123", listener.token);
        assertEquals("hi", listener.received.getString("msg"));
    }
}
