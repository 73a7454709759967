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
import com.bridarex.http.HostConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.AppServer;

/**
 * Job "My orders (new)": OrderListActivityNew opens on the "all" tab, whose OrderListFragment asks
 * /shopOrder/list for page 0 of status 99 and lists the answer's orders; tapping an order opens
 * OrderDetailActivityNEW with its order number.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityNewTest {

    private AppServer server;
    private String savedCoreUrl;

    @Before
    public void setUp() throws Exception {
        server = new AppServer().start();
        server.answer("/shopOrder/list", "{\"isMore\":\"0\",\"orderList\":["
                + "{\"orderNo\":\"NO-31\",\"orderStatus\":\"1\",\"totalPiece\":\"1\",\"orderAmount\":\"9.90\","
                + "\"orderStatusInfo\":{\"text\":[{\"content\":\"To pay\"}]},"
                + "\"goodsList\":[{\"goodsId\":\"g-1\",\"goodsName\":\"Crayons\",\"goodsPrice\":\"9.90\",\"buyNum\":\"1\"}]}]}");
        savedCoreUrl = HostConfig.getInstance().getCoreUrl();
        HostConfig.getInstance().setCoreUrl(server.base());
    }

    @After
    public void tearDown() {
        HostConfig.getInstance().setCoreUrl(savedCoreUrl);
        server.close();
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    @Test
    public void allTabAsksForPageZeroAndOpensTheTappedOrder() throws Exception {
        OrderListActivityNew activity = Robolectric.buildActivity(OrderListActivityNew.class).setup().visible().get();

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
        assertTrue(sent, sent.contains("\"page\":\"0\"") || sent.contains("page=0"));
        assertTrue(sent, sent.contains("\"status\":\"99\"") || sent.contains("status=99"));

        assertNotNull(list);
        assertEquals(1, rows(list).getCount());
        list.performItemClick(rows(list).getView(0, null, list), list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OrderDetailActivityNEW.class.getName(), next.getComponent().getClassName());
        assertEquals("NO-31", next.getStringExtra("orderNo"));
    }
}
