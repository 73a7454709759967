/*
 * Drives ShareHelper's build, setShareData, setOnShareListener and share chain inside a
 * Robolectric activity. It records which listener callback fires, with what arguments, and on
 * which thread. The answer may come from another thread, so waitFor polls the shared Result while
 * draining the main looper, which lets posted callbacks be delivered. The tests then check the
 * error code, the platform, and that the same ShareData object came back.
 */
package com.quatevex.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A share built with ShareHelper goes to the platform's API, and its failure comes back to the
 * listener on the main thread with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    /**
     * Listener that keeps only the last callback: each method funnels into record, so a later
     * callback overwrites an earlier one, and outcome stays null until one arrives.
     */
    private static class Result implements OnShareListener {
        SharePlatform platform;
        ShareData data;
        ShareError error;
        String outcome;
        Thread thread;

        @Override
        public void onComplete(SharePlatform platform, ShareData shareData) {
            record("complete", platform, shareData, null);
        }

        @Override
        public void onError(SharePlatform platform, ShareData shareData, ShareError error) {
            record("error", platform, shareData, error);
        }

        @Override
        public void onCancel(SharePlatform platform, ShareData shareData) {
            record("cancel", platform, shareData, null);
        }

        private void record(String o, SharePlatform p, ShareData d, ShareError e) {
            outcome = o;
            platform = p;
            data = d;
            error = e;
            // Captured so a test can assert that the callback ran on the main looper's thread
            // rather than on a worker thread.
            thread = Thread.currentThread();
        }
    }

    /**
     * Polls at most 100 times with 50 ms sleeps, about 5 seconds, and idles the main looper each
     * round. Robolectric's paused main looper only runs posted messages when idled, so without the
     * idle call a main-thread delivery would never happen and the assertion would fail.
     */
    private static void waitFor(Result result) throws InterruptedException {
        for (int i = 0; i < 100 && result.outcome == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", result.outcome);
    }

    /**
     * Builds a complete share with the same app id, title, text and page URL for every test; only
     * the platform varies.
     */
    private static ShareData data(SharePlatform platform) {
        ShareData data = new ShareData();
        data.setAppId("wx-test");
        data.setPlatform(platform);
        data.setTitle("成长记录");
        data.setText("宝宝今天的照片");
        data.setPageUrl("https://m.example.com/record/1");
        return data;
    }

    @Test
    public void weChatShareWithoutWeChatInstalledIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        ShareData data = data(SharePlatform.WECHAT_FRIENDS);

        ShareHelper.build(activity).setShareData(data).setOnShareListener(result).share();
        waitFor(result);

        assertEquals("error", result.outcome);
        // Robolectric's package manager has no WeChat package installed, so the share is expected
        // to be refused as APP_NOT_READY.
        assertEquals(ShareError.ErrorCode.APP_NOT_READY, result.error.getErrCode());
        assertEquals("没有安装微信", result.error.getErrMessage());
        assertSame(SharePlatform.WECHAT_FRIENDS, result.platform);
        // assertSame rather than assertEquals: the listener must receive the very ShareData
        // instance that was passed in, not an equal one.
        assertSame(data, result.data);
        assertSame(Looper.getMainLooper().getThread(), result.thread);
    }

    @Test
    public void aFailedQqShareIsReportedAsACommonError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();

        ShareHelper.build(activity).setShareData(data(SharePlatform.QQ)).setOnShareListener(result).share();
        waitFor(result);

        assertEquals("error", result.outcome);
        // Only the code and the platform are checked here; the message of a failed QQ share is
        // left unchecked.
        assertEquals(ShareError.ErrorCode.COMMON_ERROR, result.error.getErrCode());
        assertSame(SharePlatform.QQ, result.platform);
    }
}
