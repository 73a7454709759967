/*
 * Starts CouponActivity with a title extra against a local SchoolServer and checks two things. The
 * first is the count request and the tab titles it produces; the second is the rows of the list.
 * Each test registers its canned answers before building the activity, because setup() sends the
 * requests immediately. The list test waits for real layout of its rows, so it runs with a taller
 * screen.
 */
package com.bridarex.coupon.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.parent.LocalServer;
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
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * My coupons: CouponActivity asks /coupon 12601 for the counts of the three tabs (coupontype "0,1,2")
 * and writes each count into its tab title (not used, used, expired); each tab lists its coupons (/coupon 12602).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    /**
     * New for each test and closed after, so answers registered in one test do not leak into the
     * next.
     */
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
        // value0, value1 and value2 feed tabs 0, 1 and 2 in that order, giving counts 3, 1 and 0.
        server.answer("/coupon", 12601, "{\"couponmap\":{\"value0\":\"3\",\"value1\":\"1\",\"value2\":\"0\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("arg1", "Coupons");
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();

        // The count request is read back first, before any title check.
        JSONObject sent = server.awaitBody("/coupon", 12601);
        // All three tab types are asked for in one call, as a single comma-separated string.
        assertEquals("0,1,2", sent.getString("coupontype"));
        final SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.slidingTabLayout);
        assertTrue("counts not shown", SchoolServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Titles change only after the reply is handled, so the test polls on the first
                // tab's suffix before reading all three.
                return tabs.getTitleView(0).getText().toString().endsWith("(3)");
            }
        }));
        // Each title is the tab's label resource with the count appended in parentheses and no
        // space. A count of 0 is still written, as tab 2 shows.
        assertEquals(activity.getString(R.string.coupon_not_used) + "(3)", tabs.getTitleView(0).getText().toString());
        assertEquals(activity.getString(R.string.coupon_has_used) + "(1)", tabs.getTitleView(1).getText().toString());
        assertEquals(activity.getString(R.string.coupon_has_expired) + "(0)", tabs.getTitleView(2).getText().toString());
    }

    @Test
    @Config(qualifiers = "h1000dp") // room for both rows
    public void couponsAreListed() throws Exception {
        // A nonzero not-used count, plus a 12602 answer holding two coupons in a fixed order.
        server.answer("/coupon", 12601, "{\"couponmap\":{\"value0\":\"2\",\"value1\":\"0\",\"value2\":\"0\"}}");
        server.answer("/coupon", 12602, "{\"couponlist\":[{\"couponid\":\"c-1\",\"couponname\":\"Month pass\",\"couponvalue\":\"30\","
                + "\"coupontype\":\"0\",\"state\":\"0\",\"expirationtime\":\"2027-01-31\",\"viewflag\":\"1\"},{\"couponid\":\"c-2\","
                + "\"couponname\":\"Shop 10 off\",\"couponvalue\":\"10\",\"coupontype\":\"1\",\"state\":\"0\",\"expirationtime\":\"2027-02-28\",\"viewflag\":\"1\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class).putExtra("arg1", "Coupons");
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.pullToRefreshListView);
        // Polls until a second row exists and has been laid out with a nonzero height, not merely
        // added.
        assertTrue("rows not shown", LocalServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() > 1 && list.getChildAt(1).getHeight() > 0;
            }
        }));
        // Rows follow the reply's order, so child 1 is the second coupon.
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.tvCouponName);
        assertEquals("Shop 10 off", second.getText().toString());
        // The second row's bottom lies within the list's height, so both rows fit on screen at
        // once.
        assertTrue(list.isShown() && list.getChildAt(1).getBottom() <= list.getHeight());
    }
}
