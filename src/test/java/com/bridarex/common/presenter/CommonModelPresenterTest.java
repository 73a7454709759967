/*
 * Each test points HostConfig's core URL at a fresh LocalServer. It builds a CommonModelPresenter
 * over a ControlConterActivity and gives it a ReportView that appends each code it receives to
 * codes. The outcome reaches the view only later, so each check on it first waits in awaitAnswer
 * until codes is non-empty, and only then reads codes.get(0). tearDown puts back the saved URL and
 * closes the server.
 */
package com.bridarex.common.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.base.ui.ControlConterActivity;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Common model requests, report: reporting a post (community PostDetailFragment) sends /report on
 * the community host with the object, its type, the report type and reason; the screen hears 10000, or the
 * server's code when it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonModelPresenterTest {

    private LocalServer server;
    /**
     * Saved before the override so tearDown can restore whatever URL was set before this test.
     */
    private String savedCoreUrl;
    /**
     * Codes received by onAddReport, in arrival order; only index 0 is read.
     */
    private final List<String> codes = new ArrayList<>();
    private CommonModelPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        // This has to happen before the presenter sends anything, so that /report reaches the
        // local server.
        HostConfig.getInstance().setCoreUrl(server.base());
        ControlConterActivity host = Robolectric.buildActivity(ControlConterActivity.class).setup().get();
        presenter = new CommonModelPresenter(host);
        presenter.setReportView(new CommonModelContract.ReportView() {
            @Override
            public void onAddReport(String code, String message) {
                codes.add(code);
            }
        });
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    /**
     * Waits until at least one code has reached the view, and fails the test when
     * LocalServer.waitFor returns false.
     */
    private void awaitAnswer() throws Exception {
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !codes.isEmpty();
            }
        }));
    }

    @Test
    public void reportIsSentAndAnswered() throws Exception {
        presenter.addReport("post-8812", "1", 3, "advertising");

        JSONObject body = server.awaitBody("/report").getJSONObject("query"); // {"global": session, "query": fields}
        // The four arguments arrive under snake_case keys in the query part, and report_type stays
        // a number.
        assertEquals("post-8812", body.getString("obj_id"));
        assertEquals("1", body.getString("obj_type"));
        assertEquals(3, body.getIntValue("report_type"));
        assertEquals("advertising", body.getString("report_reason"));
        awaitAnswer();
        // With no answer set for /report, the code passed on is 10000.
        assertEquals("10000", codes.get(0));
    }

    @Test
    public void refusedReportHandsOnTheServerCode() throws Exception {
        // A preset answer with returncode 20301 makes the presenter pass that code on as the
        // string "20301".
        server.answers.put("/report", "{\"returncode\":20301,\"message\":\"already reported\",\"body\":{}}");
        presenter.addReport("post-8813", "1", 3, "advertising");

        awaitAnswer();
        assertEquals("20301", codes.get(0));
    }
}
