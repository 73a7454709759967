/*
 * Drives MessageDetailActivity with an intent carrying type 5 and title Sign-up, against a local
 * SchoolServer that serves the 1047 history. setUp redirects the server address and installs a
 * session, so the screen does not log in again on resume. tearDown shuts the activity down, then
 * restores the session field and the address. The test checks both the raw request text and the
 * rows. It reaches past the pull-to-refresh header with rows, then reads row fields through row
 * and text.
 */
package com.bridarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.school.SchoolServer;
import com.elraro.util.KBBApplication;
import com.http.request.RequestConfig;
import com.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Notice history of one type: MessageDetailActivity, opened by the notices list with the type and
 * its title, asks /family/group 1047 (v1.0) for that type's first page and lists the notices, a day heading over
 * the first of each day; an activity sign-up notice (type 5) offers its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OldMessageDetailActivityTest {

    /**
     * Local server serving the history answer and recording the request text.
     */
    private SchoolServer server;
    private String savedAddr;
    /**
     * Value of the application's SessionId field before the test, which may be null, put back in
     * tearDown.
     */
    private Object savedSession;
    /**
     * Kept as a field so that tearDown can pause, stop and destroy the activity; it stays null if
     * the test fails before building it.
     */
    private ActivityController<MessageDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
        savedAddr = RequestConfig.httpAddr;
        RequestConfig.httpAddr = server.url();
        // a signed-in session, so the screen's resume does not log in again
        savedSession = session().get(KBBApplication.getInstance());
        KBBApplication.getInstance().setSessionId("s-detail-21");
        KBBApplication.getInstance().setbTickedOffline(false);
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the activity first ends its life cycle before the session and address it
        // might use are restored.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session().set(KBBApplication.getInstance(), savedSession);
        RequestConfig.httpAddr = savedAddr;
        server.close();
    }

    /**
     * Opens the private SessionId field of KBBApplication for reading and writing; the lookup
     * throws if no field has that name.
     */
    private static Field session() throws Exception {
        Field field = KBBApplication.class.getDeclaredField("SessionId");
        field.setAccessible(true);
        return field;
    }

    @Test
    public void historyOfTheTypeIsAskedAndListedByDay() throws Exception {
        // Two notices share 2020-05-02 and one is on 2020-05-01. The first row of each day should
        // carry a heading, so rows 0 and 2 get one and row 1 does not.
        server.answerPath("/family/group/1047/v1.0", "{\"returncode\":\"10000\",\"message\":\"ok\",\"body\":{"
                + "\"selindex\":7,\"pages\":2,\"recordinfolist\":["
                + "{\"rid\":\"r-21a\",\"msgid\":71,\"msgtext\":\"Leo signed up\",\"createtime\":\"2020-05-02 08:00:00\"},"
                + "{\"rid\":\"r-21b\",\"msgid\":72,\"msgtext\":\"Mia signed up\",\"createtime\":\"2020-05-02 09:30:00\"},"
                + "{\"rid\":\"r-21c\",\"msgid\":73,\"msgtext\":\"Sam signed up\",\"createtime\":\"2020-05-01 10:00:00\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class)
                .putExtra("type", 5).putExtra("title", "Sign-up");
        // visible() attaches the window so that the list gets a height.
        controller = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().visible();
        MessageDetailActivity activity = controller.get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();

        assertTrue("list not filled", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && rows(list).getCount() == 3;
            }
        }));
        assertTrue("the list gets no room", list.getHeight() > 0);
        // The raw text is checked by substring, so it must hold the keys with no spaces around the
        // colon, such as "msgtype":5 and "pageindex":1.
        String sent = server.raw.get("/family/group/1047/v1.0");
        assertTrue(sent, sent.contains("\"msgtype\":5") && sent.contains("\"pageindex\":1"));
        // The top bar shows the title passed in the intent rather than one from the answer.
        assertEquals("Sign-up", ((TextView) activity.findViewById(R.id.topbarTv)).getText().toString());
        assertEquals("Leo signed up", text(list, 0, R.id.txt_content));
        // The day heading is the date part of createtime: "2020-05-02 08:00:00" gives 2020-05-02.
        assertEquals("2020-05-02", text(list, 0, R.id.txt_day));
        // Mia's notice falls on the same day as Leo's above it, so its heading is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txt_day).getVisibility());
        assertEquals("2020-05-01", text(list, 2, R.id.txt_day));
        // layout_detail is the sign-up detail entry, expected here because the screen was opened
        // with type 5.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.layout_detail).getVisibility());
    }

    /**
     * Returns the adapter inside the header wrapper, so index 0 is the first notice; a plain
     * adapter is returned as is.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static View row(ListView list, int index) {
        return rows(list).getView(index, null, list);
    }

    /**
     * Reads the text of one view inside a freshly built row; it throws a ClassCastException if
     * that id is not a TextView.
     */
    private static String text(ListView list, int index, int id) {
        return ((TextView) row(list, index).findViewById(id)).getText().toString();
    }
}
