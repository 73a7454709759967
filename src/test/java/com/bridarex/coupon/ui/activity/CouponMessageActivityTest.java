package com.bridarex.coupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bridarex.R;
import com.bridarex.coupon.target.UseTargetActivity;
import com.bridarex.model.coupon.CouponList;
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
 * Job B4 "Coupon messages": CouponMessageActivity asks /coupon 12611 for the first page (20 a page, selindex -1,
 * page 1) and lists the messages; "use" on a message asks /coupon 12613 whether the coupon may be used and, when
 * it may, opens UseTargetActivity with that coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponMessageActivityTest {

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
    public void listsTheMessagesAndUseOpensTheMemberPicker() throws Exception {
        server.answer("/coupon", 12611, "{\"selindex\":\"91\",\"couponmsglist\":[{\"couponno\":\"CM-61\",\"time\":\"2026-12-01 10:00:00\","
                + "\"state\":\"1\",\"operation\":\"given by mum\",\"couponsummary\":\"10 yuan\",\"msgtype\":\"New coupon\",\"msgcontent\":\"For you\"}]}");
        final CouponMessageActivity activity = Robolectric.buildActivity(CouponMessageActivity.class).setup().get();

        JSONObject asked = server.awaitBody("/coupon", 12611);
        assertEquals("20", asked.getString("number"));
        assertEquals("-1", asked.getString("selindex"));
        assertEquals("1", asked.getString("pageindex"));
        final ListView list = (ListView) activity.findViewById(R.id.lv_message);
        assertTrue("messages not listed", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
            }
        }));

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_coupon_message_use).performClick();
        assertEquals("CM-61", server.awaitBody("/coupon", 12613).getString("couponno"));
        assertTrue("member picker not opened", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        }));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UseTargetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CM-61", ((CouponList.Coupon) next.getSerializableExtra("couponListBean")).getCouponno());
    }
}
