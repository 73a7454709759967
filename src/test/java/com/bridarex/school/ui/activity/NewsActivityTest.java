/*
 * Two tests answer the 1111 code of /message and build NewsActivity. The first checks the list
 * request's fields, waits for a row and taps position 0 to check the detail intent. The second
 * answers two items and counts the visible rows through ShownRows. Each test registers its answer
 * before building the activity, because the request goes out while the activity is set up.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.ShownRows;
import com.bridarex.school.SchoolServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * School news: NewsActivity asks /message 1111 for the first 20 school news (msgtype 2,
 * selindex -1, page 1), lists them, and a tap opens the news detail page with the news id.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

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
    public void firstNewsPageIsListedAndATapOpensTheNews() throws Exception {
        server.answer("/message", 1111, "{\"pages\":1,\"selindex\":40,\"msginfolist\":[{\"msgid\":901,"
                + "\"msgtitle\":\"New playground\",\"msgtext\":\"Opens Monday\",\"createtime\":\"2026-05-04 09:00:00\","
                + "\"comfrom\":\"Sunny Kindergarten\",\"msgpics\":\"\",\"status\":0}]}");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();

        // Read right after setup, since the request is sent when the activity starts, before any
        // row appears.
        JSONObject sent = server.awaitBody("/message", 1111);
        assertEquals(2, sent.getInt("msgtype"));
        assertEquals(-1, sent.getInt("selindex"));
        assertEquals(1, sent.getInt("pageindex"));
        assertEquals(20, sent.getInt("number"));
        final ListView list = (ListView) activity.findViewById(R.id.lv_listview_news);
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= 1;
            }
        }));

        // A null view is enough because the item is found by position; msgid 901 from the answer
        // must come back as an int extra.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(901, next.getIntExtra("msgid", 0));
    }

    @Test
    public void theAnsweredNewsShowAsRows() throws Exception {
        server.answer("/message", 1111, "{\"pages\":1,\"selindex\":2,\"msginfolist\":["
                + "{\"msgid\":601,\"msgtitle\":\"New playground\",\"msgtext\":\"Opens Monday\",\"msgpics\":\"\","
                + "\"comfrom\":\"Office\",\"createtime\":\"2026-12-01 08:00:00\"},{\"msgid\":602,\"msgtitle\":\"Winter concert\","
                + "\"msgtext\":\"Dec 20\",\"msgpics\":\"\",\"comfrom\":\"Music\",\"createtime\":\"2026-11-29 08:00:00\"}]}");
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_listview_news);
        assertTrue("news rows not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least two rows must actually be shown, not only bound in the adapter.
                return ShownRows.of(list) >= 2;
            }
        }));
    }
}
