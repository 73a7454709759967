/*
 * Runs IntegralManager against a local AppServer. Each test initialises Core and starts the
 * server; tearDown closes the server and clears the task parameters on the shared singleton. The
 * first test registers a popup listener, points the parameters at the server, reports a task, and
 * waits for the caller's success callback. It then checks the posted JSON and the bean the
 * listener received. The second test checks that nothing is sent without parameters, and that
 * answers lacking rewards, or not being JSON, never reach the listener.
 */
package com.quatevex.common.integral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quatevex.common.Core;
import com.quatevex.common.integral.bean.IntegralTaskBean;
import com.quatevex.common.integral.bean.IntegralTaskParam;
import com.quatevex.common.integral.inter.IntegralCustomListener;
import com.quatevex.common.integral.inter.IntegralTaskUiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import appserver.AppServer;

/**
 * A points task is reported as a POST of the start-up task parameters plus the task's type and
 * number; a finished task in the answer reaches the popup listener, and the caller hears of the
 * accepted report.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegralManagerTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        Core.init(RuntimeEnvironment.getApplication());
        server = new AppServer().start();
    }

    @After
    public void tearDown() {
        server.close();
        // IntegralManager is a singleton that outlives each test, so parameters pointing at this
        // test's server port must not carry into the next test.
        IntegralManager.getInstance().setTaskParam(null);
    }

    /**
     * Builds the start-up task parameters: the host of the running server, the report path the
     * server answers on, and two common fields. The report must carry both of these fields besides
     * the task's own type and number.
     */
    private IntegralTaskParam taskParam() {
        IntegralTaskParam param = new IntegralTaskParam();
        param.setHostUrl(server.base());
        param.setPath("/score/task/sendTask/v2.0");
        param.getParamMap().put("userId", "u9");
        param.getParamMap().put("appType", "parent");
        return param;
    }

    @Test
    public void reportPostsTaskAndRewardReachesPopupListener() throws Exception {
        // The answer for the report path is a task with a title and one reward of type 1 with data
        // 5. The title and the reward data are read back later from the bean the popup listener
        // receives.
        server.answer("/score/task/sendTask/v2.0", "{\"task\":{\"taskNumber\":\"jzrw000027\","
                + "\"title\":\"分享成长记录\",\"rewards\":[{\"rewardType\":1,\"rewardData\":\"5\"}]}}");
        final AtomicReference<IntegralTaskBean> shown = new AtomicReference<>();
        final AtomicInteger accepted = new AtomicInteger();
        IntegralManager manager = IntegralManager.getInstance();
        manager.registerListener(new IntegralTaskUiListener() {
            @Override
            public void reportIntegralSuccess(IntegralTaskBean bean) {
                shown.set(bean);
            }
        });
        manager.setTaskParam(taskParam());

        manager.reportWithListener(1, "jzrw000027", new IntegralCustomListener() {
            @Override
            public void onReportSuccess() {
                accepted.incrementAndGet();
            }
        });
        // Waits up to 500 rounds of 10 ms, about 5 s, idling the main looper each round, until
        // onReportSuccess has run.
        for (int i = 0; i < 500 && accepted.get() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        AppServer.Request report = server.last("/score/task/sendTask/v2.0");
        assertNotNull(report);
        JSONObject sent = report.json();
        assertEquals("u9", sent.getString("userId"));
        assertEquals("parent", sent.getString("appType"));
        // getString reads the value as text; the expected 1 is the task type passed as an int to
        // reportWithListener.
        assertEquals("1", sent.getString("taskType"));
        assertEquals("jzrw000027", sent.getString("taskNumber"));
        // Exactly one acceptance is expected for one report.
        assertEquals(1, accepted.get());
        assertNotNull(shown.get());
        assertEquals("分享成长记录", shown.get().getTask().getTitle());
        assertEquals("5", shown.get().getTask().getRewards().get(0).getRewardData());
    }

    @Test
    public void nothingIsSentBeforeInitAndAnswersWithoutRewardsShowNoPopup() throws Exception {
        IntegralManager manager = IntegralManager.getInstance();
        // With the parameters cleared the manager has no host to report to, and isInitialized is
        // expected to be false.
        manager.setTaskParam(null);
        manager.reportTask(1, "jzrw000027");
        // A fixed 100 ms wait gives any background send time to reach the server before its
        // requests are counted.
        Thread.sleep(100);
        assertEquals(0, server.requests.size());
        assertFalse(manager.isInitialized());

        final AtomicReference<IntegralTaskBean> shown = new AtomicReference<>();
        manager.registerListener(new IntegralTaskUiListener() {
            @Override
            public void reportIntegralSuccess(IntegralTaskBean bean) {
                shown.set(bean);
            }
        });
        // Three answers must show no popup: a task with an empty rewards array, a body with no
        // task, and text that is not JSON. The test also fails if any of these calls throws.
        manager.handleIntegral("{\"returncode\":10000,\"body\":{\"task\":{\"title\":\"t\",\"rewards\":[]}}}");
        manager.handleIntegral("{\"returncode\":10000,\"body\":{\"list\":[]}}");
        manager.handleIntegral("not json");
        // Runs pending main-looper work, so a listener call posted there would have run before the
        // null check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown.get());
        // Without task parameters, buildParam yields null.
        assertTrue(manager.buildParam(1, "a") == null);
    }
}
