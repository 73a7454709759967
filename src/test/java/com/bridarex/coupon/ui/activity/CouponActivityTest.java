package com.bridarex.coupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bridarex.R;
import com.bridarex.school.SchoolServer;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/**
 * Job "My coupons": CouponActivity asks /coupon 12601 for the counts of the three tabs (coupontype "0,1,2")
 * and writes each count into its tab title (not used, used, expired).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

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
    public void tabTitlesShowTheServersCounts() throws Exception {
        server.answer("/coupon", 12601, "{\"couponmap\":{\"value0\":\"3\",\"value1\":\"1\",\"value2\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("arg1", "Coupons");
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();

        JSONObject sent = server.awaitBody("/coupon", 12601);
        assertEquals("0,1,2", sent.getString("coupontype"));
        final SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.slidingTabLayout);
        assertTrue("counts not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTitleView(0).getText().toString().endsWith("(3)");
            }
        }));
        assertEquals(activity.getString(R.string.coupon_not_used) + "(3)", tabs.getTitleView(0).getText().toString());
        assertEquals(activity.getString(R.string.coupon_has_used) + "(1)", tabs.getTitleView(1).getText().toString());
        assertEquals(activity.getString(R.string.coupon_has_expired) + "(0)", tabs.getTitleView(2).getText().toString());
    }
}
