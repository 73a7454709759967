/*
 * Runs the new My-orders screen against an AppServer. setUp scripts a /shopOrder/list answer with
 * three orders and no further pages, and HostConfig's core URL is swapped for the server's and
 * restored afterwards. The test waits for the order list to fill, then checks the request's page
 * and status parameters in either JSON or form encoding. It confirms that all three rows are laid
 * out on screen, then taps the first row and reads the intent that was started.
 */
package com.bridarex.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.ShownRows;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import appserver.AppServer;

/**
 * My orders (new): OrderListActivityNew opens on the "all" tab, whose OrderListFragment asks
 * /shopOrder/list for page 0 of status 99 and lists the answer's orders, all shown; tapping an order opens
 * OrderDetailActivityNEW with its order number.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityNewTest {

    private AppServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
        // isMore "0" marks the last page; the orders carry statuses 1, 3 and 0, so the all tab has
        // to list each of them whatever its status.
        server.answer("/shopOrder/list", "{\"isMore\":\"0\",\"orderList\":["
                + "{\"orderNo\":\"NO-31\",\"orderStatus\":\"1\",\"totalPiece\":\"1\",\"orderAmount\":\"9.90\","
                + "\"orderStatusInfo\":{\"text\":[{\"content\":\"To pay\"}]},"
                + "\"goodsList\":[{\"goodsId\":\"g-1\",\"goodsName\":\"Crayons\",\"goodsPrice\":\"9.90\",\"buyNum\":\"1\"}]},"
                + "{\"orderNo\":\"NO-32\",\"orderStatus\":\"3\",\"totalPiece\":\"1\",\"orderAmount\":\"5.00\","
                + "\"orderStatusInfo\":{\"text\":[{\"content\":\"Shipped\"}]},"
                + "\"goodsList\":[{\"goodsId\":\"g-2\",\"goodsName\":\"Glue\",\"goodsPrice\":\"5.00\",\"buyNum\":\"1\"}]},"
                + "{\"orderNo\":\"NO-33\",\"orderStatus\":\"0\",\"totalPiece\":\"2\",\"orderAmount\":\"4.00\","
                + "\"orderStatusInfo\":{\"text\":[{\"content\":\"To pay\"}]},"
                + "\"goodsList\":[{\"goodsId\":\"g-3\",\"goodsName\":\"Pencils\",\"goodsPrice\":\"2.00\",\"buyNum\":\"2\"}]}]}");
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    /**
     * Returns the adapter that holds the data rows: a ListView with header or footer views wraps
     * its adapter in a HeaderViewListAdapter, so this unwraps it; a null adapter comes back as
     * null.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for the three rows
    public void allTabAsksForPageZeroAndOpensTheTappedOrder() throws Exception {
        OrderListActivityNew activity = Robolectric.buildActivity(OrderListActivityNew.class).setup().visible().get();

        // Polls for up to 15 s, advancing the main looper 200 ms per pass, until the fragment's
        // ListView exists and has at least one data row; list keeps the last lookup for the
        // assertions that follow.
        ListView list = null;
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            list = (ListView) activity.findViewById(R.id.ll_recommend);
            if (list != null && rows(list) != null && rows(list).getCount() > 0) {
                break;
            }
            Thread.sleep(50);
        }
        AppServer.Request request = server.last("/shopOrder/list");
        assertNotNull("no /shopOrder/list request", request);
        String sent = request.body;
        // Both encodings are accepted, so the check holds whether the body is sent as JSON or as
        // form fields.
        assertTrue(sent, sent.contains("\"page\":\"0\"") || sent.contains("page=0"));
        assertTrue(sent, sent.contains("\"status\":\"99\"") || sent.contains("status=99"));

        assertNotNull(list);
        assertEquals(3, rows(list).getCount());
        // An order is a few lines (its groups nested, the hidden ones gone), so all three show on the screen.
        final ListView orders = list;
        assertTrue("not all orders shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Child index of the third order, counted after the header views: with one header
                // the third order is child 3. ShownRows.of must be above that index, and that
                // child's bottom must fit inside the list's height, so the third row is fully on
                // screen.
                int third = orders.getHeaderViewsCount() + 2;
                return ShownRows.of(orders) > third && orders.getChildAt(third).getBottom() <= orders.getHeight();
            }
        }));
        // performItemClick takes a position that includes the headers, so the first order sits at
        // getHeaderViewsCount(); the row view is built from the unwrapped adapter and the id
        // passed is 0.
        list.performItemClick(rows(list).getView(0, null, list), list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderDetailActivityNEW.class.getName(), next.getComponent().getClassName());
        // NO-31 is the first order in the scripted answer.
        assertEquals("NO-31", next.getStringExtra("orderNo"));
    }
}
