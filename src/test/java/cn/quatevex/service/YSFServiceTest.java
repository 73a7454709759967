/*
 * Covers the customer-service singleton's start-up and its answers when there is no message. init
 * fails on an empty key and succeeds with one, and a restart with the same arguments succeeds. The
 * options passed in are then read back from the SDK's global options.
 */
package cn.quatevex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.quatevex.service.presenter.YSFServicePresenterImpl;

/**
 * Online customer service (Qiyu): the presenter starts the SDK with the app's options (notification
 * entrance, icon, the user's avatar) and its Glide image loader; without a last message it answers "" / -1.
 */
@RunWith(RobolectricTestRunner.class)
public class YSFServiceTest {

    @Test
    public void initStartsServiceWithTheAppOptions() {
        Context context = RuntimeEnvironment.getApplication();
        YSFServicePresenterImpl service = YSFService.getInstance();
        assertSame(service, YSFService.getInstance());

        // An empty key is refused before the real start, so the successful call below is the first
        // one that takes effect.
        assertFalse(service.init(context, "", Activity.class, 42, "avatar.png"));
        assertTrue(service.init(context, "ysf-key", Activity.class, 42, "avatar.png"));
        assertTrue(service.isServiceAvailable());
        assertTrue(service.restartYSFService(context, "ysf-key", Activity.class, 42, "avatar.png"));

        // Reads back the options set by the last init or restart, showing that the entrance class,
        // icon id and avatar were handed through unchanged.
        YSFOptions options = Unicorn.getOptions();
        assertSame(Activity.class, options.statusBarNotificationConfig.notificationEntrance);
        assertEquals(42, options.statusBarNotificationConfig.notificationSmallIconId);
        assertEquals("avatar.png", options.uiCustomization.rightAvatar);
    }

    @Test
    public void noLastMessageGivesEmptyContentAndNoTime() {
        YSFServicePresenterImpl service = YSFService.getInstance();
        // Nothing has been received in this process, so the content falls back to "" and the time
        // to -1.
        assertEquals("", service.queryLastMessageContent());
        assertEquals(-1, service.queryLastMessageTime());
    }
}
