/*
 * Tests paging of the notices list. The page helper builds an answer with a given cursor and item
 * count. The first test checks the first request, the rendered first row, and a second request
 * that carries the first answer's cursor 77 with pageindex 2. The second test makes page 2 fail
 * with a busy reply and checks that the next load-more asks for page 2 again. server.forms is
 * cleared before each later request so awaitBody sees the new request instead of the first.
 */
package com.bridarex.school.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.bridarex.school.adapter.NoticeAdapter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Notices list: NoticeActivity asks /message 10228 for the first page of 10 and shows the
 * notices; the next page sends back the server's cursor (selindex) with the next page number.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Builds a /message answer with the given selindex and count notices; ids start at 101 and
     * titles end in 1 to count, so page(77, 10) gives ids 101 to 110 and cursor 77.
     */
    private static String page(int selindex, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            list.append(i > 1 ? "," : "").append("{\"msgid\":").append(100 + i)
                    .append(",\"msgtype\":1,\"status\":0,\"msgtitle\":\"Sports day ").append(i)
                    .append("\",\"msgtext\":\"Bring shoes\",\"comfrom\":\"Class 2\"}");
        }
        return "{\"selindex\":" + selindex + ",\"msginfolist\":[" + list + "]}";
    }

    @Test
    public void firstPageIsRequestedAndShownThenNextPageSendsCursor() throws Exception {
        server.answer("/message", 10228, page(77, 10));
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();

        JSONObject sent = server.awaitBody("/message", 10228);
        assertEquals(10, sent.getInt("number"));
        assertEquals(-1, sent.getInt("selindex"));
        assertEquals(1, sent.getInt("pageindex"));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // getDataCount counts notices only, so it can be compared with the page sizes: 10 at
        // first, then 10 + 3 = 13 after the second page.
        final NoticeAdapter adapter = (NoticeAdapter) list.getAdapter();
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getDataCount() == 10;
            }
        }));
        // The RecyclerView creates child rows only after measure and layout, so both are run at a
        // fixed size before child 0 is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Sports day 1", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Bring shoes", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());

        server.forms.clear();
        server.answer("/message", 10228, page(88, 3));
        // Called directly instead of scrolling the list to its end.
        activity.onLoadMoreRequested();
        sent = server.awaitBody("/message", 10228);
        assertEquals(77, sent.getInt("selindex"));
        assertEquals(2, sent.getInt("pageindex"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getDataCount() == 13;
            }
        }));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        server.answer("/message", 10228, page(77, 10));
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        server.awaitBody("/message", 10228);

        server.forms.clear();
        // answerWhole sends the whole envelope, so returncode 20001 and the message "busy" reach
        // the activity as a failure, and the message is shown as a toast.
        server.answerWhole("/message", 10228, "{\"returncode\":\"20001\",\"message\":\"busy\"}");
        activity.onLoadMoreRequested();
        assertEquals(2, server.awaitBody("/message", 10228).getInt("pageindex"));
        assertTrue(SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "busy".equals(ShadowToast.getTextOfLatestToast());
            }
        }));

        server.forms.clear();
        server.answer("/message", 10228, page(88, 3));
        activity.onLoadMoreRequested();
        // Still page 2: the failed load must not have advanced the page counter.
        assertEquals(2, server.awaitBody("/message", 10228).getInt("pageindex"));
    }
}
