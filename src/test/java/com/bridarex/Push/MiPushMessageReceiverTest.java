package com.bridarex.Push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Xiaomi push receiver: a tapped Xiaomi notification of a chat message (content that is not a
 * push JSON, "ext" with sid and gid) opens that group's chat through the notification transfer service.
 */
@RunWith(RobolectricTestRunner.class)
public class MiPushMessageReceiverTest {

    @Test
    public void tappedChatNotificationOpensItsGroupChat() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // the app's own start-up service
        MiPushMessage message = new MiPushMessage();
        message.setContent("You have a new message");
        message.getExtra().put("ext", "{\"sid\":\"s-1\",\"gid\":\"mipush-group-41\"}");
        Intent broadcast = new Intent()
                .putExtra(PushMessageReceiver.KEY_MESSAGE, message)
                .putExtra(PushMessageReceiver.KEY_CLICKED, true);

        new MiPushMessageReceiver().onReceive(app, broadcast);

        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals(NotificationTransferService.class.getName(), service.getComponent().getClassName());
        assertEquals("mipush-group-41", service.getStringExtra("groupId"));
        assertEquals("type_chat", service.getStringExtra("tfType"));
    }
}
