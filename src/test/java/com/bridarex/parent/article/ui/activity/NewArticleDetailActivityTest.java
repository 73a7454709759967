/*
 * Opens the article detail screen under Robolectric from the intent its static builder makes and
 * checks the address its web view was asked to load. It then taps the collect button and checks
 * the body of the collect request. Once the reply is handled, it checks that the button shows as
 * selected. The controller is kept in a field so tearDown can pause, stop and destroy the screen
 * before closing the server.
 */
package com.bridarex.parent.article.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

/**
 * Article detail: an article opened as the feed opens it loads its web page
 * (web host /content/article/ID with the font mode), and the collect button asks
 * /appOpenServer/interaction/collectionAction to collect that article (content type 1, action 1); on the answer
 * the button shows the article as collected.
 */
@RunWith(RobolectricTestRunner.class)
public class NewArticleDetailActivityTest {

    private static final String COLLECT = "/appOpenServer/interaction/collectionAction/v1.0";
    private LocalServer server;
    private ActivityController<NewArticleDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.close();
    }

    @Test
    public void theArticlePageLoadsAndTheCollectButtonCollectsIt() throws Exception {
        // Article id art-detail-77, type 1 and source feed go through the same intent builder the
        // feed uses.
        Intent start = NewArticleDetailActivity.getIntentArticleDetailActivity(RuntimeEnvironment.getApplication(),
                "art-detail-77", 1, "feed");
        controller = Robolectric.buildActivity(NewArticleDetailActivity.class, start).setup();
        NewArticleDetailActivity activity = controller.get();
        // Idling runs the work the screen posts while starting, such as loading its page, before
        // the address is read.
        shadowOf(Looper.getMainLooper()).idle();

        String url = activity.mWebView.getUrl();
        // The fontType value is left unchecked; only the web host, the path and the article id are
        // fixed.
        assertTrue(url, url.startsWith(HostConfig.getInstance().getWebUrl() + "/content/article/art-detail-77?fontType="));

        final View collect = activity.findViewById(R.id.iv_collection);
        // The button starts unselected, so a selected state later can only come from the collect
        // tap.
        assertFalse(collect.isSelected());
        collect.performClick();
        JSONObject sent = server.awaitBody(COLLECT);
        assertEquals("art-detail-77", sent.getString("contentId"));
        assertEquals(1, sent.getIntValue("contentType"));
        assertEquals(1, sent.getIntValue("action"));
        // The selection changes only after the collect answer is handled, which comes after the
        // request, so it is polled.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return collect.isSelected();
            }
        }));
    }
}
