/*
 * Drives the Huawei and Oppo transfer screens with built intents and checks, through the shadow's
 * record of started services, what each forwards before closing. Each test builds the intent the
 * way its vendor carries the message and takes the activity only through create. It then pops the
 * next started service with forwarded, which also checks the target, the event code and the extra
 * key. The clearing in setUp has to run first, or the service queued at app start would be the one
 * read.
 */
package com.quatevex.szypush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushService;
import com.quatevex.szypush.huawei.HuaweiTransferActivity;
import com.quatevex.szypush.oppo.OppoTransferActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A tapped notification opens a transfer screen, which hands the custom message to SzyPushService
 * as a click (event 3) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTransferActivityTest {

    /**
     * One payload for every test; pushtype 2 is the value the service test treats as a click, and
     * the screens are expected to pass the string on unchanged.
     */
    private static final String PAYLOAD = "{\"pushtype\":\"2\",\"msgcode\":\"12\"}";

    @Before
    public void setUp() {
        // the app's own start (SBApplication) has started its init service: only what follows counts
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
    }

    /**
     * Pops the single service the activity started and asserts it targets SzyPushService with
     * event 3; the -1 default makes a missing extra fail. Because it asserts rather than returning
     * null, callers can use the message directly.
     */
    private static SzyPushMessage forwarded(Activity activity) {
        Intent service = shadowOf(activity).getNextStartedService();
        assertNotNull(service);
        assertEquals(SzyPushService.class.getName(), service.getComponent().getClassName());
        assertEquals(3, service.getIntExtra("event", -1));
        return (SzyPushMessage) service.getSerializableExtra("message");
    }

    @Test
    public void huaweiReadsTheMessageFromTheUri() {
        // The payload is URI-encoded into the custommsg query parameter so its quotes and braces
        // survive Uri.parse; the screen must decode it back to PAYLOAD exactly.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiTransferActivity.class)
                .setData(Uri.parse("szypush://huawei/transfer?custommsg=" + Uri.encode(PAYLOAD)));
        // create() alone is enough, since forwarding and finish() are expected to happen within
        // onCreate.
        HuaweiTransferActivity activity = Robolectric.buildActivity(HuaweiTransferActivity.class, intent).create().get();

        SzyPushMessage message = forwarded(activity);
        assertEquals("huawei", message.getPlatform());
        assertEquals(PAYLOAD, message.getCustommsg());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void huaweiWithoutAUriForwardsNothingAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HuaweiTransferActivity.class);
        HuaweiTransferActivity activity = Robolectric.buildActivity(HuaweiTransferActivity.class, intent).create().get();

        // With no data URI, nothing is queued, so the shadow returns null here.
        assertNull(shadowOf(activity).getNextStartedService());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oppoReadsTheMessageFromTheExtras() {
        // Oppo carries the message as a plain string extra rather than inside a URI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OppoTransferActivity.class)
                .putExtra("custommsg", PAYLOAD);
        OppoTransferActivity activity = Robolectric.buildActivity(OppoTransferActivity.class, intent).create().get();

        SzyPushMessage message = forwarded(activity);
        assertEquals("oppo", message.getPlatform());
        assertEquals(PAYLOAD, message.getCustommsg());
        assertTrue(activity.isFinishing());
    }
}
