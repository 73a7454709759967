/*
 * Fills StatisticsTools with click events and watches a local log server for the batch it sends.
 * The singleton is dropped through reflection before and after each test, so each test starts
 * counting from zero. The log host is restored afterwards.
 */
package com.quatevex.subscription.utils.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatevex.subscription.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import appserver.AppServer;

/**
 * Network facades, here ZLStatistics: the community's click events that
 * StatisticsTools collects (as the share result handler writes them) go to the log server's /stat/save as one
 * batch once 30 are collected.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsToolsTest {

    private AppServer server;
    private String savedLogHost;

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
        savedLogHost = HostConfig.getHostConfig().getmLogHost();
        HostConfig.getHostConfig().setmLogHost(server.base());
        resetTools();   // drops what earlier screens collected
    }

    private static void resetTools() throws Exception {
        // Clears the static mInstance so the next getInstance builds a new collector with nothing
        // collected.
        Field instance = StatisticsTools.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        resetTools();
        HostConfig.getHostConfig().setmLogHost(savedLogHost);
        server.close();
    }

    /**
     * Polls up to 300 rounds of 10 ms until count requests have arrived, then waits 50 ms more so
     * an extra request would also show. With a count of 0 it only waits those 50 ms.
     */
    private void waitForBatches(int count) throws InterruptedException {
        for (int i = 0; i < 300 && server.requests.size() < count; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(50);
    }

    @Test
    public void thirtyEventsGoToTheLogServerAsOneBatch() throws Exception {
        for (int i = 1; i < 30; i++) {
            StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_post_share_fail, "post-" + i);
        }
        waitForBatches(0);
        assertEquals(0, server.requests.size());

        StatisticsTools.getInstance().onClickEvent(StatisticsEventId.community_post_share_fail, "post-30");
        waitForBatches(1);

        assertEquals(1, server.requests.size());
        AppServer.Request batch = server.requests.get(0);
        assertEquals("/stat/save", batch.path);
        // The values sit inside a JSON string in the body, so their quotes arrive escaped.
        // Matching post-1 together with its closing quote keeps post-10 to post-19 from counting
        // as a match.
        assertTrue(batch.body, batch.body.contains("post-1\\\"") && batch.body.contains("post-30\\\""));
    }
}
