/*
 * setUp points HostConfig's core URL at a fresh LocalServer. Each test keeps its
 * ActivityController in controller, so tearDown can pause, stop and destroy the activity before
 * restoring the URL and closing the server. Both tests start PostDetailActivity with a FeedInfo
 * under feedInfo, then wait on a TextView's text, because the answer is shown only after it
 * arrives. The first reads the normal post views and taps collect. The second sets dynamic type 12
 * and reads the article view's image spans.
 */
package com.bridarex.community.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.modelex.FeedInfo;
import com.bridarex.parent.LocalServer;
import com.bridarex.http.HostConfig;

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
 * Post detail & comments: PostDetailActivity, opened as FeedUtils opens it (the feed row's FeedInfo under
 * "feedInfo"), asks /post/detail for that post and shows its author and numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {

    private LocalServer server;
    private String savedCoreHost;
    /**
     * Stays null until a test builds the activity; tearDown skips the lifecycle calls while it is
     * null.
     */
    private ActivityController<PostDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        savedCoreHost = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Ends the activity's lifecycle before the server it talks to is closed.
            controller.pause().stop().destroy();
        }
        HostConfig.getInstance().setCoreUrl(savedCoreHost);
        server.close();
    }

    @Test
    public void asksForThePostShowsItAndCollectsIt() throws Exception {
        // The numbers are sent as strings; only nick and commentNum are checked on screen.
        server.answer("/post/detail", "{\"uid\":\"u-71\",\"nick\":\"Grace\",\"viewNum\":\"41\",\"commentNum\":\"5\","
                + "\"content\":{\"text\":\"Our first picnic\"},\"commentList\":{\"lastId\":\"0\",\"data\":[]}}");
        FeedInfo feedInfo = new FeedInfo();
        // Only objId is set on the FeedInfo, and it is sent as post_id.
        feedInfo.setObjId("p-3307");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("feedInfo", feedInfo);
        controller = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().visible();
        final PostDetailActivity activity = controller.get();

        assertEquals("p-3307", server.awaitBody("/post/detail").getJSONObject("query").getString("post_id"));
        assertTrue("post not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView text = (TextView) activity.findViewById(R.id.tv_post_content);
                // contentEquals compares the CharSequence directly, so styled text still matches.
                return text != null && "Our first picnic".contentEquals(text.getText());
            }
        }));
        assertEquals("Grace", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_comment_num)).getText().toString());

        // The collect icon sends /post/collect for the same post id.
        activity.findViewById(R.id.iv_collection).performClick();
        JSONObject collect = server.awaitBody("/post/collect");
        assertEquals("p-3307", collect.getJSONObject("query").getString("post_id"));
    }

    @Test
    public void anArticleAsksForItsPicturesAtTheHeightTheirSizesGive() throws Exception {
        // text holds only the placeholder, oldText holds readable text followed by the
        // placeholder, and sizes gives one entry, 200-100, for the single image.
        server.answer("/post/detail", "{\"uid\":\"u-71\",\"nick\":\"Grace\",\"content\":{\"title\":\"Picnic tips\","
                + "\"text\":\"{img0}\",\"oldText\":\"Bring a blanket{img0}\","
                + "\"placeholderImgs\":{\"{img0}\":\"http://img.example/blanket.jpg\"},"
                + "\"images\":{\"items\":[\"http://img.example/blanket.jpg\"],\"sizes\":[\"200-100\"]}},"
                + "\"commentList\":{\"lastId\":\"0\",\"data\":[]}}");
        FeedInfo feedInfo = new FeedInfo();
        feedInfo.setObjId("p-3308");
        // Dynamic type 12 is the case this test reads through article_content.
        feedInfo.setDynamicType(12);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("feedInfo", feedInfo);
        controller = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().visible();
        final PostDetailActivity activity = controller.get();

        final TextView article = (TextView) activity.findViewById(R.id.article_content);
        assertTrue("article not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the shown text starts with oldText's words before the placeholder.
                return article.getText().toString().startsWith("Bring a blanket");
            }
        }));
        ImageSpan[] images = ((Spanned) article.getText()).getSpans(0, article.length(), ImageSpan.class);
        // The placeholder must become exactly one ImageSpan.
        assertEquals(1, images.length);
        // 320px screen less 15dp each side: 290px wide; the height is (290 - 200) / 200 * 100
        assertTrue(images[0].getSource(), images[0].getSource().contains("/w/290/h/45/"));
    }
}
