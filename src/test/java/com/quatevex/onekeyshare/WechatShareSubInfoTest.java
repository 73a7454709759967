package com.quatevex.onekeyshare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quatevex.subscription.utils.statistics.StatisticsTools;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Share a subscription article and report the result (analytics
 * events reach the analytics SDK): a community post (share type 1001, statistics type 10001) shared to WeChat friends
 * goes through the share bridge the app registers at start-up to the WeChat share; WeChat is not on the phone, so the
 * result handler tells the user so and the share-failed event reaches Umeng.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatShareSubInfoTest {

    @After
    public void tearDown() throws Exception {
        // the failed community share is also collected by the module's StatisticsTools singleton
        Field instance = StatisticsTools.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aFailedWeChatShareIsToldAndCounted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int failedBefore = MobclickAgent.getEventCount("z06_02_02intoShareFailed");

        new WechatShareSubInfo(activity, 1001, "post-1", 10001)
                .share2Wechat("https://m.example.com/post/1", null, "文章标题", "文章内容");
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());
        assertEquals(failedBefore + 1, MobclickAgent.getEventCount("z06_02_02intoShareFailed"));
    }
}
