/*
 * Fills the reminder store with 25 messages for one IM user and checks that RemindMsgModel pages
 * them 20 at a time, newest first. setUp clears RemindDbManager's static instance through
 * reflection, so the next getInstance builds a new manager after the login. It then saves messages
 * m1 to m25 with times 1000 to 25000. The load helper turns the model's callback into a return
 * value by idling the main looper until the result arrives.
 */
package com.bridarex.remind.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.dao.RemindDbManager;
import com.quatevex.common.Core;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * The campus reminder list pages through the stored reminders, newest first, 20 a page; a short
 * page ends the paging.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindMsgModelTest {

    @Before
    public void setUp() throws Exception {
        Core.init(RuntimeEnvironment.getApplication());
        // Resetting the private static instance makes getInstance create a new manager instead of
        // reusing one from an earlier test.
        Field f = RemindDbManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        TIMUser user = new TIMUser();
        user.setIdentifier("parent_2");
        // The login comes before any save, so the rows are written while parent_2 is the current
        // user.
        TIMManager.getInstance().login(1, user, "sig", (TIMCallBack) null);
        for (int i = 1; i <= 25; i++) {
            RemindMsgBean bean = new RemindMsgBean();
            bean.setMsgId("m" + i);
            bean.setMsgType(2);
            bean.setTitle("notice " + i);
            // Times rise with i, so notice 25 is the newest and notice 1 the oldest.
            bean.setTime(1000L * i);
            RemindDbManager.getInstance().saveMsg(bean, false);
        }
    }

    @After
    public void tearDown() {
        TIMManager.getInstance().logout();
    }

    private static List<RemindMsgBean> load(RemindMsgModel model, int page) throws Exception {
        final AtomicReference<List<RemindMsgBean>> result = new AtomicReference<>();
        model.loadPageData(page, new MainThreadValueCallback<List<RemindMsgBean>>() {
            @Override
            public void onSuccess(List<RemindMsgBean> data) {
                result.set(data);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        // Waits up to 200 rounds of 10 ms, about 2 s, idling the main looper each round so
        // callbacks posted to it run; returns null if no result came.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    @Test
    public void pagesNewestFirstUntilAShortPage() throws Exception {
        RemindMsgModel model = new RemindMsgModel();

        List<RemindMsgBean> first = load(model, 1);
        // Page 1 holds the 20 newest, notices 25 down to 6, and a full page leaves more to load.
        assertEquals(20, first.size());
        assertEquals("notice 25", first.get(0).getTitle());
        assertTrue(model.hasMoreData());

        List<RemindMsgBean> second = load(model, 2);
        // Page 2 holds the remaining 5, notices 5 to 1; being shorter than 20, it ends the paging.
        assertEquals(5, second.size());
        assertEquals("notice 5", second.get(0).getTitle());
        assertEquals("notice 1", second.get(4).getTitle());
        assertFalse(model.hasMoreData());
    }
}
