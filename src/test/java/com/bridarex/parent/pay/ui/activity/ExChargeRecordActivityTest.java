/*
 * Runs ExChargeRecordActivity against LocalServer, which answers the list path with two canned
 * records. The first test checks the page request and waits for the adapter to hold both records
 * and for both rows to be laid out. It then binds a fresh row for the second record and follows
 * its click to the detail intent. The other tests bind both rows to read the signed amounts, or
 * feed loadBalanceDetailSuc a null second page and check that the loaded records stay.
 */
package com.bridarex.parent.pay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * Income and expense records: the records screen asks /wallet/listInOutDetail for page 1
 * (20 a page), lists the answered records (each row draws its amount in the income or expense colour, with its
 * sign), and a tapped record opens its detail with its id and type.
 */
@RunWith(RobolectricTestRunner.class)
public class ExChargeRecordActivityTest {

    /**
     * Every test answers this path, and the first test also reads the body sent to it.
     */
    private static final String LIST = "/wallet/listInOutDetail/v1.0";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for both rows
    public void firstPageIsListedAndARecordOpensItsDetail() throws Exception {
        // The type-1 record sits at position 1, the one tapped later, so its id 9182 and type "1"
        // must appear in the detail intent.
        server.answer(LIST, "{\"dataList\":["
                + "{\"id\":9181,\"type\":\"0\",\"purpose\":\"Reward\",\"createTimeStr\":\"2026-12-01\",\"amount\":\"5.00\"},"
                + "{\"id\":9182,\"type\":\"1\",\"purpose\":\"Withdraw\",\"createTimeStr\":\"2026-12-02\",\"amount\":\"3.00\"}]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExChargeRecordActivity.start(caller);
        final ExChargeRecordActivity activity = Robolectric.buildActivity(ExChargeRecordActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        JSONObject sent = server.awaitBody(LIST);
        assertEquals(1, sent.getIntValue("pageNo"));
        assertEquals(20, sent.getIntValue("pageSize"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Item count and layout are polled separately because the adapter can hold both records
        // before the RecyclerView has laid out its children.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        }));
        // both records are laid out in the list (pay_chargerecord_activity_item.xml wraps its content)
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The second child's bottom being within the list height means both rows fit. The
                // 1000dp-high qualifier on this test gives them room.
                return list.getChildCount() == 2 && list.getChildAt(1).getBottom() <= list.getHeight();
            }
        }));

        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for position 1, so the click goes through the
        // adapter's binding for that record whatever the list has laid out.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        row.itemView.performClick();
        // Robolectric records the intent the click started without launching it, and returns it
        // here.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Read as a long with default 0, so a missing or differently typed extra fails against
        // 9182.
        assertEquals(9182L, detail.getLongExtra("key_id", 0));
        assertEquals("1", detail.getStringExtra("key_type"));
    }

    @Test
    public void eachRecordShowsItsAmountWithItsSign() throws Exception {
        // The amounts arrive unsigned. The row adds the sign from the type: type "0" gets plus and
        // type "1" gets minus, as the asserts on 20.00 and 5.00 show.
        server.answer(LIST, "{\"dataList\":["
                + "{\"id\":1,\"type\":\"0\",\"purpose\":\"Reward\",\"amount\":\"20.00\"},"
                + "{\"id\":2,\"type\":\"1\",\"purpose\":\"Withdraw\",\"amount\":\"5.00\"}]}");
        // Built with no caller intent, unlike the first test, which went through
        // ExChargeRecordActivity.start.
        ExChargeRecordActivity activity = Robolectric.buildActivity(ExChargeRecordActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        }));

        RecyclerView.Adapter adapter = list.getAdapter();
        String[] shown = new String[2];
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            shown[i] = ((TextView) row.itemView.findViewById(R.id.tv_amount)).getText().toString();
        }
        assertEquals("+20.00", shown[0]);
        assertEquals("-5.00", shown[1]);
    }

    @Test
    public void aLaterPageWithNoAnswerKeepsTheRecords() throws Exception {
        server.answer(LIST, "{\"dataList\":["
                + "{\"id\":1,\"type\":\"0\",\"purpose\":\"Reward\",\"amount\":\"20.00\"},"
                + "{\"id\":2,\"type\":\"1\",\"purpose\":\"Withdraw\",\"amount\":\"5.00\"}]}");
        ExChargeRecordActivity activity = Robolectric.buildActivity(ExChargeRecordActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        }));

        // Called on the test thread with a null list for page 2, as if a later page came back with
        // nothing.
        activity.loadBalanceDetailSuc(null, 2);

        // The count still being 2 shows that a null later page neither clears nor adds rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
