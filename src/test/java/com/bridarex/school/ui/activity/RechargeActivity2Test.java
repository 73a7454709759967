/*
 * Answers /pay/getpage with only a page URL and starts RechargeActivity2 with the entrance
 * videoentry. The test checks the request's source field and the URL the WebView last loaded.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Pay for a service: RechargeActivity2 asks /pay/getpage 1116 (source parent) for the pay
 * page and opens it with the entrance it was started from.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivity2Test {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void payPageIsAskedForAndOpenedWithTheEntrance() throws Exception {
        // answer takes the path and the number separately, unlike answerPath with a full path;
        // awaitBody below is given the same pair.
        server.answer("/pay/getpage", 1116, "{\"pageurl\":\"http://127.0.0.1/pay/page\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity2.class)
                .putExtra("entrance", "videoentry");
        RechargeActivity2 activity = Robolectric.buildActivity(RechargeActivity2.class, intent).setup().get();

        assertEquals("parent", server.awaitBody("/pay/getpage", 1116).getString("source"));
        final WebView web = (WebView) activity.findViewById(R.id.web_view_wb);
        // The page loads only after the reply arrives, so a loaded URL is waited for before it is
        // compared.
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        }));
        assertEquals("http://127.0.0.1/pay/page?entrance=videoentry", shadowOf(web).getLastLoadedUrl());
    }
}
