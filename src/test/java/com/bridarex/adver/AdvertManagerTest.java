package com.bridarex.adver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.adver.bean.Advertisement;
import com.bridarex.chat.util.listener.ValueCallback;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appserver.AppServer;

/**
 * Ad banners of the app (AdvertManager.getAdvertisement). The first ask answers from the cache
 * (nothing yet), loads the ads once from /scoreserver/ads/appHandle.action 11651 and answers again with
 * the ad of the asked code; later asks come from the loaded ads without a request.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertManagerTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        server.answer("/scoreserver/ads/appHandle.action", 11651, "{\"advertisements\":["
                + "{\"adscode\":\"tc-home\",\"adstitle\":\"Summer camp\"},"
                + "{\"adscode\":\"tc-mine\",\"adstitle\":\"Books\"}]}");
        AdvertManager.getInstance().release();
        AdvertManager.getInstance();   // made early, as the app does: its cache read ends before the first ask
        Thread.sleep(200);
    }

    @After
    public void tearDown() {
        AdvertManager.getInstance().release();
        server.close();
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

        AppServer.Request sent = server.last("/ZTHServer/scoreserver/ads/appHandle.action");
        assertNotNull(sent);
        assertEquals("11651", sent.form.get("reqcode"));
        assertEquals(2, answers.size());
        assertNull(answers.get(0));
        assertEquals("Summer camp", answers.get(1).getAdstitle());

        Advertisement mine = AdvertManager.getInstance().getAdvertisement("tc-mine", null);
        assertNotNull(mine);
        assertEquals("Books", mine.getAdstitle());
        assertEquals(1, server.requests.size());
    }
}
