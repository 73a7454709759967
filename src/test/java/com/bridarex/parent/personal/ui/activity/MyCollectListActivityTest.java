/*
 * Robolectric tests of the collection list against a LocalServer. The first test answers with
 * three items, two of content type 1 and one of type 2, and expects two rows, so the type-2 item
 * is dropped; tapping a row opens the article detail screen with the article's id. The second test
 * loads one page, then switches the server's answer to an error, asks the presenter for the next
 * page directly, and checks that the server's message is toasted while the rows already shown
 * stay.
 */
package com.bridarex.parent.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.parent.article.ui.activity.NewArticleDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * My collections: the first page of /appOpenServer/interaction/collectionList is asked for
 * (page 0, 20 a page), the collected articles (content type 1) are listed, and a row opens the article.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectListActivityTest {

    private LocalServer server;
    private ActivityController<MyCollectListActivity> controller;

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
    public void collectedArticlesAreListedAndOpen() throws Exception {
        String path = "/appOpenServer/interaction/collectionList/v1.0";
        // The video in the middle is the item the list must leave out, so "Snack ideas" becomes
        // row 1.
        server.answer(path, "{\"data\":[{\"contentId\":\"pb10b-a1\",\"contentType\":1,\"title\":\"Sleep tips\"},"
                + "{\"contentId\":\"pb10b-v2\",\"contentType\":2,\"title\":\"a video\"},"
                + "{\"contentId\":\"pb10b-a3\",\"contentType\":1,\"title\":\"Snack ideas\"}]}");
        controller = Robolectric.buildActivity(MyCollectListActivity.class).setup();
        final MyCollectListActivity activity = controller.get();

        // The first load asks for page 0 with 20 items a page.
        JSONObject body = server.awaitBody(path);
        assertEquals(0, body.getIntValue("page"));
        assertEquals(20, body.getIntValue("count"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The wait's result is not asserted, so a timeout shows up in the item count check below
        // with the actual count.
        LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null;
            }
        });
        assertEquals(2, list.getAdapter().getItemCount());
        // each row is a multi-item bean of MyCollectListAdapter: its view type is the bean's, not the fallback of a failed cast
        assertEquals(0, list.getAdapter().getItemViewType(0));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Sleep tips", ((TextView) row.itemView.findViewById(R.id.tv_article_title)).getText().toString());
        // both articles are laid out, the second below the first (item_mycollectlist.xml wraps its content)
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Snack ideas", ((TextView) second.findViewById(R.id.tv_article_title)).getText().toString());
        // A positive height and a top no higher than the first row's bottom mean the rows are
        // stacked and do not overlap.
        assertTrue(second.getHeight() > 0 && second.getTop() >= row.itemView.getBottom());

        row.itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NewArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The article id reaches the detail screen under the "key_article_id" extra.
        assertEquals("pb10b-a1", next.getStringExtra("key_article_id"));
    }

    @Test
    public void aFailedLaterPageLeavesTheListedArticlesShown() throws Exception {
        String path = "/appOpenServer/interaction/collectionList/v1.0";
        server.answer(path, "{\"data\":[{\"contentId\":\"pb10b-a1\",\"contentType\":1,\"title\":\"Sleep tips\"}]}");
        controller = Robolectric.buildActivity(MyCollectListActivity.class).setup();
        final MyCollectListActivity activity = controller.get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(0) != null && list.isShown();
            }
        }));

        // the next page fails
        server.answers.put(path, "{\"returncode\":20001,\"message\":\"busy\",\"body\":null}");
        // The first page's body is dropped so that awaitBody waits for the new request instead of
        // returning the old one.
        server.bodies.remove(path);
        // Passing false asks for the next page, so the request's page goes from 0 to 1.
        activity.getPresenter().loadData(activity, false);
        assertEquals(1, server.awaitBody(path).getIntValue("page"));
        // The error answer's "message" is what the toast must show.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "busy".equals(ShadowToast.getTextOfLatestToast());
            }
        }));

        // The list stays visible with its first row, so a failed later page does not clear what
        // was already loaded.
        assertTrue(list.isShown());
        assertEquals("Sleep tips", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_article_title)).getText().toString());
    }
}
