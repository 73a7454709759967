/*
 * Each test points the app's core URL at a fresh LocalServer and registers a canned JSON answer
 * for the notices path. It then builds the activity through Robolectric's full lifecycle and polls
 * with LocalServer.waitFor until the asynchronous load reaches the list or the status views. setUp
 * and tearDown save and restore the process-wide HostConfig core URL, so tests that run later in
 * the same JVM reach their usual host.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * Shop notifications: ShoppingMessageListActivity asks /user/shopNoticesList from the first page (last_id
 * empty) and lists each parcel notice with its goods and carrier; an empty first page shows the empty notice.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingMessageListActivityTest {

    /**
     * Created anew for each test in setUp, before the activity is built, so the first page request
     * lands here.
     */
    private LocalServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // HostConfig is a singleton shared by the whole process, so its previous value is kept
        // here for tearDown to put back.
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    /**
     * Once header or footer views are added, ListView wraps its adapter in a
     * HeaderViewListAdapter; unwrapping it gives the row adapter, so counts and positions exclude
     * those extra views.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void listsParcelNotices() throws Exception {
        // Two notices come back, so exactly two rows are expected, and row 1 must carry the second
        // entry's goodsName.
        server.answer("/user/shopNoticesList", "{\"isMore\":\"0\",\"lastId\":\"n-2\",\"list\":["
                + "{\"extData\":{\"orderDate\":\"2020-05-01\",\"goodsName\":\"Crayons\",\"epsCompany\":\"SF\",\"epsNo\":\"SF-1\"}},"
                + "{\"extData\":{\"orderDate\":\"2020-05-02\",\"goodsName\":\"Picture book\",\"epsCompany\":\"EMS\",\"epsNo\":\"E-2\"}}]}");
        ShoppingMessageListActivity activity = Robolectric.buildActivity(ShoppingMessageListActivity.class).setup().visible().get();
        final ListView list = (ListView) activity.findViewById(R.id.load_more_message_list_view);

        // The load finishes off the test thread, so the row count is polled rather than read once;
        // waitFor returns false if two rows never appear.
        assertTrue("notices not listed", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list).getCount() == 2;
            }
        }));
        // The recorded request body must name last_id, the paging key of the first request.
        String sent = server.bodies.get("/user/shopNoticesList");
        assertTrue(sent, sent.contains("last_id"));
        View second = rows(list).getView(1, null, list);
        assertEquals("Picture book", ((TextView) second.findViewById(R.id.tv_goodinfo)).getText().toString());
        // Once rows are present, the page status area stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_page_status).getVisibility());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyNotice() throws Exception {
        // An empty list on the first page, with isMore "0" so no further page follows.
        server.answer("/user/shopNoticesList", "{\"isMore\":\"0\",\"lastId\":\"\",\"list\":[]}");
        final ShoppingMessageListActivity activity = Robolectric.buildActivity(ShoppingMessageListActivity.class).setup().visible().get();

        // Both the visibility and the message text are required, because the status area is
        // already visible but still blank while loading.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the status area shows (without words) while the first page loads
                return activity.findViewById(R.id.rl_page_status).getVisibility() == View.VISIBLE
                        && activity.getString(R.string.empry_title).contentEquals(
                        ((TextView) activity.findViewById(R.id.tv_status_msg)).getText());
            }
        }));
        // After the wait, the message is read once more as a plain string, so a failure shows the
        // actual text.
        assertEquals(activity.getString(R.string.empry_title),
                ((TextView) activity.findViewById(R.id.tv_status_msg)).getText().toString());
    }
}
