/*
 * Drives MessageActivity against a local SchoolServer that stands in for the backend: setUp points
 * RequestConfig.httpAddr at it, and tearDown puts back the saved address. The test registers the
 * 1046 answer before building the activity, waits for the rows, then checks their order and unread
 * marks. It then taps one row and checks both the 1027 request and the started intent. The helpers
 * rows, row and title reach past the pull-to-refresh header, so that indexes count notices only.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.http.request.RequestConfig;
import com.widget.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * System notices of the family group: MessageActivity asks /family/group 1046 (v1.0) on opening and
 * lists the latest notice of each type, unread first, each group newest first; a tap marks that type read
 * (/message 1027, msgtype = type + 7) and opens its history with the type and title.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMessageActivityTest {

    /**
     * Local server that records each request and serves the canned answers; a new one is made for
     * each test.
     */
    private SchoolServer server;
    /**
     * Address in use before the test, kept so that tearDown can restore the static
     * RequestConfig.httpAddr for later tests.
     */
    private String savedAddr;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        // httpAddr is static and shared by every screen in the run, so it is saved before being
        // redirected.
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
    }

    @After
    public void tearDown() {
        // Restores the address before closing the server, so no later request is aimed at a closed
        // port.
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    @Test
    public void listsUnreadFirstAndOpensTheTappedType() throws Exception {
        // The three notices mix read and unread states and dates: unread Joined (05-01), unread
        // Sign-up (05-02) and read Family data (05-03). Sorting therefore has to put Sign-up,
        // Joined, Family data in that order, even though Family data is the newest.
        server.answerPath("/family/group/1046/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{\"newrecordlist\":["
                + "{\"operatortype\":3,\"hasread\":1,\"rid\":\"r-3\",\"title\":\"Family data\",\"msgtext\":\"changed\",\"createtime\":\"2020-05-03 10:00:00\"},"
                + "{\"operatortype\":1,\"hasread\":0,\"rid\":\"r-1\",\"title\":\"Joined\",\"msgtext\":\"aunt joined\",\"createtime\":\"2020-05-01 09:00:00\"},"
                + "{\"operatortype\":5,\"hasread\":0,\"rid\":\"r-5\",\"title\":\"Sign-up\",\"msgtext\":\"signed up\",\"createtime\":\"2020-05-02 08:00:00\"}]}}");
        // visible() attaches the window so the list is laid out, which the height check below
        // relies on.
        final MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();

        // The answer reaches the list only after setup returns, so the test waits for three
        // wrapped rows instead of asserting at once.
        assertTrue("list not filled", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && rows(list).getCount() == 3;
            }
        }));
        // A list with zero height would show nothing even with a filled adapter, so its layout is
        // checked as well as its data.
        assertTrue("the list gets no room", list.getHeight() > 0);
        assertEquals("Sign-up", title(list, 0));
        assertEquals("Joined", title(list, 1));
        assertEquals("Family data", title(list, 2));
        // img_tag marks an unread notice: it is shown on Sign-up (hasread 0) and hidden on Family
        // data (hasread 1).
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.img_tag).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.img_tag).getVisibility());

        // The list's first position is the pull-to-refresh header, so the second notice is position 2.
        list.performItemClick(row(list, 1), 2, 2);
        // Waits for the body the screen sent to /message under number 1027 once the tap marks the
        // type read.
        JSONObject marked = server.awaitBody("/message", 1027);
        // Joined has operatortype 1, so the expected msgtype is 1 + 7 = 8.
        assertEquals(1 + 7, marked.getInt("msgtype"));
        // Robolectric records started activities rather than launching them, so the intent is read
        // from the shadow.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals("Joined", next.getStringExtra("title"));
    }

    /**
     * Returns the notices adapter without the header wrapper, so index 0 is the first notice; a
     * plain adapter is returned unchanged.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Builds a fresh row view for the index, with no recycled view, so its fields reflect the
     * adapter's data for that position.
     */
    private static View row(ListView list, int index) {
        return rows(list).getView(index, null, list);
    }

    private static String title(ListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.txt_title)).getText().toString();
    }
}
