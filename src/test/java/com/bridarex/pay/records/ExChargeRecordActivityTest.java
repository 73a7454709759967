/*
 * Drives the withdrawal record list against a local MtopServer gateway. A two-record answer for
 * the records call is registered before the activity starts. The test then polls until the request
 * was sent and the list holds both rows, checks the page number and header in what was sent, and
 * taps the second row to read the Intent it starts. ClickUtils' static lastClickTime is reset
 * through reflection, because static fields keep their value across tests in the same JVM.
 */
package com.bridarex.pay.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.bridarex.R;
import com.bridarex.parent.LocalServer;
import com.bridarex.pay.MtopServer;
import com.bridarex.pay.bills.IncomePayActivity;
import com.quatevex.common.utils.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Withdrawal records -> detail (ExChargeRecordActivity type 0, as the wallet opens
 * it): the first page of WithdrawService.getWithdrawRecord is listed, and a tapped record opens its detail
 * (IncomePayActivity with the record id). The request carries the app's version (the application's pay provider).
 */
@RunWith(RobolectricTestRunner.class)
public class ExChargeRecordActivityTest {
    /**
     * Full call name that answers and captured requests are keyed by, always paired with "v1"
     * through MtopServer.path.
     */
    private static final String RECORDS = "com.quatevex.parent.client.service.WithdrawService.getWithdrawRecord";

    /**
     * Created per test in setUp and closed in tearDown, so answers and captured requests never
     * carry into another test.
     */
    private MtopServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MtopServer();
        // The field is private and static, hence setAccessible, and setLong can take a null target
        // only because the field is static.
        Field last = ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    @After
    public void tearDown() {
        gateway.close();
    }

    @Test
    public void recordsAreListedAndATapOpensTheDetail() throws Exception {
        // The two records have ids 901 and 902. They are registered before the activity is built,
        // so the first request already finds an answer.
        gateway.answer(RECORDS, "v1", "{\"result\":[{\"id\":901,\"type\":\"1\",\"purpose\":\"Withdraw\",\"createTimeStr\":\"2024-03-02\","
                + "\"amount\":\"10.50\"},{\"id\":902,\"type\":\"1\",\"purpose\":\"Withdraw\",\"createTimeStr\":\"2024-03-01\",\"amount\":\"5.00\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExChargeRecordActivity.class).putExtra("type", 0);
        // setup() runs create, start and resume, so the first page request is fired during this
        // call.
        final ExChargeRecordActivity records = Robolectric.buildActivity(ExChargeRecordActivity.class, intent).setup().get();

        final ListView list = (ListView) records.findViewById(R.id.msg_listviw);
        // Both parts are needed: the request and the adapter update happen asynchronously, and
        // either can be seen before the other.
        assertTrue(LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gateway.sent.containsKey(MtopServer.path(RECORDS, "v1")) && list.getAdapter().getCount() >= 2;
            }
        }));
        // sent holds each request body by path; the first page asked must be number 1.
        assertEquals(1, JSONObject.parseObject(gateway.sent.get(MtopServer.path(RECORDS, "v1"))).getIntValue("pageNo"));
        // The application hands the pay module its host values: the request carries the app's version.
        assertEquals("6.7.2", gateway.last(MtopServer.path(RECORDS, "v1")).headers.get("appversion"));

        // Header rows take the first positions, so first + 1 is the second record; with no headers
        // that is position 1, id 902.
        int first = list.getHeaderViewsCount();
        list.performItemClick(null, first + 1, first + 1);
        // Robolectric records the started Intent instead of launching the screen.
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(IncomePayActivity.class.getName(), detail.getComponent().getClassName());
        // 902 rather than 901 shows that the header offset was applied and the tapped row maps to
        // its own record.
        assertEquals(902L, detail.getLongExtra("id", 0));
        assertEquals(1, detail.getIntExtra("flagType", 0));
    }
}
