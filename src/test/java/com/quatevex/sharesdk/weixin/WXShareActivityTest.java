package com.quatevex.sharesdk.weixin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * WeChat share screen: the screen that hosts a WeChat share stays open while it
 * starts, and closes a second after the user comes back from WeChat.
 */
@RunWith(RobolectricTestRunner.class)
public class WXShareActivityTest {

    private ActivityController<WXShareActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theShareScreenClosesOnlyAfterTheUserComesBack() {
        WXShareActivity.setShareApi(new WxShareApi(RuntimeEnvironment.getApplication()));
        controller = Robolectric.buildActivity(WXShareActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(controller.get().isFinishing());

        // off to WeChat and back
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(controller.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(controller.get().isFinishing());
    }
}
