/*
 * Sends messages through SzyPushService.start, then runs the queued intent in a service built by
 * Robolectric and waits for the listener to record which of its four callbacks fired. The shared
 * SzyPushHelper instance holds the Recorder as its listener from setUp to tearDown. That makes the
 * singleton the state these tests share, so it has to be cleared afterwards. Recorder's fields are
 * volatile and are read only after its latch opens, so the test does not depend on which thread
 * the callback arrives on.
 */
package com.quatevex.szypush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quatevex.szypush.common.SzyPushEvent;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.common.SzyPushService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A vendor receiver's message goes through SzyPushService and the dispatcher to the app's
 * listener: registration, arrival, and a click or a pass-through told apart by "pushtype".
 */
@RunWith(RobolectricTestRunner.class)
public class SzyPushServiceTest {

    /**
     * JUnit makes a new test instance for each test, so every test starts with a fresh recorder
     * whose latch is closed.
     */
    private final Recorder recorder = new Recorder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the app's own start (SBApplication) has started its init service: only what follows counts
        shadowOf(app).clearStartedServices();
        SzyPushHelper.getInstance().setListener(recorder);
    }

    @After
    public void tearDown() {
        // Unsetting the listener keeps the singleton from holding this test's recorder into later
        // tests.
        SzyPushHelper.getInstance().setListener(null);
    }

    /**
     * start only queues an intent on the application; the service does not run until it is built
     * here from that intent and given one startCommand. The assertNotNull fails the test if start
     * queued nothing.
     */
    private void deliver(int event, SzyPushMessage message) {
        SzyPushService.start(app, event, message);
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        Robolectric.buildService(SzyPushService.class, intent).create().startCommand(0, 1);
    }

    private static SzyPushMessage custom(String platform, String custommsg) {
        SzyPushMessage message = new SzyPushMessage();
        message.setPlatform(platform);
        message.setCustommsg(custommsg);
        return message;
    }

    @Test
    public void registrationReachesTheListenerWithTheToken() throws Exception {
        SzyPushMessage message = new SzyPushMessage();
        message.setPlatform("umeng");
        SzyPushRegsiterBean bean = new SzyPushRegsiterBean();
        bean.setAppkey("key-1");
        bean.setDeviceToken("token-9");
        message.setMessage(bean);

        deliver(SzyPushEvent.REGISTER_SUCCESS, message);

        // await waits up to 5 seconds; false means no callback fired.
        assertTrue(recorder.await());
        assertEquals("register", recorder.kind);
        SzyPushRegsiterBean got = (SzyPushRegsiterBean) recorder.message.getMessage();
        assertEquals("token-9", got.getDeviceToken());
        assertEquals("key-1", got.getAppkey());
        assertEquals("umeng", recorder.message.getPlatform());
    }

    @Test
    public void pushtypeTwoIsANotificationClick() throws Exception {
        // A pushtype of "2" is expected to be routed to the click callback with the message
        // unchanged.
        deliver(SzyPushEvent.NOTIFICATION_CLICK_OR_TRANSMISSION, custom("mi", "{\"pushtype\":\"2\",\"msgcode\":\"7\"}"));

        assertTrue(recorder.await());
        assertEquals("click", recorder.kind);
        assertEquals("{\"pushtype\":\"2\",\"msgcode\":\"7\"}", recorder.message.getCustommsg());
        assertEquals("mi", recorder.message.getPlatform());
    }

    @Test
    public void pushtypeOneOrNoneIsAPassThrough() throws Exception {
        deliver(SzyPushEvent.NOTIFICATION_CLICK_OR_TRANSMISSION, custom("oppo", "{\"pushtype\":\"1\"}"));
        assertTrue(recorder.await());
        assertEquals("transmission", recorder.kind);

        // reset is needed because the first latch has already counted down and would let the next
        // await pass at once.
        recorder.reset();
        // A payload with no pushtype at all also counts as a pass-through.
        deliver(SzyPushEvent.NOTIFICATION_CLICK_OR_TRANSMISSION, custom("oppo", "{\"msgcode\":\"3\"}"));
        assertTrue(recorder.await());
        assertEquals("transmission", recorder.kind);
    }

    @Test
    public void arrivalIsHandedOn() throws Exception {
        deliver(SzyPushEvent.NOTIFICATION_ARRIVED, custom("huawei", "{}"));
        assertTrue(recorder.await());
        assertEquals("arrived", recorder.kind);
    }

    @Test
    public void aPayloadThatIsNotJsonOrAnUnknownTypeReachesNobody() throws Exception {
        // Three deliveries that must all be dropped: a payload that is not JSON, an unknown
        // pushtype 5, and event -1, which matches no event constant.
        deliver(SzyPushEvent.NOTIFICATION_CLICK_OR_TRANSMISSION, custom("mi", "not json"));
        deliver(SzyPushEvent.NOTIFICATION_CLICK_OR_TRANSMISSION, custom("mi", "{\"pushtype\":\"5\"}"));
        deliver(-1, custom("mi", "{\"pushtype\":\"2\"}"));

        // Absence is checked by waiting 700 ms for the latch and expecting it to be still closed.
        assertTrue(!recorder.latch.await(700, TimeUnit.MILLISECONDS));
        assertNull(recorder.kind);
    }

    /**
     * Maps each listener callback to a kind string. kind and message hold the latest call, but the
     * latch opens only on the first one after a reset.
     */
    private static class Recorder implements SzyPushEvent {
        volatile CountDownLatch latch = new CountDownLatch(1);
        volatile String kind;
        volatile SzyPushMessage message;

        void reset() {
            kind = null;
            message = null;
            latch = new CountDownLatch(1);
        }

        boolean await() throws InterruptedException {
            return latch.await(5, TimeUnit.SECONDS);
        }

        /**
         * The fields are written before countDown, so a thread returning from await sees them
         * filled.
         */
        private void record(String k, SzyPushMessage m) {
            kind = k;
            message = m;
            latch.countDown();
        }

        @Override
        public void onRegisterSuccess(SzyPushMessage szyPushMessage) {
            record("register", szyPushMessage);
        }

        @Override
        public void dealwithNotificationArrivedAction(Context context, SzyPushMessage szyPushMessage) {
            record("arrived", szyPushMessage);
        }

        @Override
        public void dealwithNotificationClickAction(Context context, SzyPushMessage szyPushMessage) {
            record("click", szyPushMessage);
        }

        @Override
        public void dealwithTransmissionAction(Context context, SzyPushMessage szyPushMessage) {
            record("transmission", szyPushMessage);
        }
    }
}
